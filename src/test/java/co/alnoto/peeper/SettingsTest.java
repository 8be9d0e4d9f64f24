/*
 * Walks the settings screens as a signed-in user and checks each saved change on the test server.
 * openSettings creates the user, stores its token in the static field and goes from home through
 * my page to the settings action. me() reads the session with that token, so it must run after
 * openSettings. Rows are found by their shown text with find, tapped through their nearest
 * clickable ancestor with tap, or resolved to their list cell with row. The tests wait on server
 * state or visible text instead of fixed delays wherever there is something to wait for.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.setting.SettingActivity;
import co.alnoto.peeper.controller.sign.SignActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings list and its screens, from the signed-in start (a tall screen shows the whole list). */
@Config(qualifiers = "h1400dp")
public class SettingsTest extends AppTestCase {
    /**
     * Static so that the static openSettings can set it; each test overwrites it with a new user's
     * token.
     */
    static String token;

    /** Signs in as a returning user and taps the settings action on the home screen. */
    static SettingActivity openSettings() throws Exception {
        token = createUser("me.user", "password1").get("token").getAsString();
        // The token is installed before launch, so the app starts already holding this session.
        restartWithToken(token);
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(ViewIds.my).performClick();
        co.alnoto.peeper.controller.me.MeActivity me = next(co.alnoto.peeper.controller.me.MeActivity.class);
        me.findViewById(R.id.action4).performClick();
        SettingActivity s = next(SettingActivity.class);
        // The list fills in asynchronously; a shown Log out row marks it as ready.
        waitUntil("the settings list", () -> find(s.getWindow().getDecorView(), "Log out") != null);
        return s;
    }

    /** The TextView showing exactly this text, or null. */
    static TextView find(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well. Only
        // exact text on a shown view counts, which keeps hidden copies out; the first match in
        // pre-order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the row (the nearest clickable view) that shows this text. */
    static void tap(SettingActivity s, String text) throws Exception {
        waitUntil("a row \"" + text + "\"", () -> find(s.getWindow().getDecorView(), text) != null);
        View v = find(s.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private JsonObject me() throws Exception {
        // An empty login body with the token returns the whole session, which the tests search for
        // me and notiSetting.
        return post("/api/peep/user/login?v=4", new JsonObject(), token);
    }

    @Test
    public void statusMessageAndPasswordAreSaved() throws Exception {
        SettingActivity s = openSettings();
        tap(s, "Status message");
        waitUntil("the status field", () -> s.findViewById(R.id.et_status_message) != null);
        ((EditText) s.findViewById(R.id.et_status_message)).setText("Out hiking");
        ShareTest.touch(s.findViewById(R.id.actionbar_right)); // Save, by a finger
        // The whole response is searched as text, so the status is found wherever the session
        // holds it.
        waitUntil("the status on the server", () -> me().toString().contains("Out hiking"));

        // The list comes back after the save; waiting for its row keeps tap from searching the
        // status page.
        waitUntil("the list again", () -> find(s.getWindow().getDecorView(), "Change password") != null);
        tap(s, "Change password");
        waitUntil("the password fields", () -> s.findViewById(R.id.et_password_current) != null);
        // the same password again is refused before anything is sent
        ((EditText) s.findViewById(R.id.et_password_current)).setText("password1");
        ((EditText) s.findViewById(R.id.et_password_new)).setText("password1");
        ((EditText) s.findViewById(R.id.et_password_new_confirm)).setText("password1");
        s.findViewById(R.id.actionbar_right).performClick();
        // The reuse check happens locally, before anything is sent. The toast text is compared
        // with the resource string.
        waitUntil("the reuse toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(s.getString(R.string.Settings_Password_Error_ReUse), ShadowToast.getTextOfLatestToast());

        ((EditText) s.findViewById(R.id.et_password_new)).setText("password2");
        ((EditText) s.findViewById(R.id.et_password_new_confirm)).setText("password2");
        s.findViewById(R.id.actionbar_right).performClick();
        // Until this toast appears, the reuse toast is still the latest one, so the wait compares
        // the text rather than only checking that a toast exists.
        waitUntil("the success toast", () -> s.getString(R.string.Settings_Password_Update_Success).contentEquals(ShadowToast.getTextOfLatestToast()));
        JsonObject login = new JsonObject();
        login.addProperty("un", "me.user");
        login.addProperty("pw", "password2");
        // Signing in with the new password and no token proves that the password was stored. There
        // is no assertion, so the test relies on post throwing when the server refuses, as the
        // delete test shows.
        post("/api/peep/user/login?v=4", login, null);

        // Back, by a finger: the password page goes, then the list closes the screen
        ShareTest.touch(s.findViewById(R.id.actionbar_left));
        waitUntil("the list again", () -> find(s.getWindow().getDecorView(), "Log out") != null);
        ShareTest.touch(s.findViewById(R.id.actionbar_left));
        // The condition is the activity finishing, which happens once back is pressed on the list
        // itself.
        waitUntil("the screen closed", s::isFinishing);
    }

    /** The row view (the cell) that holds this title. */
    static View row(SettingActivity s, String title) throws Exception {
        waitUntil("a row \"" + title + "\"", () -> find(s.getWindow().getDecorView(), title) != null);
        View v = find(s.getWindow().getDecorView(), title);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * h2000dp, taller than the class default, keeps the time zone row shown along with the name
     * rows.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void editedProfileIsSavedAndShowsItsTimeZone() throws Exception {
        SettingActivity s = openSettings();
        tap(s, "Edit profile");
        TextView zone = row(s, "Time zone").findViewById(R.id.tv_edit_profile_click);
        // The row shows the zone in parentheses: its name before a pick, and its offset after one,
        // as the later (+0000) check shows.
        assertEquals("(Asia/Seoul)", zone.getText().toString());
        ((EditText) row(s, "First name").findViewById(R.id.et_edit_profile)).setText("Minji");
        // the time zone picked from the filtered list is shown and saved with the name
        zone.performClick();
        waitUntil("the time zone finder", () -> s.findViewById(R.id.et_find_timezone) != null);
        ((EditText) s.findViewById(R.id.et_find_timezone)).setText("lond");
        // Typing lond must filter the list down to London. Lisbon's absence shows that the filter
        // ran, not merely that London is somewhere in the list.
        waitUntil("only London listed", () -> find(s.getWindow().getDecorView(), "London") != null
                && find(s.getWindow().getDecorView(), "Lisbon") == null);
        tap(s, "London");
        // The row is looked up again rather than reusing zone, because the list may have rebound
        // its cells since then.
        waitUntil("the picked time zone shown", () -> "(+0000)".equals(
                ((TextView) row(s, "Time zone").findViewById(R.id.tv_edit_profile_click)).getText().toString()));
        s.findViewById(R.id.actionbar_right).performClick();
        // first_name is polled because the save is asynchronous. Once it lands, the time zone from
        // the same save is checked directly as +0000.
        waitUntil("the first name on the server", () -> me().getAsJsonObject("me").get("first_name").getAsString().equals("Minji"));
        assertEquals("+0000", me().getAsJsonObject("me").get("timezone").getAsString());
    }

    @Test
    public void notificationSwitchSendsOnlyOnTheUsersToggle() throws Exception {
        SettingActivity s = openSettings();
        // the server's setting changes after the app read it: opening the screen must not send the old value back
        JsonObject off = new JsonObject();
        off.addProperty("sound", 0);
        post("/api/peep/notiSetting", off, token);
        tap(s, "Notifications");
        // A checked vibration switch shows that the screen has bound its switches from the app's
        // state.
        waitUntil("the switches", () -> s.findViewById(R.id.sc_notification_vibration) != null
                && ((android.widget.CompoundButton) s.findViewById(R.id.sc_notification_vibration)).isChecked());
        // About 300 ms of real time, plus a pass through waitUntil, gives any send made on opening
        // the screen a chance to reach the server before sound is checked.
        Thread.sleep(300);
        waitUntil("the answers", () -> true);
        assertEquals(0, me().getAsJsonObject("notiSetting").get("sound").getAsInt());

        s.findViewById(R.id.sc_notification_vibration).performClick();
        waitUntil("vibration off on the server", () -> me().getAsJsonObject("notiSetting").get("vib").getAsInt() == 0);
        // the answer carried sound off: the switch follows it and sends nothing more
        waitUntil("the sound switch following the answer", () -> !((android.widget.CompoundButton) s.findViewById(R.id.sc_notification_sound)).isChecked());
        // a still 1 and sound still 0 show that the toggle changed only vib on the server.
        assertEquals(1, me().getAsJsonObject("notiSetting").get("a").getAsInt());
        assertEquals(0, me().getAsJsonObject("notiSetting").get("sound").getAsInt());
    }

    @Test
    public void deleteAccountTakesBothDialogsAndReturnsToSignIn() throws Exception {
        SettingActivity s = openSettings();
        tap(s, "Delete account");
        waitUntil("the first dialog", () -> RewardTest.dialogShowing(s.getString(R.string.Withdraw_Agree_Confirm)) != null);
        RewardTest.dialogShowing(s.getString(R.string.Withdraw_Agree_Confirm)).findViewById(R.id.popup_left_button).performClick();
        // the next popup shows 200 ms after the first has gone
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitUntil("the confirm dialog", () -> RewardTest.dialogShowing(s.getString(R.string.Withdraw_Message_Confirm)) != null);
        RewardTest.dialogShowing(s.getString(R.string.Withdraw_Message_Confirm)).findViewById(R.id.popup_right_button).performClick();
        waitUntil("the deleted message", () -> RewardTest.dialogShowing(s.getString(R.string.Withdraw_OK_Message)) != null);
        Dialog done = RewardTest.dialogShowing(s.getString(R.string.Withdraw_OK_Message));
        find(done.getWindow().getDecorView(), s.getString(R.string.Message_OK)).performClick();
        // After OK the next screen started is SplashActivity. Launching again lands on
        // SignActivity because the session is gone.
        assertEquals(SplashActivity.class.getName(), PushTest.nextScreen().getComponent().getClassName());
        launch();
        assertEquals(SignActivity.class.getName(), PushTest.nextScreen().getComponent().getClassName());
        // me() must throw IllegalStateException now that the token has no account; if it returns,
        // the AssertionError fails the test.
        try {
            me();
            throw new AssertionError("the account still signs in");
        } catch (IllegalStateException refused) {
            // the server refuses the deleted account's token
        }
    }

    @Test
    public void feedbackOpensTheMailChooser() throws Exception {
        SettingActivity s = openSettings();
        tap(s, "Feedback");
        waitUntil("the feedback rows", () -> find(s.getWindow().getDecorView(), s.getString(R.string.Settings_Feedback_Menu01)) != null);
        ((View) find(s.getWindow().getDecorView(), s.getString(R.string.Settings_Feedback_Menu01)).getParent()).findViewById(R.id.iv_setting_arrow).performClick();
        waitUntil("the chooser", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent mail = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + s.getString(R.string.Mail_Feedback), mail.getDataString());
        // the second row opens its chooser, with no mail app started beside it
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        // Drains every started activity still queued, so the next check sees only what the second
        // row starts.
        while (app.getNextStartedActivity() != null) { }
        ((View) find(s.getWindow().getDecorView(), s.getString(R.string.Settings_Feedback_Menu02)).getParent()).findViewById(R.id.iv_setting_arrow).performClick();
        java.util.List<String> mails = new java.util.ArrayList<>();
        // Keeps choosers and any intent carrying data, such as a direct mailto. The result must be
        // exactly one chooser, so a mail intent started beside it would fail the test.
        for (android.content.Intent i; (i = app.getNextStartedActivity()) != null; ) if (i.getAction().equals(android.content.Intent.ACTION_CHOOSER) || i.getDataString() != null) mails.add(i.getAction());
        assertEquals(java.util.Collections.singletonList(android.content.Intent.ACTION_CHOOSER), mails);
    }

    @Test
    public void profilePhotoPickedAndCroppedIsUploaded() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity s = openSettings();
        // Taps the first shown circular avatar in the window, which starts the gallery pick
        // checked below.
        firstAvatar(s.getWindow().getDecorView()).performClick();
        org.robolectric.shadows.ShadowActivity a = org.robolectric.Shadows.shadowOf(s);
        // the gallery answers with a picture, as the system's picker would
        waitUntil("the gallery", () -> a.peekNextStartedActivityForResult() != null);
        android.content.Intent pick = a.getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        // A 300 by 300 JPEG is written to the app's files dir, and its file Uri is returned as the
        // gallery's result.
        java.io.File picked = new java.io.File(s.getFilesDir(), "picked.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        a.receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        // then the crop writes its square where the app asked
        waitUntil("the crop", () -> a.peekNextStartedActivityForResult() != null);
        android.content.Intent crop = a.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop names its output Uri in EXTRA_OUTPUT. The test writes a 200 by 200 JPEG to that
        // path and answers RESULT_OK with an empty intent, so the app has to read the file it
        // asked for.
        android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new java.io.File(out.getPath()));
        a.receiveResult(crop, android.app.Activity.RESULT_OK, new android.content.Intent());
        // Polled until me.image exists and is not JSON null, because the upload runs after the
        // crop result arrives.
        waitUntil("the photo on the server", () -> me().getAsJsonObject("me").has("image") && !me().getAsJsonObject("me").get("image").isJsonNull());
    }

    static View firstAvatar(View v) {
        // Pre-order search for the first shown CircleImageView; a hidden one is skipped, but its
        // children are still searched.
        if (v instanceof de.hdodenhof.circleimageview.CircleImageView && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = firstAvatar(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }
}
