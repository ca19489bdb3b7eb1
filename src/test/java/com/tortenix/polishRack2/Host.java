package com.tortenix.polishRack2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.User;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import server.RackServer;

/**
 * The host's part of a run under Robolectric: the replacement back end on 127.0.0.1, the setting
 * that points the app at it, what Android does for an app that Robolectric leaves out, and a
 * user's way through the screens (start an activity, follow the one it starts, wait for the
 * network).
 */
public final class Host {
    private static RackServer server;
    private static volatile Throwable crash;
    private static final AtomicInteger users = new AtomicInteger();

    private Host() {
    }

    /** Test-only: the billing stand-in answers paid from now on (the app itself never can). */
    public static void setPaid() {
        Map<String, EntitlementInfo> entitlements = ReflectionHelpers.getField(Purchases.getSharedInstance(), "entitlements");
        entitlements.put("nail_polish_rack_elite", new EntitlementInfo("nail_polish_rack_elite",
                "nail_polish_rack_elite_monthly", new Date(System.currentTimeMillis() + 30 * 86_400_000L)));
    }

    /** Call first in each test: starts the server once per JVM and prepares the host. */
    public static synchronized void boot() throws Exception {
        if (server == null) {
            server = RackServer.start(0);
            System.setProperty("polishrack.api", "http://127.0.0.1:" + server.port() + "/");
        }
        // On a device an uncaught exception on any thread ends the app; here it fails the run.
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        // Retrofit delivers callbacks on the main thread only when it sees Android's VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Android creates the manifest's content providers when the process starts.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * A new user registered through the app's own API client, signed in as the login screen leaves
     * it: the session key and the user's fields in the app's preferences file. Returns the user.
     */
    public static User signIn() throws Exception {
        String name = "user" + users.incrementAndGet() + "_" + System.nanoTime();
        User user = APIService.getService().register(name, name + "@example.com", "secret1", "secret1").execute().body();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.Pref.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(Constants.Auth.API_KEY, user.getSessionToken())
                .putInt("USER_ID", user.getUserId())
                .putString("USERNAME", name)
                .putString("USER_EMAIL", name + "@example.com")
                .commit();
        return user;
    }

    /** Starts the activity an intent names and brings it to the front, as the launcher does. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().dispatchAppVisibility(true);
        settle();
        return activity;
    }

    /** Waits until an activity of the given type has been started, and starts it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Class<A> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return (A) start(found[0]);
    }

    /** Follows each activity the app starts until it has rested for two seconds; returns the last. */
    public static Activity rest(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quiet = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < quiet) {
            settle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                current = start(intent);
                quiet = System.currentTimeMillis() + 2000;
            }
            Thread.sleep(10);
        }
        return current;
    }

    /** A user's step, which may wait for the app. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step while the back end answers the endpoint with the status and no body, or, for
     * status 0, drops the connection unanswered; then waits until the endpoint was asked once and
     * runs the app half a second more.
     */
    public static void failing(String endpoint, int status, Step step) throws Exception {
        HttpServer http = ReflectionHelpers.getField(server, "http");
        AtomicInteger hits = new AtomicInteger();
        HttpContext context = http.createContext("/pol_api_v12/" + endpoint, x -> {
            if (status > 0) {
                x.sendResponseHeaders(status, -1);
            }
            x.close();
            hits.incrementAndGet();
        });
        try {
            step.run();
            waitUntil("the request", () -> hits.get() > 0);
            long end = System.currentTimeMillis() + 500;
            waitUntil("its answer", () -> System.currentTimeMillis() > end);
        } finally {
            http.removeContext(context);
        }
    }

    /** Runs the main looper until the condition holds, letting the network answer meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Runs what is due on the main looper. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    /** The activity a dialog was opened on. */
    public static Activity owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Android's key-frame interpolator (android.graphics.Interpolator), native on a device. Under
     * Robolectric's graphics it has no body and never reports the end of its frames, so a scroll
     * bar's fade redraws on every frame, each frame advances the host's clock, and the main looper
     * never rests. This one keeps the key frames and answers from them (robolectric.properties).
     */
    @Implements(android.graphics.Interpolator.class)
    public static class KeyFrames {
        private final TreeMap<Integer, Integer> times = new TreeMap<>();
        private final Map<Integer, float[]> values = new HashMap<>();

        @Implementation
        protected void reset(int valueCount, int frameCount) {
            times.clear();
            values.clear();
        }

        @Implementation
        protected void setKeyFrame(int index, int msec, float[] frame, float[] blend) {
            times.put(index, msec);
            values.put(index, frame.clone());
        }

        @Implementation
        protected android.graphics.Interpolator.Result timeToValues(int msec, float[] out) {
            Integer before = null;
            for (Map.Entry<Integer, Integer> key : times.entrySet()) {
                if (msec < key.getValue()) {
                    float[] to = values.get(key.getKey());
                    if (before == null) {
                        System.arraycopy(to, 0, out, 0, out.length);
                        return android.graphics.Interpolator.Result.FREEZE_START;
                    }
                    float[] from = values.get(before);
                    float t = (msec - times.get(before)) / (float) (key.getValue() - times.get(before));
                    for (int i = 0; i < out.length; i++) {
                        out[i] = from[i] + t * (to[i] - from[i]);
                    }
                    return android.graphics.Interpolator.Result.NORMAL;
                }
                before = key.getKey();
            }
            if (before != null) {
                System.arraycopy(values.get(before), 0, out, 0, out.length);
            }
            return android.graphics.Interpolator.Result.FREEZE_END;
        }
    }
}
