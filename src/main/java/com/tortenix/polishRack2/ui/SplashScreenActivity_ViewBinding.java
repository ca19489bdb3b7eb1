/*
 * Binds the splash screen's three views by id into SplashScreenActivity's package-visible fields,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * the root of the lookup. findRequiredViewAsType throws when a view is absent or of the wrong
 * type. unbind may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.tortenix.polishRack2.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortenix.polishRack2.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
    private SplashScreenActivity target;

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;

        target.build = Utils.findRequiredViewAsType(source, R.id.build, "field 'build'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SplashScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.build = null;
        target.progress = null;
        target.progressBar = null;
    }
}
