/*
 * Drives the app under Robolectric against a test server to check a user's own page, another
 * user's gallery, pokes, feed gifts and fan rankings. Static helpers set up server state over HTTP
 * before sign-in: share uploads photos through a prepare call followed by one upload per photo,
 * and pokes reads recorded pokes back through a test function endpoint. View helpers such as rows,
 * items, topWindow, shownIn and poke read or touch what the screens show. Each test creates its
 * own users, acts through clicks and touches, then polls the screen or the server with waitUntil
 * until the expected state appears.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.fragment.connectcontact.FriendsListFragment;
import co.alnoto.peeper.controller.activity.ranking.RankingActivity;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import co.alnoto.peeper.model.UserId;
import co.alnoto.peeper.controller.me.MeActivity;
import co.alnoto.peeper.controller.setting.SettingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import co.alnoto.peeper.controller.activity.guide.GuidePopupDialog;
import co.alnoto.peeper.controller.fragment.gallery.GalleryFragment;
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment;
import co.alnoto.peeper.databinding.HomeContentNewBinding;
import co.alnoto.peeper.databinding.ItemUserGalleryEmptyBinding;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

/** A user's gallery (poke, feeds, fan rankings) and my page. */
public class GalleryTest extends AppTestCase {
    /**
     * Image bytes sent as the file part of every upload in share, decoded once when the class
     * loads.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Shares n photos of the user (permission 3 = everyone) through the server's upload endpoints; returns their ids. */
    static JsonArray share(String token, int n) throws Exception {
        // The prepare call has to run first: the upload_id it returns is sent with each of the n
        // uploads that follow, and planned tells the server how many to expect.
        JsonObject p = new JsonObject();
        p.addProperty("planned", n);
        p.addProperty("permission", 3);
        p.addProperty("reshow", 1);
        p.addProperty("download", 1);
        String upload = post("/api/peep/images/prepare", p, token).get("upload_id").getAsString();
        JsonArray ids = new JsonArray();
        for (int i = 0; i < n; i++) {
            // Each photo is its own hand-built multipart POST; the boundary XyZ in the header must
            // match the delimiters written into the body below.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/api/peep/images?v=4").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            c.setRequestProperty("Authorization", token);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // The body holds the upload_id field, then the image part with its PNG content type,
            // each part opened by --XyZ and lines ended by CRLF as the multipart format requires.
            b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"upload_id\"\r\n\r\n" + upload
                    + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            b.write(PNG);
            // The closing delimiter carries the trailing -- that ends the multipart body.
            b.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            // The whole body is buffered and written at once; try-with-resources closes the
            // request stream before the response is read. getInputStream throws on an error
            // status, so a failed upload fails the test.
            try (OutputStream o = c.getOutputStream()) { o.write(b.toByteArray()); }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the response until read reports the end of the stream.
            for (int k; (k = in.read(buf)) > 0; ) r.write(buf, 0, k);
            JsonObject res = new JsonParser().parse(new String(r.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The new photo's id is the first key of result.data.image, so ids are returned in
            // upload order.
            ids.add(res.getAsJsonObject("result").getAsJsonObject("data").getAsJsonObject("image").keySet().iterator().next());
        }
        return ids;
    }

    static int items(RecyclerView rv) {
        // Zero while no adapter is attached yet, so waitUntil conditions can poll a list before it
        // is filled.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void myPageShowsMyPhotosAndLinksToRankingAndSettings() throws Exception {
        // Three photos are shared on the server before sign-in, so my page loads them on its first
        // fetch.
        String token = createUser("me.user", "password1").get("token").getAsString();
        share(token, 3);
        MainActivity main = signedIn(token);
        main.findViewById(ViewIds.Id.my).performClick();
        MeActivity me = next(MeActivity.class);
        RecyclerView rv = me.findViewById(ViewIds.Id.full_list_recycler_view);
        // header, diary cell and the three photos
        waitUntil("my three photos", () -> items(rv) == 5);
        // a fresh photo's time left counts down from 24 hours
        waitUntil("the time left", () -> rows(rv).get(2).toString().matches("\\[23:5\\d:\\d\\d\\]"));
        // The ranking start is observed on the shadow application: peek waits without consuming
        // the intent, then get takes it so later checks see only newer starts.
        me.findViewById(R.id.action3).performClick();
        waitUntil("ranking", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), i.getComponent().getClassName());
        // The settings button; next fails the test unless SettingActivity is the screen started.
        me.findViewById(R.id.action4).performClick();
        next(SettingActivity.class);
        // the friends count opens the friends list, as its label does
        rv.findViewById(R.id.tv_me_header_friends_count).performClick();
        waitUntil("the friends list", () -> me.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FriendsListFragment));
    }

    /** The texts of each row of the list, laid out on a tall screen once the rows' bindings have run. */
    static List<List<String>> rows(RecyclerView list) throws Exception {
        // The row lookup runs twice around a short idle so rows bound by work posted during the
        // first layout are laid out again before their texts are read.
        HomeFeedTest.row(list, "");
        HomeFeedTest.idle(100);
        HomeFeedTest.row(list, "");
        List<List<String>> out = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are left out and index i is
        // a child position, not an adapter position.
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    /** The view that the window manager shows last (a popup window's content). */
    static View topWindow() {
        // Reads the private mViews list of WindowManagerGlobal by reflection; its last entry is
        // the window added most recently, such as a popup just shown, and the call fails if no
        // window exists.
        java.util.List<View> views = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    static Fragment shownGallery(android.support.v7.app.AppCompatActivity a) {
        // Null while no gallery is visible, which lets tests use it as a waitUntil condition.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof GalleryFragment && f.isVisible()) return f;
        return null;
    }

    static Fragment shownIn(MainActivity main, Class<?> type) {
        // isVisible skips fragments that are added but hidden or not yet attached, so a fragment
        // left in the back stack is not returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isVisible()) return f;
        return null;
    }

    @Test
    public void friendsGalleryGiftsFeedsAndRanksTheFans() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1"), fan = createUser("fan.user", "password1");
        HomeFeedTest.befriend(me, friend);
        share(HomeFeedTest.token(friend), 2);
        JsonObject gift = new JsonObject();
        gift.addProperty("amount", 30);
        // The fan gives 30 feeds straight through the server, ahead of my 10 below, which is why
        // the fan ranks first.
        post("/api/peep/feed/user/" + HomeFeedTest.uid(friend), gift, HomeFeedTest.token(fan));
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the friend's row", () -> HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user") != null);
        View row = HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user");
        ((HomeContentNewBinding) DataBindingUtil.getBinding(row)).avatarView.performClick();
        waitUntil("the mini profile", () -> shownIn(main, MiniProfileFragment.class) != null);
        // The mini profile's home button is the way into the friend's gallery.
        shownIn(main, MiniProfileFragment.class).getView().findViewById(R.id.mini_profile_home_button).performClick();
        waitUntil("the gallery", () -> shownIn(main, GalleryFragment.class) != null);
        View gallery = shownIn(main, GalleryFragment.class).getView();
        // header, views, new photos, then a cell for each photo, which opens the viewer
        RecyclerView photos = gallery.findViewById(R.id.full_list_recycler_view);
        // Three fixed rows plus two photo cells make five items.
        waitUntil("the two photos", () -> items(photos) == 5);
        // Lays the list out so that child 4, the second photo cell, exists before it is clicked.
        rows(photos);
        photos.getChildAt(4).performClick();
        assertEquals(NewPhotoViewerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the first tap explains gifts, the next offers the amounts
        gallery.findViewById(R.id.gallery_feed_button).performClick();
        // The first tap starts the gifts guide instead of offering amounts.
        assertEquals(GuidePopupDialog.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        gallery.findViewById(R.id.gallery_feed_button).performClick();
        // Idling lets the amounts popup attach its window so topWindow finds it.
        HomeFeedTest.idle(100);
        topWindow().findViewById(R.id.feeds_popup_feed10_button).performClick();
        // Two entries in the rank list mean both the fan's gift and mine are recorded.
        waitUntil("the gift to reach the server", () -> get("/api/peep/feed/rank/user/" + HomeFeedTest.uid(friend), HomeFeedTest.token(me)).getAsJsonArray("list").size() == 2);
        gallery.findViewById(R.id.gallery_rank_button).performClick();
        RankingActivity ranking = next(RankingActivity.class);
        RecyclerView list = HomeFeedTest.findRecycler(ranking.findViewById(R.id.container_ranking));
        waitUntil("the fans", () -> items(list) == 2);
        // Fan with 30 feeds first, me with 10 second.
        assertEquals("[[First fan.user, @fan.user, 1st], [First me.user, @me.user, 2nd]]", rows(list).toString());
        // The header shows the signed-in viewer's own place among the fans.
        assertEquals("2nd", ((TextView) ranking.findViewById(R.id.ranking_viewer_rank)).getText().toString());
        // a rotation builds the screen anew from what it was opened with
        RankingActivity turned = controllerOf(ranking).recreate().get();
        waitUntil("the fans after a rotation", () -> {
            RecyclerView l = HomeFeedTest.findRecycler(turned.findViewById(R.id.container_ranking));
            return l != null && items(l) == 2;
        });
        // the ranking of another user, asked for while this one is in the task, opens on top
        controllerOf(turned).newIntent(RankingActivity.Companion.createIntent(turned, new UserId(HomeFeedTest.uid(me)), RankingActivity.Theme.White, co.alnoto.peeper.controller.new2.PhotoSource.FromGallery, null));
        // The new intent is expected to start another RankingActivity rather than reuse the one on
        // screen.
        assertEquals(RankingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Touches the picture of an empty gallery n times, as a finger would. */
    static void poke(RecyclerView list, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Rows are laid out again each round because a poke's answer may rebind the cells and
            // replace the picture view.
            rows(list); // the picture on screen now (an answer may bind the row anew)
            View egg = null;
            // The last child bound as an empty-gallery cell supplies the picture, so one such cell
            // must be on screen.
            for (int k = 0; k < list.getChildCount(); k++)
                if (DataBindingUtil.getBinding(list.getChildAt(k)) instanceof ItemUserGalleryEmptyBinding)
                    egg = ((ItemUserGalleryEmptyBinding) DataBindingUtil.getBinding(list.getChildAt(k))).emptyImage;
            // A DOWN then UP at (1,1) with time 0 acts as one finger touch; the 50 ms idle lets
            // the touch handlers and any request run.
            egg.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            egg.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            HomeFeedTest.idle(50);
        }
    }

    /** The pokes the user received (count and poke type, as the app sent them). */
    static String pokes(JsonObject user) throws Exception {
        // The test-only function endpoint is called without a token.
        JsonObject b = new JsonObject();
        b.addProperty("fnName", "pokes");
        b.addProperty("uid", HomeFeedTest.uid(user));
        // The pokes field is returned as JSON text, so tests compare exact order, fields and
        // values.
        return post("/api/test/fn", b, null).get("pokes").toString();
    }

    @Test
    public void pokesCountFromTheFourthTouch() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1"), other = createUser("other.user", "password1");
        HomeFeedTest.befriend(me, friend);
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the friend's row", () -> HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user") != null);
        // a friend with no photos: the row opens the gallery
        HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user").performClick();
        waitUntil("the gallery", () -> shownIn(main, GalleryFragment.class) != null);
        RecyclerView list = shownIn(main, GalleryFragment.class).getView().findViewById(R.id.full_list_recycler_view);
        co.alnoto.peeper.model.Peep db = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        // Waits for the three rows of an empty gallery and for the local database to record the
        // friendship as Accepted, since the friend case decides how touches are poked.
        waitUntil("the empty gallery of a friend", () -> items(list) == 3
                && db.getUserOrNull(HomeFeedTest.uid(friend)).getFriend().get() == co.alnoto.peeper.http.model.FriendState.Accepted.getIntValue());
        // Five touches send two pokes, at the fourth and fifth touches, with counts 0 and 1.
        poke(list, 5);
        // a friend's gallery sends a sound poke from the fourth touch on, each counting the touches past the fourth
        waitUntil("the pokes", () -> pokes(friend).equals("[{\"cnt\":0,\"pokeType\":1},{\"cnt\":1,\"pokeType\":1}]"));
        assertEquals("You poked your friend First friend.user!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // another user's gallery sends a Peeper poke at the fourth touch with the count of touches, once a cell; the
        // poke's answer carries the user, whose photo list builds the gallery's cells anew, so the next touch sends again
        post("/api/peep/user/" + HomeFeedTest.uid(other) + "/follow", new JsonObject(), HomeFeedTest.token(friend));
        main.findViewById(ViewIds.Id.discovery).performClick();
        co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity disc = next(co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity.class);
        waitUntil("the popular users", () -> DiscoveryTest.shown(disc) != null && items(DiscoveryTest.shown(disc).getView().findViewById(R.id.recycler)) > 0);
        RecyclerView users = DiscoveryTest.shown(disc).getView().findViewById(R.id.recycler);
        ((co.alnoto.peeper.databinding.DiscoveryUsersBinding) DataBindingUtil.getBinding(users.getChildAt(0))).firstUser.getRoot().performClick();
        waitUntil("the other gallery", () -> shownGallery(disc) != null);
        RecyclerView otherList = shownGallery(disc).getView().findViewById(R.id.full_list_recycler_view);
        waitUntil("the empty gallery", () -> items(otherList) == 3);
        // Four touches send one poke with a count of 4.
        poke(otherList, 4);
        // The attention count of 4 in the local database comes from the poke's answer, which
        // rebuilds the gallery cells.
        waitUntil("the poke's answer", () -> db.getUserOrNull(HomeFeedTest.uid(other)).getAttentionCount().get() == 4);
        assertEquals("You poked First other.user!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A fifth touch on the rebuilt cells sends again with count 5, giving the expected pair of
        // 4 and 5.
        poke(otherList, 1);
        waitUntil("the pokes", () -> pokes(other).equals("[{\"cnt\":4,\"pokeType\":10},{\"cnt\":5,\"pokeType\":10}]"));
    }

    @Test
    public void withFewerThanAHundredFeedsATapGivesOneAndWithNoneOffersTheRewards() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        get("/api/peep/gift/daily", HomeFeedTest.token(me)); // today's bonus taken before: 110 feeds
        JsonObject gift = new JsonObject();
        gift.addProperty("amount", 109);
        // With today's 110 feeds, giving 109 leaves one free feed: 110 - 109 = 1.
        post("/api/peep/feed/user/" + HomeFeedTest.uid(friend), gift, HomeFeedTest.token(me));
        MainActivity main = signedIn(HomeFeedTest.token(me));
        waitUntil("the friend's row", () -> HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user") != null);
        HomeFeedTest.row(HomeFeedTest.findRecycler(main.findViewById(R.id.root)), "friend.user").performClick();
        waitUntil("the gallery", () -> shownIn(main, GalleryFragment.class) != null);
        View button = shownIn(main, GalleryFragment.class).getView().findViewById(R.id.gallery_feed_button);
        // The first tap only starts the guide.
        button.performClick(); // the guide
        // The second tap gives the last free feed, bringing my total given to the friend to 109 +
        // 1 = 110.
        button.performClick();
        co.alnoto.peeper.model.Peep db = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        // Both checks are needed: the server total proves the feed was sent, and the local free
        // count of 0 proves the app knows none are left.
        waitUntil("the last feed given", () -> get("/api/peep/feed/rank/user/" + HomeFeedTest.uid(friend), HomeFeedTest.token(me))
                .getAsJsonObject("rankInfo").getAsJsonObject(HomeFeedTest.uid(me)).get("amount").getAsInt() == 110
                && db.getMe().get().getValue().getFreeFeedCount().get() == 0);
        // with none left a tap offers the reward screen
        button.performClick();
        // A confirmation dialog is answered before the reward screen starts.
        PhotoViewerTest.confirm();
        next(co.alnoto.peeper.controller.activity.reward.RewardActivity.class);
    }

    @Test
    public void photoViewerGivesFeedsToThePhotoAndRanksItsFans() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        // The single photo's id is kept to query its own rank list later.
        JsonArray photos = share(HomeFeedTest.token(friend), 1);
        co.alnoto.peeper.controller.new2.NewPhotoViewerActivity viewer = PhotoViewerTest.fromHome(me, "friend.user");
        // Polls until the gift button exists and is shown, as the viewer lays out the photo status
        // after loading.
        waitUntil("the photo's status", () -> viewer.findViewById(R.id.photo_status_gift_feed_button) != null && viewer.findViewById(R.id.photo_status_gift_feed_button).isShown());
        viewer.findViewById(R.id.photo_status_gift_feed_button).performClick();
        // As in the gallery, the first tap starts the guide and the second offers the amounts.
        assertEquals(GuidePopupDialog.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        viewer.findViewById(R.id.photo_status_gift_feed_button).performClick();
        HomeFeedTest.idle(100);
        topWindow().findViewById(R.id.feeds_popup_feed10_button).performClick();
        // The image rank list, not the user's, must gain the one entry from my 10-feed gift.
        waitUntil("the photo's gift", () -> get("/api/peep/feed/rank/image/" + photos.get(0).getAsString(), HomeFeedTest.token(me)).getAsJsonArray("list").size() == 1);
        viewer.findViewById(R.id.photo_status_ranking_button).performClick();
        // next fails the test unless the ranking button started RankingActivity.
        RankingActivity ranking = next(RankingActivity.class);
        // the photo's fans and the owner's best fans, on two tabs
        waitUntil("the photo's fans", () -> texts(ranking.findViewById(android.R.id.content)).containsAll(java.util.Arrays.asList(
                "Photo fans", "Best fans", "Give feeds to this photo to become its top fan", "First me.user", "10 feeds", "1st")));
    }
}
