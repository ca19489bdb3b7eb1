package com.tortenix.polishRack2.util.wishlist;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    /**
     * Hide this class, only static usage
     */
    private ViewUtils() {
    }

    /**
     * setVisibility is called only when the state actually changes. The same view is returned,
     * null included, so calls can be chained.
     */
    public static <V extends View> V setGone(final V view, final boolean gone) {
        if (view != null) {
            if (gone) {
                if (View.GONE != view.getVisibility()) {
                    view.setVisibility(View.GONE);
                }
            } else {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        return view;
    }

    public static <V extends View> V setInvisible(final V view, final boolean invisible) {
        if (view != null) {
            if (invisible) {
                if (View.INVISIBLE != view.getVisibility()) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        return view;
    }

    /**
     * Pads all four sides equally.
     */
    public static void increaseHitRectBy(int dp, View delegate) {
        increaseHitRectBy(dp, dp, dp, dp, delegate);
    }

    /**
     * The order is top, left, bottom, right. The parent holds only one TouchDelegate,
     * so this replaces any earlier one.
     */
    public static void increaseHitRectBy(final int top, final int left, final int bottom, final int right,
                                         final View delegate) {
        final View parent = (View) delegate.getParent();
        // A detached view, or one without a context, is left unchanged.
        if (parent == null || delegate.getContext() == null) {
            return;
        }

        // Posted so the hit rect is read after the parent's next layout pass. Before layout, the
        // rect would have no size.
        parent.post(new Runnable() {

            @Override
            public void run() {
                float dpi = delegate.getContext().getResources().getDisplayMetrics().densityDpi;

                Rect rect = new Rect();
                delegate.getHitRect(rect);

                rect.top -= transformToDensityPixel(top, dpi);
                rect.left -= transformToDensityPixel(left, dpi);
                rect.bottom += transformToDensityPixel(bottom, dpi);
                rect.right += transformToDensityPixel(right, dpi);

                parent.setTouchDelegate(new TouchDelegate(rect, delegate));
            }
        });
    }

    /**
     * Scales a dp value to pixels for the density dpi of the display
     *
     * @param value   The value to scale
     * @param display Current getResources().getDisplayMetrics() instance to supply the information
     * @return the scaled value
     */
    public static int transformToDensityPixel(int value, DisplayMetrics display) {
        return transformToDensityPixel(value, display.densityDpi);
    }

    /**
     * Scales a dp value to pixels for the given dpi, 160 dpi being one pixel per dp
     *
     * @param value The value to scale
     * @param dpi   Current dpi of the device
     * @return the scaled value
     */
    public static int transformToDensityPixel(int value, float dpi) {
        // The value is multiplied by dpi / 160 and truncated: 3 at 480 dpi gives 9, and 0.5
        // rounds toward zero.
        return (int) (value * dpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
