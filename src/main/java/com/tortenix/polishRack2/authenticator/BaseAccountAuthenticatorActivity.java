/*
 * Shared base for the sign-in screens: it holds the progress indicator that subclasses create,
 * dismisses it when asked, and replaces the current screen with the dashboard. openDashboard
 * finishes this activity after starting the dashboard, so back from the dashboard does not return
 * here.
 */
package com.tortenix.polishRack2.authenticator;

import android.content.Intent;
import android.os.Bundle;

import com.tortenix.polishRack2.kotlin.BaseAppCompatActivity;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.util.wishlist.ToasterProgress;

/**
 * Base activity for the authentication screens, with progress handling and
 * navigation to the dashboard.
 */
public class BaseAccountAuthenticatorActivity extends BaseAppCompatActivity {
    /**
     * Set by subclasses that show progress; it is null until then, and hideProgress allows for
     * that.
     */
    public ToasterProgress progress;

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
    }


    public void showProgress() {


    }

    public void hideProgress() {
        // Exceptions from dismissing are swallowed so that the response callbacks calling this
        // cannot fail here.
        try {
            if (progress != null) {
                progress.hideProgress(this);
            }
        } catch (Exception ignored) {
        }

    }


    protected void openDashboard() {
        Intent i = new Intent(this, DashBoardActivity.class);
        startActivity(i);
        finish();
    }


}
