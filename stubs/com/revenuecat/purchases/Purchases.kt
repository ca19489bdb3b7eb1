// Stand-in for the billing service's SDK (com.revenuecat.purchases), which is not rebuilt here.
// It answers unpaid: no entitlement is ever active and every purchase is refused.
// Only the members the app calls are present; callbacks arrive on the main thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import java.util.Date

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchasesError(val message: String)

class EntitlementInfo(val identifier: String, val productIdentifier: String, val expirationDate: Date?) {
    val isActive: Boolean get() = expirationDate == null || Date().before(expirationDate)
}

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class StoreProduct(val sku: String, val title: String, val description: String, val price: String)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val availablePackages: List<Package>)

class Offerings(val current: Offering?)

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    private val main = Handler(Looper.getMainLooper())
    private val entitlements = mutableMapOf<String, EntitlementInfo>()
    private val offering = Offering(listOf(
        Package("\$rc_monthly", StoreProduct("nail_polish_rack_elite_monthly", "Elite (monthly)",
            "Unlimited items, editing and export", "$1.99")),
        Package("\$rc_annual", StoreProduct("nail_polish_rack_elite_yearly", "Elite (yearly)",
            "Unlimited items, editing and export", "$14.99"))))
    var appUserID: String? = null
        private set
    var attributes: Map<String, String> = emptyMap()
        private set

    private fun customerInfo() = CustomerInfo(EntitlementInfos(HashMap(entitlements)))

    fun logIn(appUserID: String, callback: LogInCallback) {
        // created is true whenever the ID differs from the last logged-in one, not, as in the SDK,
        // when the back end made a new user.
        val created = this.appUserID != appUserID
        this.appUserID = appUserID
        main.post { callback.onReceived(customerInfo(), created) }
    }

    fun logOut() {
        appUserID = null
        attributes = emptyMap()
    }

    fun setAttributes(attributes: Map<String, String>) {
        this.attributes = this.attributes + attributes
    }

    /**
     * Does nothing, where the SDK sends the store's purchases to its back end.
     */
    fun syncPurchases() {}

    /**
     * Reports the current customer info without asking the store, unlike the SDK, which restores
     * the account's store purchases first.
     */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        main.post { callback.onReceived(customerInfo()) }
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        main.post { callback.onReceived(customerInfo()) }
    }

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        main.post { callback.onReceived(Offerings(offering)) }
    }

    /** The store is not reachable from this stand-in: every purchase is refused. */
    fun purchasePackage(activity: Activity, packageToPurchase: Package, callback: PurchaseCallback) {
        main.post { callback.onError(PurchasesError("Purchases are not available"), false) }
    }

    companion object {
        @JvmStatic
        var debugLogsEnabled = false

        @JvmStatic
        lateinit var sharedInstance: Purchases
            private set

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            sharedInstance = Purchases(configuration)
            return sharedInstance
        }
    }
}
