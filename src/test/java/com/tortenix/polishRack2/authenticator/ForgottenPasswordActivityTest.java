/*
 * Drives the forgotten-password screen against the local back end. Each test opens the login
 * screen, clicks its forgot-password button and lets Host.next start the screen the app asked for.
 * The first test registers a real user so the server knows the address it is sent. The second
 * makes the endpoint fail and checks only that the screen stays open.
 */
package com.tortenix.polishRack2.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.tortenix.polishRack2.authenticator.LoginActivityTest.type;

import android.content.Context;
import android.widget.EditText;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.serializables.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Forgotten password (J05), reached from the login screen: the e-mail field's validator stops a
 * malformed address; a valid one is sent and the server's message is shown; an error status leaves
 * the screen as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.boot();
    }

    @Test
    public void checkedAddressIsSentAndTheAnswerShown() throws Exception {
        // Registers the user and then clears the preferences, so the login screen opens with no
        // stored key.
        User user = LoginActivityTest.account(RuntimeEnvironment.getApplication()
                .getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE));
        LoginActivityTest.login().findViewById(R.id.b_forgot_password).performClick();
        ForgottenPasswordActivity screen = Host.next(ForgottenPasswordActivity.class);
        EditText email = screen.findViewById(R.id.et_email);

        type(screen, R.id.et_email, "not-an-address");
        screen.findViewById(R.id.forgot_password_button).performClick();
        // The error is read right after the click, with no wait, so the validator must set it
        // before any request goes out.
        assertEquals("Email address not valid", String.valueOf(email.getError()));

        type(screen, R.id.et_email, user.getEmail());
        screen.findViewById(R.id.forgot_password_button).performClick();
        Host.waitUntil("the server's message", () -> Host.texts(screen.getWindow().getDecorView())
                .contains("Password reset instructions were sent to " + user.getEmail()));
    }

    @Test
    public void errorStatusLeavesTheScreen() throws Exception {
        LoginActivityTest.login().findViewById(R.id.b_forgot_password).performClick();
        ForgottenPasswordActivity screen = Host.next(ForgottenPasswordActivity.class);
        type(screen, R.id.et_email, "someone@example.com");
        // The endpoint answers 500 with no body; failing waits until it is asked once and then
        // half a second more, so the check sees the screen after the error was handled.
        Host.failing("forgot_password", 500, () -> screen.findViewById(R.id.forgot_password_button).performClick());
        assertFalse(screen.isFinishing());
    }
}
