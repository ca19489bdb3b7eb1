/*
 * Logs an error through Timber and reports it to Firebase Crashlytics as a non-fatal exception,
 * with context attached as custom keys. Each overload attaches the caller's note and a memory
 * snapshot from MemoryDebug. The wider overloads also attach an API key, request URL and response
 * body. Keys and the user ID are set before recordException so they go with that report.
 */
package com.tortenix.polishRack2.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

public class ExceptionHandler {

    /**
     * This overload takes any Throwable; a caller passing an Exception gets the next, more
     * specific overload instead.
     */
    public static void handle(String note, Throwable e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        Timber.e("Logging error to crashlytics - %s - %s", e.getMessage(), e.getStackTrace());

        crashlytics.setCustomKey("note", note);
        crashlytics.setCustomKey("memory_info", MemoryDebug.memoryDebugString());
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void handle(String note, Exception e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        Timber.e("Logging error to crashlytics - %s - %s", e.getMessage(), e.getStackTrace());

        crashlytics.setCustomKey("memory_info", MemoryDebug.memoryDebugString());
        crashlytics.setCustomKey("note", note);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void handle(String apiKey, String note, Exception e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        Timber.e("Logging error to crashlytics - %s - %s", e.getMessage(), e.getStackTrace());

        // A null API key is stored as the text "null" under api_key and leaves the Crashlytics
        // user ID unchanged; a non-null key is also set as the user ID.
        if (apiKey == null) {
            apiKey = "null";
        } else {
            crashlytics.setUserId(apiKey);
        }

        crashlytics.setCustomKey("api_key", apiKey);
        crashlytics.setCustomKey("note", note);
        crashlytics.setCustomKey("memory_info", MemoryDebug.memoryDebugString());
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void handle(String apiKey, String url, String response, String note, Exception e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        Timber.e("Logging error to crashlytics - %s - %s", e.getMessage(), e.getMessage());

        if (apiKey == null) {
            apiKey = "null";
        } else {
            crashlytics.setUserId(apiKey);
        }

        // A null URL or response is likewise replaced by the text "null", so both keys get a value
        // before the report is recorded.
        if (url == null) {
            url = "null";
        }

        if (response == null) {
            response = "null";
        }

        crashlytics.setCustomKey("api_key", apiKey);
        crashlytics.setCustomKey("url", url);
        crashlytics.setCustomKey("api_response", response);
        crashlytics.setCustomKey("note", note);
        crashlytics.setCustomKey("memory_info", MemoryDebug.memoryDebugString());
        FirebaseCrashlytics.getInstance().recordException(e);
    }

}
