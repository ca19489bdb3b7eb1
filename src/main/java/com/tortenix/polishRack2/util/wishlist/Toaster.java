/*
 * Shows CookieBar messages pinned to the top of an activity, from either a literal string or a
 * string resource id. The public methods only pick a duration and call one of six private
 * builders: show (default colours), error (red background) and success (green background), each
 * with a String and an Integer overload. Every builder returns without effect when the activity is
 * null, and it catches and drops any exception from building or showing the bar. dismiss removes
 * the bar from the given activity.
 */
package com.tortenix.polishRack2.util.wishlist;

import android.app.Activity;
import android.text.TextUtils;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.util.ExceptionHandler;

import org.aviran.cookiebar2.CookieBar;

public class Toaster {

    // LONG
    public static void showLong(Activity activity, String text) {
        // Long duration for literal text; the String overload of show drops null or empty text
        // before anything is built.
        show(activity, text, Constants.CB.SHOW_LONG);
    }

    public static void showSuperLong(Activity activity, String text) {
        // Same path as showLong but with the SHOW_INDEFINITE constant; dismiss removes the bar
        // from the activity.
        show(activity, text, Constants.CB.SHOW_INDEFINITE);
    }

    private static void show(Activity activity, final String text, Long length) {
        if (activity == null) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so neither reaches CookieBar.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Any exception here is caught and ignored, so a bar that cannot be shown never reaches
        // the caller.
        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .show();
        } catch (Exception e) {
        }
    }

    //SHORT
    public static void showShort(Activity activity, String text) {
        show(activity, text, Constants.CB.SHOW_SHORT);
    }

    public static void showLong(Activity activity, Integer resourceID) {
        show(activity, resourceID, Constants.CB.SHOW_LONG);
    }

    /**
     * Resolves the id through the activity's resources, then builds the same top-positioned bar as
     * the String overload.
     */
    private static void show(Activity activity, final Integer resourceID, Long length) {
        if (activity == null) {
            return;
        }

        // Checked before getString, because passing a null Integer to its int parameter would
        // unbox it and throw a NullPointerException.
        if (resourceID == null) {
            return;
        }

        String text = activity.getResources().getString(resourceID);
        if (text == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .show();
        } catch (Exception e) {
        }
    }

    public static void showShort(Activity activity, Integer resourceID) {
        show(activity, resourceID, Constants.CB.SHOW_SHORT);
    }

    //ERROR
    public static void showError(Activity activity, Integer resourceID) {
        // The resource-id error uses SHOW_SHORT, while showError with a String uses SHOW_LONG, so
        // the two overloads stay on screen for different lengths.
        error(activity, resourceID, Constants.CB.SHOW_SHORT);
    }

    /**
     * Same steps as the resource overload of show, with md_red_500 added as the background.
     */
    private static void error(Activity activity, final Integer resourceID, Long length) {
        if (activity == null) {
            return;
        }

        if (resourceID == null) {
            return;
        }

        String text = activity.getResources().getString(resourceID);
        if (text == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .setBackgroundColor(R.color.md_red_500)
                    .show();
        } catch (Exception e) {
        }
    }

    //SUCCESS
    public static void showSuccess(Activity activity, Integer resourceID) {
        // Short duration for a resource id; showSuccess with a String uses the long one.
        success(activity, resourceID, Constants.CB.SHOW_SHORT);
    }

    private static void success(Activity activity, final Integer resourceID, Long length) {
        if (activity == null) {
            return;
        }

        if (resourceID == null) {
            return;
        }

        String text = activity.getResources().getString(resourceID);
        if (text == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .setBackgroundColor(R.color.md_green_500)
                    .show();
        } catch (Exception e) {
        }
    }

    //RED
    public static void showError(Activity activity, String text) {
        // Long duration for literal red messages, unlike the short one used for resource ids.
        error(activity, text, Constants.CB.SHOW_LONG);
    }

    /**
     * Unlike show, there is no empty-text check here, so null or empty text still goes to
     * CookieBar, inside the same exception-swallowing try.
     */
    private static void error(Activity activity, final String text, Long length) {
        if (activity == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .setBackgroundColor(R.color.md_red_500)
                    .show();
        } catch (Exception e) {
        }
    }

    //GREEN
    public static void showSuccess(Activity activity, String text) {
        success(activity, text, Constants.CB.SHOW_LONG);
    }

    /**
     * Green counterpart of the String error builder, with the same checks and the same missing
     * empty-text check.
     */
    private static void success(Activity activity, final String text, Long length) {
        if (activity == null) {
            return;
        }

        try {
            CookieBar.build(activity)
                    .setMessage(text)
                    .setCookiePosition(CookieBar.TOP)
                    .setDuration(length)
                    .setBackgroundColor(R.color.md_green_500)
                    .show();
        } catch (Exception e) {
        }
    }

    // SHARED
    public static void dismiss(Activity activity) {
        try {
            CookieBar.dismiss(activity);
        } catch (Exception e) {
            // On failure the exception is reported under the activity's local class name.
            ExceptionHandler.handle(activity.getLocalClassName(), e);
        }
    }
}
