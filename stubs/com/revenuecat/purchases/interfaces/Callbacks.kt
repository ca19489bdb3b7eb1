// Stand-in for the billing SDK's callback interfaces (see ../Purchases.kt).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError

interface LogInCallback {
    fun onReceived(customerInfo: CustomerInfo, created: Boolean)
    fun onError(error: PurchasesError)
}

interface ReceiveCustomerInfoCallback {
    fun onReceived(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError)
}

interface ReceiveOfferingsCallback {
    fun onReceived(offerings: Offerings)
    fun onError(error: PurchasesError)
}

interface PurchaseCallback {
    /**
     * Here onCompleted gets only the customer info, unlike the library's PurchaseCallback, whose
     * onCompleted gets the store transaction first and then the customer info.
     */
    fun onCompleted(customerInfo: CustomerInfo)
    fun onError(error: PurchasesError, userCancelled: Boolean)
}
