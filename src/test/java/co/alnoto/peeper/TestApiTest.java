package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.recommend.RecommendActivity;
import co.alnoto.peeper.http.model.AccountType;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.model.Peeper;
import co.alnoto.peeper.model.server.TestRequest;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 23: the app's test API helpers (peeper.test.*) against stubs/server, seen in the app's screens. */
public class TestApiTest extends AppTestCase {

    static Peeper peeper() { return ((App) RuntimeEnvironment.getApplication()).getPeeper(); }

    /** Runs a blocking helper off the main thread (its answers come through the main looper, which runs meanwhile). */
    static void off(Runnable helper) throws Exception {
        Throwable[] failed = new Throwable[1];
        boolean[] done = new boolean[1];
        new Thread(() -> {
            try { helper.run(); } catch (Throwable e) { failed[0] = e; }
            done[0] = true;
        }).start();
        waitUntil("the helper", () -> done[0]);
        if (failed[0] != null) throw new AssertionError(failed[0]);
    }

    static List<String> photosOf(String uid) {
        return peeper().getDb().getUserOrNull(uid) == null ? null : peeper().getDb().getUserOrNull(uid).getSharedImages().getIds();
    }

    @Test
    public void aPhotoExpiredByTheHelperShowsAsOverFromTheFriendsHomeRow() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        DiscoveryTest.share(HomeFeedTest.token(friend), 1);
        String friendUid = HomeFeedTest.uid(friend);
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the friend's photo", () -> photosOf(friendUid) != null && photosOf(friendUid).size() == 1);
        SharedImageViewModel photo = peeper().getDb().getImageOrNull(photosOf(friendUid).get(0));
        assertEquals(SharedImageViewModel.ImageStatus.normal, photo.getState().get());
        off(() -> {
            peeper().getTest().expireImage(photo);
            peeper().getTest().social();
        });
        waitUntil("the photo to be over", () -> photo.getState().get() == SharedImageViewModel.ImageStatus.expired);

        // the friend's home row opens the photo, shown as over and closed to comments
        RecyclerView home = HomeFeedTest.findRecycler(main.findViewById(R.id.container));
        waitUntil("the friend's row", () -> HomeFeedTest.row(home, "friend.user") != null);
        HomeFeedTest.row(home, "friend.user").performClick();
        NewPhotoViewerActivity viewer = next(NewPhotoViewerActivity.class);
        String over = RuntimeEnvironment.getApplication().getString(R.string.PhotoViewer_TimeOver);
        waitUntil("the photo shown as over", () -> texts(viewer.getWindow().getDecorView()).contains(over)
                && !viewer.findViewById(ViewIds.Id.edittext).isEnabled());
    }

    @Test
    public void anAccountTheHelperApprovesIsSuggestedOnHome() throws Exception {
        JsonObject me = createUser("me.user", "password1"), star = createUser("star.user", "password1");
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the home header", () -> main.findViewById(R.id.home_recommend_button) != null);
        assertEquals(View.GONE, main.findViewById(R.id.home_recommend_button).getVisibility());
        off(() -> peeper().getTest().req(new TestRequest(new TestRequest.TestType.changeAccountType(
                HomeFeedTest.uid(star), AccountType.ApprovedByPeeper.getIntValue())), true));
        off(() -> peeper().getTest().social());
        waitUntil("the suggestions button", () -> main.findViewById(R.id.home_recommend_button).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.home_recommend_button).performClick();
        RecommendActivity suggested = next(RecommendActivity.class);
        waitUntil("the approved account among the suggestions", () -> String.valueOf(texts(suggested.getWindow().getDecorView())).contains("star.user"));
    }
}
