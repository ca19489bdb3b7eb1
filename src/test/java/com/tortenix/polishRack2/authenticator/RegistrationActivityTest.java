/*
 * Drives the registration screen under Robolectric, reaching it each time through the login
 * screen's register button and filling its four text fields with LoginActivityTest.type. Each test
 * judges the outcome from three places: the app's shared preferences, which setUp opens after
 * Host.boot; the activity's finishing flag; and the texts shown in its window. Names and emails
 * carry System.nanoTime, so each run registers an account the booted server has not seen.
 */
package com.tortenix.polishRack2.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.tortenix.polishRack2.authenticator.LoginActivityTest.type;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.DashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Register (J04), reached from the login screen: the button waits for all four fields, the server
 * refuses a taken name or unequal passwords with its message, and a new account is logged in; a
 * server error or a lost key check takes the progress away.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /**
     * The preference file opened with the app's own name and mode, so the key and user details the
     * app writes after a registration are visible here.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Builds the login screen, clicks its register button and returns the registration activity
     * that Host.next expects as the next started activity.
     */
    private static RegistrationActivity register() throws Exception {
        LoginActivityTest.login().findViewById(R.id.b_register).performClick();
        return Host.next(RegistrationActivity.class);
    }

    private static void fill(RegistrationActivity screen, String email, String name, String password, String confirm) {
        type(screen, R.id.et_email, email);
        type(screen, R.id.et_username, name);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_confirm_password, confirm);
    }

    @Test
    public void newAccountIsLoggedIn() throws Exception {
        // The time suffix keeps the name unused, so the server has no reason to refuse it as
        // taken.
        String name = "new" + System.nanoTime();
        RegistrationActivity screen = register();
        fill(screen, name + "@example.com", name, "secret1", "secret1");
        screen.findViewById(R.id.b_register).performClick();
        // The dashboard starting while the registration screen finishes is what shows that the new
        // account was logged in.
        Host.next(DashBoardActivity.class);
        assertTrue(screen.isFinishing());
        String key = prefs.getString(Constants.Auth.API_KEY, null);
        // The key stored under the constant is compared with the raw "API_KEY" entry, so the
        // constant and that literal must keep naming the same preference.
        assertEquals(key, prefs.getString("API_KEY", null));
        assertEquals(name, prefs.getString("USERNAME", null));
        assertEquals(name + "@example.com", prefs.getString("USER_EMAIL", null));
    }

    @Test
    public void registerWaitsForAllFourFields() throws Exception {
        RegistrationActivity screen = register();
        assertFalse(screen.findViewById(R.id.b_register).isEnabled());
        // With the confirmation left empty, three filled fields still leave the button off. Typing
        // the fourth turns it on, and emptying one again (here the email) turns it off.
        fill(screen, "a@example.com", "a", "b", "");
        assertFalse(screen.findViewById(R.id.b_register).isEnabled());
        type(screen, R.id.et_confirm_password, "c");
        assertTrue(screen.findViewById(R.id.b_register).isEnabled());
        type(screen, R.id.et_email, "");
        assertFalse(screen.findViewById(R.id.b_register).isEnabled());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        // Creates an account first, so its name is already taken when it is offered again here.
        User taken = LoginActivityTest.account(prefs);
        String name = "other" + System.nanoTime();
        RegistrationActivity screen = register();
        fill(screen, name + "@example.com", taken.getUsername(), "secret1", "secret1");
        screen.findViewById(R.id.b_register).performClick();
        // The server answers asynchronously, so the message is polled for among the texts in the
        // window.
        Host.waitUntil("the taken-name message", () ->
                Host.texts(screen.getWindow().getDecorView()).contains("That username is taken"));
        // The same screen is reused with a free name but different passwords, so the only refusal
        // left is the password one.
        fill(screen, name + "@example.com", name, "secret1", "secret2");
        screen.findViewById(R.id.b_register).performClick();
        Host.waitUntil("the unequal-passwords message", () ->
                Host.texts(screen.getWindow().getDecorView()).contains("The passwords do not match"));
        // Neither refusal stores a key or closes the screen.
        assertNull(prefs.getString(Constants.Auth.API_KEY, null));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void errorStatusHidesTheProgress() throws Exception {
        assertProgressHidden("register", 500);
        assertNull(prefs.getString(Constants.Auth.API_KEY, null));
    }

    @Test
    public void lostKeyValidationHidesTheProgress() throws Exception {
        // Here the register call itself succeeds and only the key check fails. The test asserts
        // just the progress and the finishing flag, not the stored preferences.
        assertProgressHidden("validate_api_key", 0);
    }

    /**
     * Registers a fresh account while Host.failing makes the named endpoint answer with the given
     * status around the click. It then checks that the "Registering..." progress text is gone from
     * the window and that the screen is still open.
     */
    private void assertProgressHidden(String endpoint, int status) throws Exception {
        String name = "new" + System.nanoTime();
        RegistrationActivity screen = register();
        fill(screen, name + "@example.com", name, "secret1", "secret1");
        Host.failing(endpoint, status, () -> screen.findViewById(R.id.b_register).performClick());
        assertFalse(Host.texts(screen.getWindow().getDecorView()).contains("Registering..."));
        assertFalse(screen.isFinishing());
    }
}
