/*
 * Sets up process-wide services at startup: debug logging in debug builds, Purchases
 * configuration, a static handle to itself and a connectivity receiver. The dialog flags and the
 * wrapping counter live only in memory, so they start again at 0 in each new process.
 */
package com.tortenix.polishRack2

import android.app.Instrumentation
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.multidex.MultiDexApplication

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.tortenix.polishRack2.core.ConnectivityChangeReceiver

import timber.log.Timber

class MindbriteApplication : MultiDexApplication {

    constructor() : super()
    /**
     * These let an instance be built around an existing Context, or an Instrumentation's target
     * context, as its base context.
     */
    constructor(context: Context) : this() {
        attachBaseContext(context)
    }

    constructor(instrumentation: Instrumentation) : this() {
        attachBaseContext(instrumentation.targetContext)
    }

    companion object {
        /**
         * Stays null until onCreate runs, and only this class can assign it.
         */
        var instance: MindbriteApplication? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        if (BuildConfig.DEBUG) {
            Purchases.debugLogsEnabled = true
            Timber.plant(Timber.DebugTree())

        }
        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                "REVENUECAT_API_KEY"
            ).build()
        )
        instance = this
        registerReceiver(ConnectivityChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))


    }

    // set to 1 once the dialog has been shown
    var dialogShown = 0

    fun setDialogShown() {
        dialogShown = 1

    }

    var upgradeDialogShown = 0;

    var lowDataDialogShown = 0;

    fun setIsLowDatDialogShown() {
        lowDataDialogShown = 1
    }

    fun incrementUpgradeDialogCounter() {
        upgradeDialogShown++;
        // Successive calls give 1, 2, 3, then wrap to 0 on the fourth, so the value cycles through
        // 0..3.
        if (upgradeDialogShown >= 4) {
            upgradeDialogShown = 0
        }
    }

}
