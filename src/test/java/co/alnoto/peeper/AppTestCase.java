package co.alnoto.peeper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.StubServer;

/**
 * Runs the app as Android would, under Robolectric, against stubs/server on this machine (the port of
 * R.string.server_address). Each test starts with an empty server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// the classes whose statics a process keeps (see freshProcessStatics) load instrumented, so that their static
// initializers can run again
@Config(shadows = {ShadowSoLoader.class}, instrumentedPackages = {
        "co.alnoto.peeper.actionbarlist.PeepListItem", "co.alnoto.peeper.controller.bus.EventBus",
        "co.alnoto.peeper.model.CountryInfo"})
public abstract class AppTestCase {
    public static final String SERVER = "http://127.0.0.1:8808";

    public static synchronized void startServer() throws Exception {
        // the server keeps its live chats on the chat service, here the SendBird stand-in
        StubServer.chatService = new StubServer.ChatService() {
            public void createChannel(String url, java.util.Map<String, String> metaData) { com.sendbird.android.SendBirdPlatform.createOpenChannel(url, metaData); }
            public void updateMetaData(String url, java.util.Map<String, String> metaData) { com.sendbird.android.SendBirdPlatform.updateMetaData(url, metaData); }
            public void freeze(String url) { com.sendbird.android.SendBirdPlatform.setFrozen(url, true); }
        };
        try {
            StubServer.main(new String[] {"8808"});
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    @Before
    public void resetServer() throws Exception {
        // a device has an Android ID; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        startServer();
        post("/api/test/beforeEach", new JsonObject(), null);
        // a test is a new install (Robolectric gives it new app folders, so no Realm data), and a process of its own
        com.sendbird.android.SendBirdPlatform.reset();
        // Robolectric resets the main Choreographer and then empties the main queue between tests: a background
        // thread of an earlier test that asks for a frame in between (a binding told of a change) leaves it marked
        // as having a frame scheduled whose message is gone, so no frame, and no first layout, would ever come
        android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
        synchronized (ReflectionHelpers.getField(choreographer, "mLock")) {
            ReflectionHelpers.setField(choreographer, "mFrameScheduled", false);
        }
        restartProcess();
    }

    /**
     * Robolectric keeps loaded classes from test to test, so what a process keeps in statics is set again as a
     * new process would have it: the class-load values read from the new App, the event bus without the
     * subscribers of earlier activities, the singletons built on first use.
     */
    private static void freshProcessStatics() {
        ReflectionHelpers.callStaticMethod(co.alnoto.peeper.controller.bus.EventBus.class, "__staticInitializer__");
        ReflectionHelpers.callStaticMethod(co.alnoto.peeper.actionbarlist.PeepListItem.class, "__staticInitializer__");
        ReflectionHelpers.callStaticMethod(co.alnoto.peeper.model.CountryInfo.class, "__staticInitializer__");
        ReflectionHelpers.setStaticField(co.alnoto.peeper.http.model.UserViewModel.class, "currentInstance", null);
        ReflectionHelpers.setStaticField(co.alnoto.peeper.manager.ResourceCache.class, "instance", null);
        co.alnoto.peeper.calendar.ToastHelper.Companion.setToast(null);
        // the image loaders' memory caches (a URL of an earlier test's server may name another picture now)
        ReflectionHelpers.setStaticField(com.squareup.picasso.Picasso.class, "singleton", null);
        ReflectionHelpers.callStaticMethod(com.bumptech.glide.Glide.class, "tearDown");
    }

    /** A JSON call on stubs/server; returns result.data, or throws with the server's error. */
    public static JsonObject post(String path, JsonObject body, String token) throws Exception {
        return call("POST", path, body, token);
    }

    /** A GET on stubs/server; returns result.data. */
    public static JsonObject get(String path, String token) throws Exception {
        return call("GET", path, null, token);
    }

    private static JsonObject call(String method, String path, JsonObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        JsonObject r = new JsonParser().parse(new String(b.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(r.get("error").toString());
        return r.getAsJsonObject("result").get("data").isJsonObject() ? r.getAsJsonObject("result").getAsJsonObject("data") : new JsonObject();
    }

    /** Signs a user up on the server directly; returns the session (uid, token, ...). */
    public static JsonObject createUser(String id, String password) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("first_name", "First");
        b.addProperty("last_name", id);
        b.addProperty("un", id);
        b.addProperty("pw", password);
        b.addProperty("email", id + "@mail.example");
        b.addProperty("timezone", "Asia/Seoul");
        return post("/api/peep/user?v=2", b, null);
    }

    /** What Android does when the app's process starts again: a new Application.onCreate. */
    public static App restartProcess() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        freshProcessStatics();
        return app;
    }

    /** Saves a login token where the app keeps it and starts the process again, as a returning user. */
    public static App restartWithToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login_token", token).commit();
        return restartProcess();
    }

    /** Launches the app from its launcher activity. */
    public static SplashActivity launch() {
        return started(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup()).get();
    }

    /** The screens this test started; at its end they are destroyed, as the process that held them ends. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> ActivityController<T> started(ActivityController<T> c) {
        screens.add(c);
        return c;
    }

    /** The controller that runs the activity, to recreate it as a rotation does or hand it a new intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> controllerOf(T a) {
        for (ActivityController<?> c : screens) if (c.get() == a) return (ActivityController<T>) c;
        throw new AssertionError(a + " was not started by the test");
    }

    @After
    public void endProcess() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app finished on its own
            }
        }
        screens.clear();
    }

    /** Starts the app signed in with the token, as a returning user; returns the main screen. */
    public static co.alnoto.peeper.controller.MainActivity signedIn(String token) throws Exception {
        restartWithToken(token);
        launch();
        return next(co.alnoto.peeper.controller.MainActivity.class);
    }

    /**
     * Runs the main looper and waits (network answers come on other threads) until the condition holds. The
     * looper's clock moves on as the phone's would, so what the app posts with a delay runs meanwhile.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** The activity the app started last, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        waitUntil("an activity to start", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // the system's permission dialog (no component), left unanswered
            if (started != null && started.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(i.getComponent().getClassName()))
            throw new AssertionError("started " + i.getComponent().getClassName() + ", not " + type.getName());
        return started(Robolectric.buildActivity(type, i).setup()).get();
    }

    /** Every visible text under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The fragments the activity shows, innermost last. */
    public static List<Fragment> fragments(AppCompatActivity a) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) out.add(f);
        return out;
    }
}
