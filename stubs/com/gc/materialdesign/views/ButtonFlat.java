// Stand-in for com.gc.materialdesign.views.ButtonFlat (gc materialdesign library, not served).
// Only what the app uses: inflation from layouts (android:text and the other android: attributes),
// clicks, setEnabled and setRippleSpeed(float).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button: the platform's borderless button with its own text, click handling, enabled state
 * and touch ripple.
 */
public class ButtonFlat extends Button {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.borderlessButtonStyle);
    }

    /**
     * The touch ripple is the platform button's own, which plays at its fixed speed, so the value
     * is accepted and has no further effect.
     */
    public void setRippleSpeed(float rippleSpeed) {
    }
}
