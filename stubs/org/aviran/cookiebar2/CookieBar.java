// Stand-in for org.aviran.cookiebar2.CookieBar (CookieBar2 library, not served). Only what the app
// uses (util/wishlist/Toaster and ToasterProgress): build(Activity) with setMessage,
// setCookiePosition, setDuration, setBackgroundColor and show(), and dismiss(Activity).
package org.aviran.cookiebar2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * A message bar laid over the activity's content at its top or bottom edge, removed again after
 * its duration or by dismiss. A new bar replaces one already shown at the same edge.
 */
public class CookieBar {

    public static final int TOP = Gravity.TOP;

    private static final Object COOKIE_TAG = new Object();
    private static final int DEFAULT_BACKGROUND = 0xFF323232;

    private CookieBar() {
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Removes every bar shown over the activity's content.
     */
    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getTag() == COOKIE_TAG) {
                content.removeViewAt(i);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence message;
        private int position = TOP;
        private long duration;
        private int backgroundColor = DEFAULT_BACKGROUND;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * CookieBar.TOP or Gravity.BOTTOM.
         */
        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * How long the bar stays, in milliseconds.
         */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setBackgroundColor(@ColorRes int colorResource) {
            this.backgroundColor = ContextCompat.getColor(activity, colorResource);
            return this;
        }

        public void show() {
            final ViewGroup content = activity.findViewById(android.R.id.content);
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                View child = content.getChildAt(i);
                if (child.getTag() == COOKIE_TAG
                        && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == position) {
                    content.removeViewAt(i);
                }
            }

            final TextView cookie = new TextView(activity);
            int padding = dp(16);
            cookie.setTag(COOKIE_TAG);
            cookie.setText(message);
            cookie.setTextColor(Color.WHITE);
            cookie.setBackgroundColor(backgroundColor);
            cookie.setPadding(padding, padding, padding, padding);
            cookie.setElevation(dp(6));
            content.addView(cookie, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, position));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.removeView(cookie);
                }
            }, duration);
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    activity.getResources().getDisplayMetrics());
        }
    }
}
