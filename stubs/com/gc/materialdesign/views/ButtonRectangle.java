// Stand-in for com.gc.materialdesign.views.ButtonRectangle (gc materialdesign library, not served).
// Only what the app uses: inflation from layouts (android:text and the other android: attributes),
// clicks, setEnabled and setRippleSpeed(float).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A raised button: the platform button with its own text, click handling, enabled state and
 * touch ripple.
 */
public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The touch ripple is the platform button's own, which plays at its fixed speed, so the value
     * is accepted and has no further effect.
     */
    public void setRippleSpeed(float rippleSpeed) {
    }
}
