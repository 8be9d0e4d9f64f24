/*
 * Tests that helpers on the app's test API, which change server-side state, show up in the app's
 * screens. Each test creates users, signs in and waits for the local database and the views to
 * settle. It then runs a blocking helper through off, which puts it on a worker thread while the
 * test thread keeps polling with waitUntil. Finally it waits for the database and the views to
 * reflect the change. peeper() and photosOf read the same App-owned Peeper and database that the
 * screens draw from.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.databinding.DataBindingUtil;
import co.alnoto.peeper.controller.fragment.gallery.GalleryFragment;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment;
import co.alnoto.peeper.databinding.HomeContentNewBinding;
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity;
import co.alnoto.peeper.http.model.AccountType;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.model.Peeper;
import co.alnoto.peeper.model.server.TestRequest;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's test API helpers (peeper.test.*) against stubs/server, seen in the app's screens. */
public class TestApiTest extends AppTestCase {

    /**
     * The Robolectric application is the app's App, so this returns the single Peeper whose
     * database and test helpers the screens also use.
     */
    static Peeper peeper() { return ((App) RuntimeEnvironment.getApplication()).getPeeper(); }

    /** Runs a blocking helper off the main thread (its answers come through the main looper, which runs meanwhile). */
    static void off(Runnable helper) throws Exception {
        // One-element arrays let the lambda, which may only capture effectively final locals, hand
        // its outcome back to the test thread.
        Throwable[] failed = new Throwable[1];
        boolean[] done = new boolean[1];
        new Thread(() -> {
            try { helper.run(); } catch (Throwable e) { failed[0] = e; }
            // done is set even when the helper throws, so the wait ends and the failure can be
            // reported.
            done[0] = true;
        }).start();
        waitUntil("the helper", () -> done[0]);
        // The helper's own exception becomes the cause, so the test fails with the helper's error
        // rather than a timeout.
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    /**
     * Returns null until the user is in the local database, then the ids of that user's shared
     * images; callers check for null before size or isEmpty.
     */
    static List<String> photosOf(String uid) {
        return peeper().getDb().getUserOrNull(uid) == null ? null : peeper().getDb().getUserOrNull(uid).getSharedImages().getIds();
    }

    @Test
    public void aPhotoExpiredByTheHelperLeavesTheFriendsGalleryAndHomeRow() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        DiscoveryTest.share(HomeFeedTest.token(friend), 1);
        String friendUid = HomeFeedTest.uid(friend);
        MainActivity main = signedIn(HomeFeedTest.token(me));
        // The friend's photo must reach the local database before its id can be read on the next
        // line and passed to expireImage.
        waitUntil("the friend's photo", () -> photosOf(friendUid) != null && photosOf(friendUid).size() == 1);
        SharedImageViewModel photo = peeper().getDb().getImageOrNull(photosOf(friendUid).get(0));

        // the friend's gallery, opened from the home row's picture, shows the photo until it is over
        RecyclerView home = HomeFeedTest.findRecycler(main.findViewById(R.id.container));
        waitUntil("the friend's row", () -> HomeFeedTest.row(home, "friend.user") != null);
        ((HomeContentNewBinding) DataBindingUtil.getBinding(HomeFeedTest.row(home, "friend.user"))).avatarView.performClick();
        waitUntil("the mini profile", () -> GalleryTest.shownIn(main, MiniProfileFragment.class) != null);
        GalleryTest.shownIn(main, MiniProfileFragment.class).getView().findViewById(R.id.mini_profile_home_button).performClick();
        waitUntil("the gallery", () -> GalleryTest.shownIn(main, GalleryFragment.class) != null);
        View gallery = GalleryTest.shownIn(main, GalleryFragment.class).getView();
        // The empty layout is hidden once the gallery has the photo to show, so its GONE state
        // stands for "photo present".
        waitUntil("the photo in the gallery", () -> gallery.findViewById(R.id.gallery_user_empty_bottom_layout).getVisibility() == View.GONE);
        // Both calls block, so they run off the test thread; social() follows expireImage in the
        // same worker.
        off(() -> {
            peeper().getTest().expireImage(photo);
            peeper().getTest().social();
        });
        // Both conditions must hold: the image id has left the database and the gallery has
        // switched back to its empty layout.
        waitUntil("the photo gone from the gallery", () -> photosOf(friendUid).isEmpty()
                && gallery.findViewById(R.id.gallery_user_empty_bottom_layout).getVisibility() == View.VISIBLE);

        // back home, the friend's row opens the empty gallery instead of the photo
        main.onBackPressed();
        waitUntil("home", () -> GalleryTest.shownIn(main, GalleryFragment.class) == null);
        // This time the row itself is clicked, not the avatar, and it must open the gallery
        // directly.
        HomeFeedTest.row(home, "friend.user").performClick();
        waitUntil("the gallery again", () -> GalleryTest.shownIn(main, GalleryFragment.class) != null);
    }

    @Test
    public void anAccountTheHelperApprovesIsSuggestedOnHome() throws Exception {
        JsonObject me = createUser("me.user", "password1"), star = createUser("star.user", "password1");
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the home header", () -> main.findViewById(R.id.home_recommend_button) != null);
        // With no approved account yet, the suggestions button starts hidden.
        assertEquals(View.GONE, main.findViewById(R.id.home_recommend_button).getVisibility());
        // The account type is sent as the enum's integer value.
        off(() -> peeper().getTest().req(new TestRequest(new TestRequest.TestType.changeAccountType(
                HomeFeedTest.uid(star), AccountType.ApprovedByPeeper.getIntValue())), true));
        // social() runs in its own off call, only after the account-type request has finished.
        off(() -> peeper().getTest().social());
        waitUntil("the suggestions button", () -> main.findViewById(R.id.home_recommend_button).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.home_recommend_button).performClick();
        RecommendActivity suggested = next(RecommendActivity.class);
        // String.valueOf turns whatever texts returns into one string, so the check is a plain
        // substring search for the approved user's name.
        waitUntil("the approved account among the suggestions", () -> String.valueOf(texts(suggested.getWindow().getDecorView())).contains("star.user"));
    }
}
