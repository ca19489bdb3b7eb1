package com.tortenix.polishRack2.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.widget.EditText;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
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
 * Log in (J02) and One Tap (J03): the button waits for both fields, a wrong password shows the
 * server's message, a right one (typed or from a saved credential) stores the key and opens the
 * dashboard; a server error or a lost key check leaves the form usable. The host has no Google
 * Play services, so the password-save offer fails and the login goes on as the code is written to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE);
    }

    /** A registered user (password secret1) with nothing stored on the device. */
    static User account(SharedPreferences prefs) throws Exception {
        User user = Host.signIn();
        prefs.edit().clear().commit();
        return user;
    }

    static LoginActivity login() throws Exception {
        return (LoginActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        Host.settle();
    }

    /** The login screen with the user's name and the password typed in. */
    private static LoginActivity filledIn(User user, String password) throws Exception {
        LoginActivity screen = login();
        type(screen, R.id.et_username, user.getUsername());
        type(screen, R.id.et_password, password);
        return screen;
    }

    /**
     * The One Tap result as Play services returns it: a status and the saved credential, each
     * written into the intent as a SafeParcelable (SignInClient.getSignInCredentialFromIntent
     * reads the extras "status" and "sign_in_credential").
     */
    private static Intent oneTap(String id, String password) {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, id, false);
        SafeParcelWriter.writeString(parcel, 6, password, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        SignInCredential credential = SignInCredential.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Intent result = new Intent();
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, result, "status");
        SafeParcelableSerializer.serializeToIntentExtra(credential, result, "sign_in_credential");
        return result;
    }

    /** Checks what a finished login leaves: the key and the user's fields, and the dashboard. */
    private void assertLoggedIn(LoginActivity screen, User user) throws Exception {
        Host.next(DashBoardActivity.class);
        assertTrue(screen.isFinishing());
        String key = prefs.getString(Constants.Auth.API_KEY, null);
        assertEquals(40, key.length());
        assertEquals(key, prefs.getString("API_KEY", null));
        assertEquals(user.getUsername(), prefs.getString("USERNAME", null));
        assertEquals((int) user.getUserId(), prefs.getInt("USER_ID", 0));
    }

    @Test
    public void rightPasswordStoresTheKeyAndOpensTheDashboard() throws Exception {
        User user = account(prefs);
        LoginActivity screen = filledIn(user, "secret1");
        screen.findViewById(R.id.b_login).performClick();
        assertLoggedIn(screen, user);
    }

    @Test
    public void screenOpenedWithoutAKeyLeadsToLogin() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        Host.next(LoginActivity.class);
    }

    @Test
    public void signInWaitsForBothFields() throws Exception {
        LoginActivity screen = login();
        assertFalse(screen.findViewById(R.id.b_login).isEnabled());
        type(screen, R.id.et_username, "someone");
        assertFalse(screen.findViewById(R.id.b_login).isEnabled());
        type(screen, R.id.et_password, "x");
        assertTrue(screen.findViewById(R.id.b_login).isEnabled());
        type(screen, R.id.et_username, "");
        assertFalse(screen.findViewById(R.id.b_login).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        User user = account(prefs);
        LoginActivity screen = filledIn(user, "wrong");
        screen.findViewById(R.id.b_login).performClick();
        Host.waitUntil("the server's message", () ->
                Host.texts(screen.getWindow().getDecorView()).contains("Invalid username or password"));
        assertNull(prefs.getString(Constants.Auth.API_KEY, null));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void oneTapCredentialLogsIn() throws Exception {
        User user = account(prefs);
        LoginActivity screen = login();
        shadowOf(screen).callOnActivityResult(Constants.Auth.REQ_ONE_TAP, Activity.RESULT_OK, oneTap(user.getUsername(), "secret1"));
        assertLoggedIn(screen, user);
    }

    @Test
    public void errorStatusLeavesTheFormUsable() throws Exception {
        User user = account(prefs);
        LoginActivity screen = filledIn(user, "secret1");
        Host.failing("login", 500, () -> screen.findViewById(R.id.b_login).performClick());
        assertFalse(Host.texts(screen.getWindow().getDecorView()).contains("Signing in..."));
        Host.failing("login", 500, () -> shadowOf(screen).callOnActivityResult(Constants.Auth.REQ_ONE_TAP, Activity.RESULT_OK,
                oneTap(user.getUsername(), "secret1")));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lostKeyValidationHidesTheProgress() throws Exception {
        User user = account(prefs);
        LoginActivity screen = filledIn(user, "secret1");
        Host.failing("validate_api_key", 0, () -> screen.findViewById(R.id.b_login).performClick());
        assertFalse(Host.texts(screen.getWindow().getDecorView()).contains("Signing in..."));
    }
}
