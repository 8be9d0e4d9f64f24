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

/** Job 19: the settings list and its screens, from the signed-in start (a tall screen shows the whole list). */
@Config(qualifiers = "h1400dp")
public class SettingsTest extends AppTestCase {
    static String token;

    /** Signs in as a returning user and taps the settings action on the home screen. */
    static SettingActivity openSettings() throws Exception {
        token = createUser("me.user", "password1").get("token").getAsString();
        restartWithToken(token);
        launch();
        MainActivity main = next(MainActivity.class);
        main.findViewById(ViewIds.my).performClick();
        co.alnoto.peeper.controller.me.MeActivity me = next(co.alnoto.peeper.controller.me.MeActivity.class);
        me.findViewById(R.id.action4).performClick();
        SettingActivity s = next(SettingActivity.class);
        waitUntil("the settings list", () -> find(s.getWindow().getDecorView(), "Log out") != null);
        return s;
    }

    /** The TextView showing exactly this text, or null. */
    static TextView find(View v, String text) {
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
        return post("/api/peep/user/login?v=4", new JsonObject(), token);
    }

    @Test
    public void statusMessageAndPasswordAreSaved() throws Exception {
        SettingActivity s = openSettings();
        tap(s, "Status message");
        waitUntil("the status field", () -> s.findViewById(R.id.et_status_message) != null);
        ((EditText) s.findViewById(R.id.et_status_message)).setText("Out hiking");
        s.findViewById(R.id.actionbar_right).performClick();
        waitUntil("the status on the server", () -> me().toString().contains("Out hiking"));

        waitUntil("the list again", () -> find(s.getWindow().getDecorView(), "Change password") != null);
        tap(s, "Change password");
        waitUntil("the password fields", () -> s.findViewById(R.id.et_password_current) != null);
        // the same password again is refused before anything is sent
        ((EditText) s.findViewById(R.id.et_password_current)).setText("password1");
        ((EditText) s.findViewById(R.id.et_password_new)).setText("password1");
        ((EditText) s.findViewById(R.id.et_password_new_confirm)).setText("password1");
        s.findViewById(R.id.actionbar_right).performClick();
        waitUntil("the reuse toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(s.getString(R.string.Settings_Password_Error_ReUse), ShadowToast.getTextOfLatestToast());

        ((EditText) s.findViewById(R.id.et_password_new)).setText("password2");
        ((EditText) s.findViewById(R.id.et_password_new_confirm)).setText("password2");
        s.findViewById(R.id.actionbar_right).performClick();
        waitUntil("the success toast", () -> s.getString(R.string.Settings_Password_Update_Success).contentEquals(ShadowToast.getTextOfLatestToast()));
        JsonObject login = new JsonObject();
        login.addProperty("un", "me.user");
        login.addProperty("pw", "password2");
        post("/api/peep/user/login?v=4", login, null);
    }
}
