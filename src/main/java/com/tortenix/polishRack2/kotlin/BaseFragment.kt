/*
 * Fragment counterpart of the base activity: it opens the same private preferences file through
 * its host activity and keeps the API key in memory and on disk. Unlike the activity, logout
 * stores the string "null" rather than removing the key, and every reader here treats that string
 * as no key. requireActivity throws if the fragment is not attached, so these helpers only work
 * while it is attached.
 */
package com.tortenix.polishRack2.kotlin

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.tortenix.polishRack2.authenticator.LoginActivity
import com.revenuecat.purchases.Purchases

open class BaseFragment : Fragment() {

    private var appPreferences: SharedPreferences? = null
    private var appEditor: SharedPreferences.Editor? = null
    private var apiKey: String? = null

    fun getAppPreferences(): SharedPreferences? {
        return this.appPreferences
    }

    fun setAppPreferences(appPreferences: SharedPreferences?) {
        this.appPreferences = appPreferences
    }

    fun getAppEditor(): SharedPreferences.Editor? {
        return this.appEditor
    }

    fun setAppEditor(appEditor: SharedPreferences.Editor?) {
        this.appEditor = appEditor
    }

    fun getApiKey(): String? {
        return this.apiKey
    }

    fun setApiKey(apiKey: String?) {
        this.apiKey = apiKey
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setAppPreferences(
            requireActivity().getSharedPreferences(
                "com.tortenix.polishRack2.pref",
                Context.MODE_PRIVATE
            )
        )
        this.setAppEditor(getAppPreferences()?.edit())
        // The stored key is looked at only when nothing is cached yet, and this call does not fill
        // apiKey.
        if (this.apiKey == null) {
            this.validateApiKeyPref()
        }
    }

    /**
     * function used to get apikey SharedPreference
     */

    fun getApiKeyPref(): String? {
        // Example: after logout apiKey is "null", so this reads the file, which also holds "null",
        // and validateApiKeyPref then returns false.
        return if (this.apiKey == null || this.apiKey.equals("null")) {
            getAppPreferences()?.getString("mindbrite_sso_apikey", null)
        } else {
            this.apiKey
        }
    }


    /**
     * function used to set apikey SharedPreference
     */
    fun setApiKeyPref(key: String?) {
        // Reads stay on the shared preferences file that the editor from onCreate writes to.
        this.setAppPreferences(requireActivity()
            .getSharedPreferences("com.tortenix.polishRack2.pref", Context.MODE_PRIVATE))
        // apply writes to disk asynchronously, while apiKey changes at once, so reads from this
        // fragment see the new key immediately.
        getAppEditor()?.putString("mindbrite_sso_apikey", key)?.apply()
        this.apiKey = key
    }

    /**
     * function used to check that a usable apikey is stored
     */
    fun validateApiKeyPref(): Boolean {
        return if (this.getApiKeyPref() == null || this.getApiKeyPref().equals("null")) {
            false
        } else {
            true
        }
    }

    protected open fun logout() {
        this.apiKey = "null"
        // The "null" marker stays in the file instead of the key being removed, so other screens
        // reading it also find no usable key.
        this.setApiKeyPref("null")
        Purchases.sharedInstance.logOut()
        val mIntent: Intent = Intent(requireActivity(), LoginActivity::class.java)

        startActivity(mIntent)

        requireActivity().finish()


    }


}
