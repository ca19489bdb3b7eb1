/*
 * Checks three drawer entries on the dashboard, reached from the app's launch intent with a user
 * already signed in: the bug-report mail, the feature-request mail and log out. For the mails,
 * mail() opens the dashboard, taps a drawer position, requires a SENDTO intent with fixed
 * recipients and parses its mailto data, so each test only compares the subject and a body built
 * from the Build fields and, for the bug report, the user name. Log out is checked four ways: the
 * login screen starts, the dashboard finishes, the API key is gone from preferences and the
 * purchases SDK no longer has an app user id.
 */
package com.tortenix.polishRack2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.MailTo;
import android.os.Build;


import com.revenuecat.purchases.Purchases;
import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.authenticator.LoginActivity;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's bug report (J43), feature request (J44) and log out (J45), from the dashboard the
 * start reaches with a stored key.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerAccountTest {

    private Application app;
    private User user;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        app = RuntimeEnvironment.getApplication();
        user = Host.signIn();
    }

    private DashBoardActivity dashboard() throws Exception {
        // The app starts from its launcher intent, as it would from the home screen, and the test
        // then takes the dashboard as the next activity of that class.
        Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return Host.next(DashBoardActivity.class);
    }

    private MailTo mail(int position) throws Exception {
        Forms.drawer(dashboard(), position);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // MailTo.parse splits the mailto URI into to, cc, subject and body, so each part can be
        // compared on its own.
        MailTo mail = MailTo.parse(intent.getData().toString());
        assertEquals("support@company.example", mail.getTo());
        assertEquals("developer@mail.example", mail.getCc());
        return mail;
    }

    @Test
    public void bugReportMail() throws Exception {
        // Position 14 is the bug-report entry; its body separates the fields with <br>.
        MailTo mail = mail(14);
        assertEquals("Nail Polish Rack - Bug Report", mail.getSubject());
        assertEquals("App Version: 3.2.2238<br>App Build: 2238<br>Android: " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ") <br>Device: " + Build.MANUFACTURER + " " + Build.BRAND
                + " " + Build.MODEL + " (" + Build.DEVICE + ")<br>Display: " + Build.DISPLAY
                + "<br>App Username: " + user.getUsername() + "<br>Description of Bug:<br><br>", mail.getBody());
    }

    @Test
    public void featureRequestMail() throws Exception {
        // Position 15 is the feature-request entry. Its expected body places the spaces beside
        // <br> differently from the bug report's, and both strings are compared exactly as they
        // stand.
        MailTo mail = mail(15);
        assertEquals("Nail Polish Rack - Feature Request", mail.getSubject());
        assertEquals("App Version: 3.2.2238<br>App Build: 2238<br>Android: " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")<br>Device: " + Build.MANUFACTURER + " " + Build.BRAND
                + " " + Build.MODEL + " (" + Build.DEVICE + ") <br><br><br>Description of Requested Feature:<br><br>",
                mail.getBody());
    }

    @Test
    public void logOutClearsTheKeyAndShowsLogin() throws Exception {
        DashBoardActivity screen = dashboard();
        // The purchases SDK holds an app user id before logging out, so the null check afterwards
        // shows that log out cleared it.
        assertNotNull(Purchases.getSharedInstance().getAppUserID());
        Forms.drawer(screen, 17);
        Host.next(LoginActivity.class);
        // The dashboard must be finishing, so Back from the login screen cannot return to it.
        assertTrue(screen.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
        assertNull(prefs.getString(Constants.Auth.API_KEY, null));
        assertNull(Purchases.getSharedInstance().getAppUserID());
    }
}
