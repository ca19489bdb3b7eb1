/*
 * Base activity that opens a private preferences file in onCreate and keeps an API key both in
 * memory and in that file. getApiKeyPref prefers the in-memory key and falls back to the stored
 * one. validateApiKey builds on that lookup. logout clears both copies before opening the login
 * screen. The preference helpers need onCreate to have run first: until then the preferences and
 * editor are null, and every safe call silently does nothing.
 */
package com.tortenix.polishRack2.kotlin

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tortenix.polishRack2.authenticator.LoginActivity
import com.revenuecat.purchases.Purchases

open class BaseAppCompatActivity : AppCompatActivity() {

    private var appPreferences: SharedPreferences? = null
    private var appEditor: SharedPreferences.Editor? = null
    private var apiKey: String? = null

    open fun getAppPreferences(): SharedPreferences? {
        return this.appPreferences
    }

    open fun setAppPreferences(appPreferences: SharedPreferences?) {
        this.appPreferences = appPreferences
    }

    open fun getAppEditor(): SharedPreferences.Editor? {
        return this.appEditor
    }

    open fun setAppEditor(appEditor: SharedPreferences.Editor?) {
        this.appEditor = appEditor
    }

    open fun getApiKey(): String? {
        return this.apiKey
    }

    open fun setApiKey(apiKey: String?) {
        this.apiKey = apiKey
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setAppPreferences(getSharedPreferences("com.tortenix.polishRack2.pref", MODE_PRIVATE))
        // One editor is created here and reused for every later write.
        this.setAppEditor(getAppPreferences()?.edit())
    }

    /**
     * function used to get apikey SharedPreference
     */
    fun getApiKeyPref(): String? {
        // A null key, or the literal string "null", counts as absent, so the stored value is read
        // instead. That value is itself null when nothing is stored.
        return if (this.getApiKey() == null || this.getApiKey().equals("null")) {
            this.getAppPreferences()?.getString("mindbrite_sso_apikey", null)
        } else {
            this.getApiKey()
        }
    }

    /**
     * function used to set apikey SharedPreference
     */
    fun setApiKeyPref(key: String?) {
        this.getAppEditor()?.putString("mindbrite_sso_apikey", key)?.apply()
        this.setApiKey(key)
    }

    /**
     * function used to check that a usable apikey is stored
     */

    fun validateApiKey(): Boolean {
        return if (this.getApiKeyPref() == null || this.getApiKeyPref().equals("null")) {
            false
        } else {
            true
        }
    }

    protected open fun logout() {
        this.setApiKey(null)

        // Putting null removes the stored key, so later reads return null and validateApiKey gives
        // false.
        this.setApiKeyPref(null)

        Purchases.sharedInstance.logOut()
        val mIntent: Intent = Intent(this, LoginActivity::class.java)
        startActivity(mIntent)
        finish()
    }

}
