/*
 * Checks the guide popup offered from the friends list title: shown for a new user and gone for
 * good once confirmed, and not offered once every guide key is marked seen in the default shared
 * preferences. friendsList opens the list from the home header and returns the fragment's view for
 * both tests.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.guide.GuidePopupDialog;
import co.alnoto.peeper.controller.fragment.connectcontact.FriendsListFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The help popups a new user's lists offer from their title. */
public class HelpPopupsTest extends AppTestCase {

    /** The friends list, opened from the home header. */
    static View friendsList(MainActivity main) throws Exception {
        waitUntil("the home header", () -> main.findViewById(R.id.tv_home_header_friends) != null);
        main.findViewById(R.id.tv_home_header_friends).performClick();
        // A one-element array lets the lambda keep the fragment it finds; the last
        // FriendsListFragment with a view wins.
        Fragment[] shown = new Fragment[1];
        waitUntil("the friends list", () -> {
            for (Fragment f : fragments(main)) if (f instanceof FriendsListFragment && f.getView() != null) shown[0] = f;
            return shown[0] != null;
        });
        return shown[0].getView();
    }

    @Test
    public void aNewUsersFriendsListOpensItsGuideWhichClosesForGood() throws Exception {
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        View list = friendsList(main);
        // A new user has seen no guide, so the list marks one as available.
        assertEquals(View.VISIBLE, list.findViewById(R.id.guide).getVisibility());
        // Tapping the list's title is what opens the guide.
        list.findViewById(R.id.top_center).performClick();
        GuidePopupDialog popup = next(GuidePopupDialog.class);
        // Android pauses the screen under the popup
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        String title = RuntimeEnvironment.getApplication().getString(R.string.Guide_Popup_Friend_Title);
        RecyclerView pages = HomeFeedTest.findRecycler(popup.findViewById(R.id.container));
        // The pages are laid out first so that their texts, including the friend guide title, can
        // be read.
        waitUntil("the friend guide", () -> texts(MemoriesTest.laidOut(pages)).contains(title));
        pages.findViewById(R.id.confirm).performClick();
        HomeFeedTest.idle(500);
        // After confirm and idling, the popup is closing and no screen was started again, even
        // though the list's screen was paused and resumes beneath it.
        assertTrue(popup.isFinishing());
        assertNull("the popup opened again", HomeFeedTest.startedScreen());
    }

    @Test
    public void onceEveryGuideIsSeenTheListsOfferNone() throws Exception {
        String token = createUser("me.user", "password1").get("token").getAsString();
        android.content.SharedPreferences.Editor seen = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Marks each of the five guide keys as already seen.
        for (String key : new String[] {"guideChat", "guideReshow", "guideDownload", "guideGiftFeed", "guideViewCheck"}) seen.putBoolean(key, true);
        // commit writes at once, before sign-in reads the preferences.
        seen.commit();
        MainActivity main = signedIn(token);
        View list = friendsList(main);
        // With every guide seen the list shows no guide marker.
        assertEquals(View.GONE, list.findViewById(R.id.guide).getVisibility());
        list.findViewById(R.id.top_center).performClick();
        HomeFeedTest.idle(300);
        // The title tap then starts no screen.
        assertNull(HomeFeedTest.startedScreen());
    }
}
