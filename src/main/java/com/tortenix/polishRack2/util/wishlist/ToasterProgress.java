/*
 * Shows and hides an indefinite CookieBar used as a progress notice, from either text or a string
 * resource id. The class has no fields, so any instance behaves the same. hideProgress dismisses
 * the bar through CookieBar.dismiss.
 */
package com.tortenix.polishRack2.util.wishlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.util.ExceptionHandler;

import org.aviran.cookiebar2.CookieBar;

public class ToasterProgress {

    public void showProgress(Activity activity, String text) {
        show(activity, text);
    }

    private void show(Activity activity, final String text) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        try {
            // Text messages sit at Gravity.BOTTOM, while the resource-id overload below uses
            // CookieBar.TOP, so the two overloads place the bar differently.
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(Gravity.BOTTOM)
                    .setDuration(Constants.CB.SHOW_INDEFINITE)
                    .show();
        } catch (Exception e) {
        }


    }

    public void showProgress(Activity activity, Integer resourceID) {
        show(activity, resourceID);
    }

    private void show(Activity activity, final Integer resourceID) {
        if (activity == null) {
            return;
        }

        if (resourceID == null) {
            return;
        }

        // Reached only after the null checks, because getString takes an int and a null Integer
        // would fail when unboxed.
        String text = activity.getResources().getString(resourceID);
        if (text == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(Constants.CB.SHOW_INDEFINITE)
                    .show();
        } catch (Exception e) {
        }

    }

    // hide
    public void hideProgress(Activity activity) {
        try {
            CookieBar.dismiss(activity);
        } catch (Exception e) {
            ExceptionHandler.handle(activity.getLocalClassName(), e);
        }
    }
}
