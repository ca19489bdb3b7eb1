/*
 * Keeps this frame layout square by rewriting the sizes it is measured with before the normal
 * frame layout measurement runs, so children are laid out inside a square.
 */
package com.tortenix.polishRack2.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Only the size part of each spec is read here; its mode is not checked.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // With no size on either axis, the children are measured first and the smaller measured
        // side then becomes both sides.
        if (width == 0 && height == 0) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(min, min);
        } else {

            final int size;
            // One zero side takes the other side's size, so width 300 and height 0 give 300; two
            // nonzero sides take the smaller, so 300 by 500 gives 300 by 300.
            if (width == 0 || height == 0) {
                size = Math.max(width, height);
            } else {
                size = Math.min(width, height);
            }

            final int newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            super.onMeasure(newSpec, newSpec);
        }
    }
}
