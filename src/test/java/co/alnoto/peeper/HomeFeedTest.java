/*
 * Drives the home screen against the test server: one test seeds notices through the server's test
 * function and answers the popups shown on start, the other taps each bottom-bar button and checks
 * which activity was started. Helpers read the token and uid from the session object that
 * createUser returns, and advance Robolectric's main looper in small steps between checks. Queued
 * intents with no component, the system's permission requests, are skipped before a started screen
 * is read.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment;
import co.alnoto.peeper.controller.popup.BillboardMonthlyDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home feed of MainActivity and its bottom bar. */
public class HomeFeedTest extends AppTestCase {

    /**
     * The session object holds the sign-in token at its top level and the user's uid under "me".
     */
    static String token(JsonObject session) { return session.get("token").getAsString(); }
    static String uid(JsonObject session) { return session.getAsJsonObject("me").get("uid").getAsString(); }

    /**
     * Two calls in order: a sends a friend request to b, then b's call with accepting=1 answers
     * that pending request.
     */
    static void befriend(JsonObject a, JsonObject b) throws Exception {
        post("/api/peep/user/" + uid(b) + "/friend", new JsonObject(), token(a));
        post("/api/peep/user/" + uid(a) + "/friend?accepting=1", new JsonObject(), token(b));
    }

    /**
     * Same as the five-argument form with where = 1, the placement the home test expects to show.
     */
    static void addNotice(int type, String noticeId, String title, String desc) throws Exception {
        addNotice(type, noticeId, title, desc, 1);
    }

    /**
     * A null id, title or description leaves that field out of the body; the test function is
     * called with no token.
     */
    static void addNotice(int type, String noticeId, String title, String desc, int where) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("where", where);
        b.addProperty("fnName", "addNotice");
        b.addProperty("type", type);
        if (noticeId != null) b.addProperty("noticeId", noticeId);
        if (title != null) b.addProperty("title", title);
        if (desc != null) b.addProperty("desc", desc);
        post("/api/test/fn", b, null);
    }

    static MainActivity start(JsonObject me) throws Exception {
        return signedIn(token(me));
    }

    /**
     * Advances the main looper's clock by ms, running whatever falls due, then sleeps the real
     * thread 20 ms so work on other threads can progress before the next check.
     */
    static void idle(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(20);
    }

    /**
     * Answers the popups the app shows over `seconds` of running: an alert by its positive button, the
     * billboard popup by "don't show today". Returns what each showed.
     */
    static List<String> answerPopups(int seconds) throws Exception {
        List<String> seen = new ArrayList<>();
        // Polls seconds * 10 times at 100 ms each, so answerPopups(6) makes 60 polls over six
        // seconds of looper time; a dialog still showing at a later poll is recorded again, and
        // callers only test with contains.
        for (int i = 0; i < seconds * 10; i++) {
            idle(100);
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is looked at; none or a closed one waits for the next poll,
            // and other dialog types are left unanswered.
            if (d == null || !d.isShowing()) continue;
            if (d instanceof AlertDialog) {
                seen.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (d instanceof BillboardMonthlyDialog) {
                seen.add("billboard");
                d.findViewById(ViewIds.Id.popup_today_dismiss_button).performClick();
            }
        }
        return seen;
    }

    /**
     * Lays the list out, then returns the first child whose collected texts contain text as a
     * substring, or null if none does.
     */
    static View row(RecyclerView list, String text) {
        // a tall screen, so that every row of the list is laid out
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++)
            for (String t : texts(list.getChildAt(i))) if (t.contains(text)) return list.getChildAt(i);
        return null;
    }

    /**
     * Depth-first search in child order returning the first RecyclerView in v or below it; null if
     * the tree has none.
     */
    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    static void Robolectric_pauseResume(MainActivity main) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(main);
        in.callActivityOnResume(main);
    }

    @Test
    public void noticePopupsAndTheTodayDismissRule() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        addNotice(1, null, "Maintenance", "The service pauses at midnight.");
        addNotice(2, "BILLBOARD_MONTHLY_AWARD", null, null);
        // where = 2 targets another placement; the assertion below checks it never shows on home.
        addNotice(1, null, "Elsewhere", "Meant for another screen.", 2);
        start(me);
        List<String> seen = answerPopups(6);
        assertTrue(seen.toString(), seen.contains("The service pauses at midnight.") && seen.contains("billboard"));
        assertTrue(seen.toString(), !seen.contains("Meant for another screen."));

        // dismissed for today: the next start shows the system notice again but not the billboard
        startedScreen();
        // Same user, same day: the billboard was dismissed for today, so only the system notice
        // should return.
        MainActivity again = start(me);
        seen = answerPopups(6);
        assertTrue(seen.toString(), seen.contains("The service pauses at midnight.") && !seen.contains("billboard"));
    }

    @Test
    public void bottomBarOpensItsScreens() throws Exception {
        MainActivity main = start(createUser("me.user", "password1"));
        String[] expected = {"DiscoveryActivity", "CameraActivity", "MemoriesActivity", "MeActivity"};
        // ids[i] pairs with expected[i]: each click must start the activity whose class name ends
        // with that entry.
        int[] ids = {ViewIds.Id.discovery, ViewIds.Id.camera, ViewIds.Id.memories, ViewIds.Id.my};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            idle(100);
            // Drops permission-request intents so the intent taken next is the screen the button
            // opened.
            startedScreen();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(expected[i] + " " + started, started != null && started.getComponent().getClassName().endsWith(expected[i]));
        }
        assertTrue(!main.isFinishing());
    }

    /** The next screen the app started, past the system's permission requests. */
    static android.content.Intent startedScreen() {
        // Pops queued intents that have no component, then peeks at the next without removing it,
        // so the caller can still take it; null when the queue is empty.
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) app.getNextStartedActivity();
        return app.peekNextStartedActivity();
    }
}
