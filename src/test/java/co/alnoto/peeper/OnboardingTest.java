/*
 * Runs a new user's path from sign-up to home under the Korean locale: the phone, code, id and
 * profile steps, the guide's pages, the sponsor code screen and the recommended-celeb list, ending
 * on MainActivity. Celeb accounts are made through the server's test function beforehand, and the
 * new user follows one over the API so the list shows it greyed. Afterwards the test logs both
 * accounts in directly to check what the server recorded: the sponsor's feeds and which celebs
 * were followed. The default locale is put back after each test.
 */
package co.alnoto.peeper;

import static co.alnoto.peeper.SignUpTest.tap;
import static co.alnoto.peeper.SignUpTest.type;
import static co.alnoto.peeper.SignUpTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.guide.OnBoardingGuideActivity;
import co.alnoto.peeper.controller.activity.guide.SponsorActivity;
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity;
import co.alnoto.peeper.controller.sign.SignActivity;
import co.alnoto.peeper.controller.sign.signup.ProfileEditFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpIdFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpPhoneFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpProfileFragment;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After sign-up, the guide (Korean locale), the sponsor code, the recommended celebs, then home. */
public class OnboardingTest extends AppTestCase {
    /**
     * Captured when the test instance is made, before the test switches to Korean.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Creates an ordinary account, sets its accountType to 1 through the test function, and
     * returns the uid so the test can follow and query it.
     */
    private static String celeb(String id) throws Exception {
        String uid = createUser(id, "password1").getAsJsonObject("me").get("uid").getAsString();
        JsonObject b = new JsonObject();
        b.addProperty("fnName", "changeAccountType");
        b.addProperty("uid", uid);
        b.addProperty("accountType", 1);
        post("/api/test/fn", b, null);
        return uid;
    }

    /** Rows of the celeb list by the id text they show ("@id"). */
    private static List<View> rows(RecyclerView list, String... ids) {
        // Results follow the order of ids; only the list's current children are searched, so a row
        // not laid out is not found.
        List<View> out = new ArrayList<>();
        for (String id : ids)
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains("@" + id)) out.add(list.getChildAt(i));
        return out;
    }

    @Test
    public void guideSponsorAndRecommendedFollowsLeadHome() throws Exception {
        createUser("old.friend", "password1");
        String one = celeb("celeb.one"), two = celeb("celeb.two"), followed = celeb("celeb.followed");
        Locale.setDefault(Locale.KOREA);

        launch();
        SignActivity sign = next(SignActivity.class);
        SignUpPhoneFragment phone = SignUpTest.namesStep(sign);
        type(phone, R.id.et_sign_up_phone, "01012345678");
        tap(phone, R.id.btn_send_sms);
        ProfileEditFragment code = waitFor(sign, ProfileEditFragment.class);
        type(code, R.id.et_sign_up_auth_code, SignUpTest.smsCode("01012345678", null));
        tap(code, R.id.btn_auth_code_confirm);
        SignUpIdFragment id = waitFor(sign, SignUpIdFragment.class);
        type(id, R.id.et_sign_up_id, "new.person");
        type(id, R.id.et_sign_up_password, "password1");
        tap(id, R.id.btn_next);
        tap(waitFor(sign, SignUpProfileFragment.class), R.id.btn_ok);

        // the guide's pages: waits advance by themselves, the rest by the next button
        OnBoardingGuideActivity guide = next(OnBoardingGuideActivity.class);
        View nextButton = guide.findViewById(R.id.btn_guide_next);
        // Each poll taps through pages while the next button shows and pops permission intents; it
        // ends once an intent with a component is queued, which next(SponsorActivity.class) then
        // takes.
        waitUntil("the guide's last page", () -> {
            if (nextButton.getVisibility() == View.VISIBLE) {
                // a second tap before the next page shows goes no further than the first
                co.alnoto.peeper.ui2.ObservableValue2<Integer> page = org.robolectric.util.ReflectionHelpers.getField(guide, "currentPage");
                int from = page.getValue();
                nextButton.performClick();
                nextButton.performClick();
                assertTrue(page.getValue() <= from + 1);
            }
            android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // the system's permission dialog, left unanswered
            if (started != null && started.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        SponsorActivity sponsor = next(SponsorActivity.class);

        // an unknown id: the server's message; then the real one credits both
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("login_token", null);
        post("/api/peep/user/" + followed + "/follow", new JsonObject(), token);
        sponsor.getBindee().recommender.setText("nobody.here");
        waitUntil("done enabled", () -> sponsor.getBindee().done.isEnabled());
        sponsor.getBindee().done.performClick();
        // An unknown id shows the server's message as a toast and leaves the screen open for a
        // second try.
        waitUntil("the server's message", () -> "This user does not exist.".equals(ShadowToast.getTextOfLatestToast()));
        sponsor.getBindee().recommender.setText("old.friend");
        waitUntil("done enabled", () -> sponsor.getBindee().done.isEnabled());
        sponsor.getBindee().done.performClick();
        waitUntil("the sponsor dialog", () -> SignUpTest.dialogSays("First old.friend is now your sponsor. You received 50 feeds."));
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();

        // celebs not yet followed are preselected; the followed one is greyed and can't be picked
        RecommendActivity recommend = next(RecommendActivity.class);
        RecyclerView list = recommend.findViewById(R.id.full_list_recycler_view);
        waitUntil("the celebs", () -> rows(list, "celeb.one", "celeb.two").size() == 2);
        List<View> r = rows(list, "celeb.one", "celeb.two");
        waitUntil("the preselection", () -> ((CheckBox) r.get(0).findViewById(R.id.iv_recommend_check)).isChecked());
        assertTrue(((CheckBox) r.get(1).findViewById(R.id.iv_recommend_check)).isChecked());
        r.get(1).performClick();
        waitUntil("celeb.two unpicked", () -> !((CheckBox) r.get(1).findViewById(R.id.iv_recommend_check)).isChecked());
        // Scrolling brings the followed celeb's row among the laid-out children that rows can
        // search.
        list.scrollToPosition(3);
        waitUntil("the followed celeb", () -> rows(list, "celeb.followed").size() == 1);
        View greyed = rows(list, "celeb.followed").get(0);
        assertFalse(((CheckBox) greyed.findViewById(R.id.iv_recommend_check)).isChecked());
        assertFalse(greyed.isEnabled());

        recommend.findViewById(R.id.btn_peeping).performClick();
        next(MainActivity.class);
        // follow multi: only the picked celeb; the sponsor got its feeds too
        JsonObject me = post("/api/peep/user/login?v=4", login("new.person"), null);
        // old.friend's feed_g is read after being named sponsor, which the dialog said also
        // granted the new user 50 feeds.
        assertEquals(150, post("/api/peep/user/login?v=4", login("old.friend"), null).getAsJsonObject("me").get("feed_g").getAsInt());
        String token2 = me.get("token").getAsString();
        // follow is 1 for celeb.one, still picked, and 0 for celeb.two, unpicked before
        // confirming.
        assertEquals(1, get("/api/peep/user/" + one + "?v=4", token2).getAsJsonObject("user").getAsJsonObject(one).get("follow").getAsInt());
        assertEquals(0, get("/api/peep/user/" + two + "?v=4", token2).getAsJsonObject("user").getAsJsonObject(two).get("follow").getAsInt());
    }

    /**
     * Login body of un and pw; every account here uses password1.
     */
    private static JsonObject login(String id) {
        JsonObject b = new JsonObject();
        b.addProperty("un", id);
        b.addProperty("pw", "password1");
        return b;
    }
}
