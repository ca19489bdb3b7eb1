/*
 * Feeds the messaging service the intents Firebase messaging uses to deliver a new token and a
 * notification message, and checks both effects. The token test signs in and launches the app so a
 * key is stored, then polls the booted server's private state until the token appears there. The
 * message test needs no sign-in: it checks that exactly one notification is posted, with its
 * title, its text, and a content intent that opens the splash screen.
 */
package com.tortenix.polishRack2.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tortenix.polishRack2.Host;
import com.tortenix.polishRack2.core.serializables.User;
import com.tortenix.polishRack2.ui.DashBoardActivity;
import com.tortenix.polishRack2.ui.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import server.RackServer;

/**
 * Push messages (J46): the host hands the messaging service a new token and a message as Firebase
 * messaging delivers them (the intents its service handles).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseListenerServiceTest {

    /**
     * The Robolectric application, shared by both tests for the package manager and the
     * notification manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.boot();
        app = RuntimeEnvironment.getApplication();
    }

    /** The service as Firebase messaging has Android create it for an event (MESSAGING_EVENT). */
    private static MyFirebaseListenerService service() {
        return Robolectric.buildService(MyFirebaseListenerService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT")).create().get();
    }

    /** The messaging token the server holds for a user (the API has no call that reads it back). */
    private static String gcmOf(User user) {
        // Reflection walks from Host's static "server" field to the server's "users" map, looks up
        // the account by user id, and reads its "gcm" field. Any missing field or access failure
        // becomes an AssertionError, so the polling test fails at once rather than retrying.
        try {
            Field field = Host.class.getDeclaredField("server");
            field.setAccessible(true);
            RackServer server = (RackServer) field.get(null);
            Field users = RackServer.class.getDeclaredField("users");
            users.setAccessible(true);
            // The map lookup uses the user's id, so the account must already exist on this server
            // instance.
            Object account = ((Map<?, ?>) users.get(server)).get(user.getUserId());
            Field gcm = account.getClass().getDeclaredField("gcm");
            gcm.setAccessible(true);
            return (String) gcm.get(account);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newTokenIsSentUnderTheStoredKey() throws Exception {
        User user = Host.signIn();
        // The start with a stored key leaves the key where the service reads it.
        Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Host.next(DashBoardActivity.class);
        // Built with the messaging-event intent, matching how the service is created for each
        // event.
        MyFirebaseListenerService service = service();
        String token = "fcm-token-" + System.nanoTime();
        // The token arrives under the "token" extra with the new-token action. The upload happens
        // asynchronously, so the next step polls until the server holds the same value.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        Host.waitUntil("the token on the server", () -> token.equals(gcmOf(user)));
    }

    @Test
    public void notificationMessageIsShown() throws Exception {
        MyFirebaseListenerService service = service();
        // The extras follow the form in which Firebase messaging delivers a notification message,
        // with the title and body under the gcm.notification keys. The unique message id keeps
        // each delivery from looking like a repeat.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m" + System.nanoTime())
                .putExtra("from", "1234567890")
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "New colours")
                .putExtra("gcm.notification.body", "Twelve new shades are in the database."));
        // Lets the posting work finish before the notification manager is read.
        Host.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New colours", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Twelve new shades are in the database.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent's saved intent shows where a tap leads: the splash screen, with the
        // message body passed along as the "message" extra.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Twelve new shades are in the database.", opens.getStringExtra("message"));
    }
}
