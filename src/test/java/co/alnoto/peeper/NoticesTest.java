/*
 * Checks the notification screen opened from the home top bar: its Me and People tabs, their tab
 * badges, and the badge flags kept in the Peep model. Each test makes follows, friend requests,
 * pokes or shares through the server as other users, signs in, and polls until the flags or the
 * screen's text match. The second test signs in again on a fresh start to check that seen notices
 * stay seen until a newer one arrives.
 */
package co.alnoto.peeper;

import static co.alnoto.peeper.FriendsTest.screen;
import static co.alnoto.peeper.FriendsTest.token;
import static co.alnoto.peeper.FriendsTest.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.view.View;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.model.Peep;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The notification lists (Me, People) and their badges. */
public class NoticesTest extends AppTestCase {

    /**
     * Returns the visibility of the badge icon in the tab's custom view, View.VISIBLE or
     * View.GONE; tab 0 is Me, tab 1 is People.
     */
    static int badge(MainActivity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.iv_tab_badge).getVisibility();
    }

    @Test
    public void meAndPeopleRowsAndTheirBadges() throws Exception {
        JsonObject me = createUser("me.user", "password1"), anna = createUser("anna.user", "password1"), bob = createUser("bob.user", "password1");
        post("/api/peep/user/" + uid(me) + "/follow", new JsonObject(), token(anna));   // a new follower
        post("/api/peep/user/" + uid(me) + "/friend", new JsonObject(), token(bob));    // a friend request
        post("/api/peep/user/" + uid(me) + "/poke?cnt=1", new JsonObject(), token(bob)); // a poke
        post("/api/peep/user/" + uid(anna) + "/follow", new JsonObject(), token(me));
        GalleryTest.share(token(anna), 1);                                              // anna shows a photo to everyone
        MainActivity main = signedIn(token(me));
        Peep peep = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        // All three flags must be set before the screen opens, since showing the Me tab clears its
        // flag at once.
        waitUntil("the badges", () -> peep.getMeHasNewBadge().get() && peep.getPeopleHasNewBadge().get() && peep.getHasNewBadge().get());

        main.findViewById(R.id.peeper_topbar_right_button).performClick();
        waitUntil("the Me rows", () -> screen(main).containsAll(java.util.Arrays.asList("Friend requests", "1", "Someone started peeping you.")));
        // a poke has no row of its own
        assertFalse(screen(main).toString(), screen(main).toString().contains("Poked"));
        // the shown Me tab is seen at once; People waits until it is chosen
        waitUntil("the Me badge cleared", () -> badge(main, 0) == View.GONE);
        assertEquals(View.VISIBLE, badge(main, 1));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The People list loads only once its tab is selected, so its row is awaited after the
        // select call.
        waitUntil("the People row", () -> screen(main).contains("First anna.user showed a photo to everyone."));
        waitUntil("the People badge cleared", () -> badge(main, 1) == View.GONE);
        // the pending request keeps the home badge on
        assertFalse(peep.getMeHasNewBadge().get() || peep.getPeopleHasNewBadge().get());
        assertEquals(true, peep.getHasNewBadge().get());
    }

    /** Starts the app again, past what the last run started (its permission requests). */
    static void restart(JsonObject me) throws Exception {
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) continue;
        signedIn(token(me));
    }

    @Test
    public void seenNoticesStaySeenAfterARestartUntilANewOneComes() throws Exception {
        JsonObject me = createUser("me.user", "password1"), anna = createUser("anna.user", "password1"), bob = createUser("bob.user", "password1");
        post("/api/peep/user/" + uid(me) + "/follow", new JsonObject(), token(anna));
        MainActivity main = signedIn(token(me));
        main.findViewById(R.id.peeper_topbar_right_button).performClick();
        waitUntil("the Me badge cleared", () -> screen(main).contains("Someone started peeping you.") && badge(main, 0) == View.GONE);

        restart(me);
        Peep peep = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        // The Me list's ids being loaded shows the notices arrived after the restart, so the flags
        // read next reflect them.
        waitUntil("the Me list", () -> peep.getNoticeMeList().getIds() != null);
        assertFalse(peep.getMeHasNewBadge().get() || peep.getHasNewBadge().get());

        // bob's follow is newer than what was seen, so the next start must raise the Me and home
        // flags again.
        post("/api/peep/user/" + uid(me) + "/follow", new JsonObject(), token(bob));
        restart(me);
        // Read again from the application after the restart before polling its flags.
        Peep again = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        waitUntil("the new notice's badge", () -> again.getMeHasNewBadge().get() && again.getHasNewBadge().get());
    }
}
