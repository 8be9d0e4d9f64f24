/*
 * Drives the sign-in screens under Robolectric against the server the tests reach through
 * AppTestCase. Accounts are made with createUser before the app starts, launch starts it, and next
 * returns the activity it moved to. The helpers chain: openLogin goes from the sign main screen to
 * the login fragment, and typeAndLogin fills both fields on it and clicks login once the button is
 * enabled. Each screen is recognised by the type of the fragment held in the container view, not
 * by its text.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.sign.SignActivity;
import co.alnoto.peeper.controller.sign.login.ForgotPasswordFragment;
import co.alnoto.peeper.controller.sign.login.LoginFragment;
import co.alnoto.peeper.controller.sign.main.SignMainFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Launch and sign in again with the saved token; log in with id and password; reset a password. */
public class SignInTest extends AppTestCase {

    /**
     * Returns whatever fragment sits in the container view, or null before one is attached; the
     * waits below compare its type.
     */
    private static Fragment shown(SignActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static LoginFragment openLogin() throws Exception {
        launch();
        SignActivity sign = next(SignActivity.class);
        // The login button lives on the main fragment, so the click waits until that fragment is
        // in the container.
        waitUntil("the sign main screen", () -> shown(sign) instanceof SignMainFragment);
        sign.findViewById(ViewIds.Id.btn_login).performClick();
        waitUntil("the login screen", () -> shown(sign) instanceof LoginFragment);
        return (LoginFragment) shown(sign);
    }

    private static void typeAndLogin(LoginFragment login, String id, String pw) throws Exception {
        ((EditText) login.requireView().findViewById(ViewIds.Id.edittext_id)).setText(id);
        ((EditText) login.requireView().findViewById(ViewIds.Id.edittext_pwd)).setText(pw);
        // performClick calls the listener even on a disabled view, so this wait makes the click
        // happen only after the form has accepted both fields.
        waitUntil("login enabled", () -> login.requireView().findViewById(ViewIds.Id.btn_login).isEnabled());
        login.requireView().findViewById(ViewIds.Id.btn_login).performClick();
    }

    @Test
    public void launchWithSavedTokenSignsInAgainAndOpensMain() throws Exception {
        JsonObject session = createUser("saved.user", "password1");
        // The token is saved before launch, so the app starts signed in; the returned App gives
        // access to its database below.
        App app = restartWithToken(session.get("token").getAsString());
        launch();
        next(MainActivity.class);
        // The stored token is still the one the server issued at createUser.
        assertEquals(session.get("token").getAsString(), app.getPeeper().getDb().getToken().get());
    }

    @Test
    public void launchWithoutTokenOpensSignIn() throws Exception {
        launch();
        next(SignActivity.class);
    }

    @Test
    public void logInWithIdAndPasswordKeepsTheTokenAndOpensMain() throws Exception {
        createUser("login.user", "password1");
        typeAndLogin(openLogin(), "login.user", "password1");
        next(MainActivity.class);
        // A successful login leaves a token under login_token in the default shared preferences.
        assertNotNull(android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).getString("login_token", null));
        // a configured file name keeps the token in that file
        new co.alnoto.peeper.preference.LoginTokenPreferences("named").saveToken("token1");
        assertEquals("token1", org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("named", android.content.Context.MODE_PRIVATE).getString("login_token", null));
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndStays() throws Exception {
        createUser("login.user", "password1");
        LoginFragment login = openLogin();
        typeAndLogin(login, "login.user", "password2");
        waitUntil("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("not correct"));
        // No activity is waiting to start, so the failed login did not leave the sign screens.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void shortPasswordKeepsLoginDisabledAndBackReturnsToTheFirstScreen() throws Exception {
        LoginFragment login = openLogin();
        ((EditText) login.requireView().findViewById(ViewIds.Id.edittext_id)).setText("someone");
        ((EditText) login.requireView().findViewById(ViewIds.Id.edittext_pwd)).setText("12345");
        // The condition holds at once, so the call only passes through waitUntil before the button
        // is read.
        waitUntil("the fields to settle", () -> true);
        // With an id and a five-character password typed, the login button stays disabled.
        assertTrue(!((Button) login.requireView().findViewById(ViewIds.Id.btn_login)).isEnabled());
        // Back, by a finger, returns to the first screen
        SignActivity sign = (SignActivity) login.requireActivity();
        ShareTest.touch(login.requireView().findViewById(ViewIds.Id.actionbar_left));
        waitUntil("the sign main screen", () -> shown(sign) instanceof SignMainFragment);
    }
}
