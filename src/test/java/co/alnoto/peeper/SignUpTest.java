/*
 * Walks the sign-up screens and the password reset under Robolectric, checking each step by the
 * fragment type in the container and by dialogs and toasts. waitFor, type and tap are shared:
 * waitFor returns a fragment of the wanted type only once its view exists, and type and tap act on
 * that view, so each step's fragment comes from waitFor before it is touched. Server state the
 * screens rely on is made or read with post, including smsCode, which reads the current SMS code
 * so a test can type the real one or a wrong one. namesStep and pickKorea bring the flow to the
 * phone step with Korea chosen.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import co.alnoto.peeper.controller.activity.guide.SponsorActivity;
import co.alnoto.peeper.controller.sign.SignActivity;
import co.alnoto.peeper.controller.sign.login.ForgotPasswordFragment;
import co.alnoto.peeper.controller.sign.login.LoginFragment;
import co.alnoto.peeper.controller.sign.main.SignMainFragment;
import co.alnoto.peeper.controller.sign.signup.ProfileEditFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpIdFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpPhoneFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpProfileFragment;
import co.alnoto.peeper.controller.sign.signup.SignUpTermsFragment;
import co.alnoto.peeper.controller.sign.signup.TermsFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up from the sign main screen (names, terms, country, phone, SMS code, id, photo); the password reset. */
public class SignUpTest extends AppTestCase {

    static Fragment shown(SignActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Waits for both the type and the view, since type and tap call getView and would get null
     * from a fragment whose view is not created yet; returns the fragment cast to that type.
     */
    static <T extends Fragment> T waitFor(SignActivity a, Class<T> type) throws Exception {
        waitUntil(type.getSimpleName(), () -> type.isInstance(shown(a)) && shown(a).getView() != null);
        return type.cast(shown(a));
    }

    /**
     * The view with that id is cast to EditText, so the id must name a text field on the
     * fragment's view.
     */
    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment f, int id) throws Exception {
        // Clicks only once the view is enabled, so a button that waits on validation is not
        // clicked too early; the wait's description carries the numeric id.
        waitUntil("enabled " + id, () -> f.getView().findViewById(id).isEnabled());
        f.getView().findViewById(id).performClick();
    }

    private static SignActivity openSign() throws Exception {
        launch();
        SignActivity sign = next(SignActivity.class);
        waitFor(sign, SignMainFragment.class);
        return sign;
    }

    static boolean dialogSays(String text) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // True only for the newest dialog while it is still showing, so a dismissed dialog from an
        // earlier step does not match; the text is searched across its whole window.
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    static String smsCode(String phone, String cc) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("fnName", "phoneAuthCode");
        b.addProperty("phone", phone);
        b.addProperty("cc", cc);
        // Asks the server's test function phoneAuthCode for the code of that phone and country
        // code and returns its code field as text.
        return post("/api/test/fn", b, null).get("code").getAsString();
    }

    /** From the sign main screen: sign up, the names typed; returns the phone step. */
    static SignUpPhoneFragment namesStep(SignActivity sign) throws Exception {
        sign.findViewById(R.id.btn_sign_up).performClick();
        SignUpFragment names = waitFor(sign, SignUpFragment.class);
        type(names, R.id.et_sign_up_first_name, "New");
        type(names, R.id.et_sign_up_last_name, "Person");
        tap(names, R.id.btn_next);
        return waitFor(sign, SignUpPhoneFragment.class);
    }

    /** The country picker from the phone step: search Korea, pick it; returns the phone step again. */
    private static SignUpPhoneFragment pickKorea(SignActivity sign, SignUpPhoneFragment phone) throws Exception {
        tap(phone, R.id.btn_country_code);
        TermsFragment picker = waitFor(sign, TermsFragment.class);
        type(picker, R.id.et_find_country, "Korea");
        android.support.v7.widget.RecyclerView list = picker.requireView().findViewById(R.id.lv_select_country);
        // The list fills after the search text changes, so the pick waits until the first row
        // shows the +82 code.
        waitUntil("the matching countries", () -> list.getChildCount() > 0
                && texts(list.getChildAt(0)).contains("+82"));
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        return waitFor(sign, SignUpPhoneFragment.class);
    }

    @Test
    public void signUpWithPhoneCheckAndDefaultPhotoOpensTheNextStep() throws Exception {
        SignActivity sign = openSign();
        sign.findViewById(R.id.btn_sign_up).performClick();
        SignUpFragment names = waitFor(sign, SignUpFragment.class);
        // Next stays disabled while both name fields are empty.
        assertFalse(names.requireView().findViewById(R.id.btn_next).isEnabled());

        // the terms page, read and closed
        names.requireView().findViewById(R.id.tv_terms_service).performClick();
        SignUpTermsFragment terms = waitFor(sign, SignUpTermsFragment.class);
        tap(terms, R.id.ibtn_back);
        // Back from the terms page gives a fresh wait for the names fragment, and that fragment is
        // the one used from here on.
        names = waitFor(sign, SignUpFragment.class);

        type(names, R.id.et_sign_up_first_name, "New");
        type(names, R.id.et_sign_up_last_name, "Person");
        tap(names, R.id.btn_next);
        SignUpPhoneFragment phone = waitFor(sign, SignUpPhoneFragment.class);

        // the country picker: search, pick
        SignUpPhoneFragment phone2 = pickKorea(sign, phone);
        waitUntil("the country code", () -> texts(phone2.requireView()).contains("+82"));

        type(phone2, R.id.et_sign_up_phone, "01012345678");
        tap(phone2, R.id.btn_send_sms);
        ProfileEditFragment code = waitFor(sign, ProfileEditFragment.class);

        // a wrong code: the server's message in a dialog, and the screen stays
        type(code, R.id.et_sign_up_auth_code, "000000".equals(smsCode("01012345678", "KR")) ? "111111" : "000000");
        tap(code, R.id.btn_auth_code_confirm);
        waitUntil("the error dialog", () -> dialogSays("The code is not correct."));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shown(sign) instanceof ProfileEditFragment);

        // a resent code: the server keeps the secret the app holds, so the new code confirms
        tap(code, R.id.btn_resend_sms);
        waitUntil("the resent dialog", () -> dialogSays(
                RuntimeEnvironment.getApplication().getString(R.string.AuthCode_ResentNewAuthCode)));
        ShadowDialog.getLatestDialog().dismiss();
        // The code is read again after the resend, so the new one is typed.
        type(code, R.id.et_sign_up_auth_code, smsCode("01012345678", "KR"));
        tap(code, R.id.btn_auth_code_confirm);
        SignUpIdFragment id = waitFor(sign, SignUpIdFragment.class);

        type(id, R.id.et_sign_up_id, "new.person");
        type(id, R.id.et_sign_up_password, "password1");
        tap(id, R.id.btn_next);
        SignUpProfileFragment photo = waitFor(sign, SignUpProfileFragment.class);

        // the default photo kept: OK goes on without an upload
        tap(photo, R.id.btn_ok);
        next(SponsorActivity.class);

        // the account exists with the verified phone, and its password logs in
        JsonObject login = new JsonObject();
        login.addProperty("un", "new.person");
        login.addProperty("pw", "password1");
        JsonObject session = post("/api/peep/user/login?v=4", login, null);
        // 01012345678 contains 1012345678, so the check holds whether the server keeps the number
        // with its leading zero or without it; the whole body is the failure message.
        assertTrue(session.toString(), session.toString().contains("1012345678"));
    }

    @Test
    public void resetPasswordChecksTheAddressThenSendsTheRequest() throws Exception {
        createUser("reset.user", "password1");
        SignActivity sign = openSign();
        sign.findViewById(R.id.btn_login).performClick();
        LoginFragment login = waitFor(sign, LoginFragment.class);
        // The view with id textview on the login screen opens the forgot-password fragment.
        login.requireView().findViewById(R.id.textview).performClick();
        ForgotPasswordFragment forgot = waitFor(sign, ForgotPasswordFragment.class);

        type(forgot, R.id.et_email_address, "not an address");
        tap(forgot, R.id.btn_password_reset);
        // A text that is not an address brings the invalid-email dialog, shown with the app's own
        // string, and the screen stays.
        waitUntil("the invalid address dialog", () -> dialogSays(
                RuntimeEnvironment.getApplication().getString(R.string.SignUp_Id_Error_Invalid_Email)));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shown(sign) instanceof ForgotPasswordFragment);

        type(forgot, R.id.et_email_address, "reset.user@mail.example");
        tap(forgot, R.id.btn_password_reset);
        waitUntil("the sent toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // A valid address sends the request: the sent toast shows, and the flow returns to the
        // login fragment.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.peep_login_pwd_forget_sent_toast),
                ShadowToast.getTextOfLatestToast().toString());
        waitFor(sign, LoginFragment.class);
    }

    @Test
    public void phoneStepRefusesATakenPhone() throws Exception {
        // another account has verified 01099998888 already
        JsonObject p = new JsonObject();
        p.addProperty("phone", "01099998888");
        p.addProperty("cc", "KR");
        // The secret from auth is passed to verify with the SMS code and then to the account
        // creation, so auth has to come first.
        JsonObject auth = post("/api/peep/phone/auth?v=2", p, null);
        // p is reused, so verify gets the phone, country, secret and code together.
        p.addProperty("secret", auth.get("secret").getAsString());
        p.addProperty("code", smsCode("01099998888", "KR"));
        post("/api/peep/phone/verify?v=2", p, null);
        JsonObject u = new JsonObject();
        u.addProperty("first_name", "Old");
        u.addProperty("last_name", "Owner");
        u.addProperty("un", "old.owner");
        u.addProperty("pw", "password1");
        u.addProperty("secret", auth.get("secret").getAsString());
        post("/api/peep/user?v=2", u, null);

        SignActivity sign = openSign();
        SignUpPhoneFragment phone2 = pickKorea(sign, namesStep(sign));

        type(phone2, R.id.et_sign_up_phone, "01099998888");
        tap(phone2, R.id.btn_send_sms);
        // The taken number is refused with the duplicate-phone dialog, and the phone step stays.
        waitUntil("the taken-phone dialog", () -> dialogSays(
                RuntimeEnvironment.getApplication().getString(R.string.Duplicate_Phone_Description)));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shown(sign) instanceof SignUpPhoneFragment);

        // A free number on the same fragment goes on to the code step.
        type(phone2, R.id.et_sign_up_phone, "01055556666");
        tap(phone2, R.id.btn_send_sms);
        ProfileEditFragment code = waitFor(sign, ProfileEditFragment.class);
        type(code, R.id.et_sign_up_auth_code, smsCode("01055556666", "KR"));
        tap(code, R.id.btn_auth_code_confirm);
        waitFor(sign, SignUpIdFragment.class);
        // Back steps out of the screens that replaced one another
        sign.onBackPressed();
        // One back press returns to the code screen, not to the phone step.
        waitFor(sign, ProfileEditFragment.class);
    }
}
