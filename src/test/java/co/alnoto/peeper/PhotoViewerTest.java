/*
 * Tests the photo viewer, opened on a friend's photos from the home feed or on the user's own
 * photo from My page, against the test server. fromHome signs in, waits for the friend's row,
 * opens the viewer and peels its cover; myPhoto opens the own photo from My page. Effects are
 * checked on the server with direct HTTP reads: discoverable counts discovery images, and photosOf
 * reads the image block one user sees of another. Popup menus are answered by calling their click
 * listener through Robolectric shadows, after a short idle so the menu exists.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

/** The photo viewer. */
public class PhotoViewerTest extends AppTestCase {

    /** The viewer opened on the friend's photos from the friend's row on home, the cover peeled. */
    static NewPhotoViewerActivity fromHome(JsonObject me, String friendName) throws Exception {
        MainActivity main = signedIn(HomeFeedTest.token(me));
        RecyclerView list = HomeFeedTest.findRecycler(main.findViewById(android.R.id.content));
        View[] row = new View[1];
        // The row is stored in a one-slot array because the lambda cannot assign a local; the wait
        // ends once HomeFeedTest.row finds the friend's row.
        waitUntil("the friend's row", () -> (row[0] = HomeFeedTest.row(list, friendName)) != null);
        row[0].performClick();
        NewPhotoViewerActivity viewer = next(NewPhotoViewerActivity.class);
        // The cover button may not be inflated yet, so the null check comes before isShown.
        waitUntil("the cover", () -> viewer.findViewById(R.id.photo_cover_peeling_button) != null
                && viewer.findViewById(R.id.photo_cover_peeling_button).isShown());
        viewer.findViewById(R.id.photo_cover_peeling_button).performClick();
        return viewer;
    }

    static void send(NewPhotoViewerActivity viewer, String text) {
        ((EditText) viewer.findViewById(R.id.edittext)).setText(text);
        viewer.findViewById(R.id.ibtn_chat_send).performClick();
    }

    @Test
    public void pageThroughAFriendsPhotosAndComment() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        // The friend shares three photos, and the pager moves to the second one, so the chat room
        // must carry ids[1] as its imageId.
        JsonArray ids = GalleryTest.share(HomeFeedTest.token(friend), 3);
        NewPhotoViewerActivity viewer = fromHome(me, "friend.user");
        ViewPager pager = viewer.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        View root = viewer.getWindow().getDecorView();
        EditText field = viewer.findViewById(R.id.edittext);
        waitUntil("the comment field", () -> field.isEnabled() && field.isFocusable());
        // an empty comment cannot be sent
        assertFalse(viewer.findViewById(R.id.ibtn_chat_send).isEnabled());
        // Focusing the field opens the photo's chat; sending before getCurrentChatRoomId returns
        // an id would have no room to go to.
        field.requestFocus();
        waitUntil("the chat to open", () -> viewer.getCurrentChatRoomId() != null);
        send(viewer, "nice one");
        waitUntil("the comment on the server", () -> ChatTabTest.messages(friend).contains("nice one"));
        // Takes the first room in the friend's chatRoom map, so exactly one room must exist for
        // the imageId check to mean the commented photo.
        JsonObject room = ChatTabTest.sync(friend).getAsJsonObject("chatRoom").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals(ids.get(1).getAsString(), room.get("imageId").getAsString());

        // The friend answers through the server and the viewer sends again; the wait needs both
        // texts on screen at once.
        ChatTabTest.say(friend, me, ids.get(1).getAsString(), "thanks!");
        send(viewer, "really");
        waitUntil("the friend's answer", () -> texts(root).contains("thanks!") && texts(root).contains("really"));
    }

    /** Photos that stubs/server still offers the user in discovery (a photo the user reported is not among them). */
    static int discoverable(JsonObject user) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + "/api/peep/discovery/image").openConnection();
        c.setRequestProperty("Authorization", HomeFeedTest.token(user));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // Counts the entries of result.data.discoveryImage.list for that user.
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data")
                    .getAsJsonObject("discoveryImage").getAsJsonArray("list").size();
        }
    }

    static void pickMenu(int item) {
        // Picks the item at the given index from the popup menu shown last.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void reportAFriendsPhoto() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        GalleryTest.share(HomeFeedTest.token(friend), 2);
        // Two photos are discoverable before the report and one after, which shows that the
        // reported photo left discovery.
        assertEquals(2, discoverable(me));
        NewPhotoViewerActivity viewer = fromHome(me, "friend.user");
        waitUntil("the menu button", () -> viewer.findViewById(R.id.actionbar_right).isShown());
        viewer.findViewById(R.id.actionbar_right).performClick();
        // The idles give each popup time to appear: the first pickMenu(0) chooses report from the
        // viewer menu, the second chooses spam from the reason menu.
        HomeFeedTest.idle(100);
        pickMenu(0); // report
        HomeFeedTest.idle(100);
        pickMenu(0); // spam
        waitUntil("the report on the server", () -> discoverable(me) == 1);
    }

    @Test
    public void downloadAFriendsPhoto() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        GalleryTest.share(HomeFeedTest.token(friend), 1);
        // Storage permissions are granted first so the download needs no permission request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        NewPhotoViewerActivity viewer = fromHome(me, "friend.user");
        waitUntil("the download button", () -> viewer.findViewById(R.id.photo_viewer_button_download).isShown());
        viewer.findViewById(R.id.photo_viewer_button_download).performClick();
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                co.alnoto.peeper.calendar.StorageUtils.FolderType.Photo.getFolderName());
        // The download must land as exactly one non-empty file in the Photo folder under the
        // public Pictures directory, named with .jpg.
        waitUntil("the saved photo", () -> folder.list() != null && folder.list().length == 1 && folder.listFiles()[0].length() > 0);
        assertTrue(folder.list()[0].endsWith(".jpg"));
    }

    /** The photos of a user that stubs/server shows another user. */
    static JsonObject photosOf(JsonObject user, JsonObject seenBy) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + "/api/peep/user/" + HomeFeedTest.uid(user) + "?v=4").openConnection();
        c.setRequestProperty("Authorization", HomeFeedTest.token(seenBy));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject d = new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
            // Returns an empty object when the user's data has no image field, so size() is 0 both
            // without images and with an empty block.
            return d.has("image") ? d.getAsJsonObject("image") : new JsonObject();
        }
    }

    static void confirm() throws Exception {
        // Answers the open dialog with its positive button, through FriendsTest.answer.
        FriendsTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Reshown from home; undone on my copy from My page (its status's reshow button), which leaves the viewer. */
    @Test
    public void reshowAFriendsPhotoAndUndo() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        GalleryTest.share(HomeFeedTest.token(friend), 1);
        NewPhotoViewerActivity viewer = fromHome(me, "friend.user");
        waitUntil("the reshow button", () -> viewer.findViewById(R.id.photo_status_reshow_count_layout).isShown());
        viewer.findViewById(R.id.photo_status_reshow_count_layout).performClick();
        confirm();
        // The reshow counts as done once the friend sees an image of mine; the undo on my copy
        // must empty that again and finish the viewer.
        waitUntil("the reshow on the server", () -> photosOf(me, friend).size() > 0);
        NewPhotoViewerActivity mine = myPhoto(me);
        waitUntil("the undo button", () -> mine.findViewById(R.id.photo_status_reshow_count_layout) != null
                && mine.findViewById(R.id.photo_status_reshow_count_layout).isShown());
        mine.findViewById(R.id.photo_status_reshow_count_layout).performClick();
        confirm();
        waitUntil("the copy gone from the server and the viewer", () -> photosOf(me, friend).size() == 0 && mine.isFinishing());
    }

    /** My one photo opened from My page. */
    static NewPhotoViewerActivity myPhoto(JsonObject me) throws Exception {
        // Signs in, opens My page, and waits until its list holds three items,
        // HomeFeedTest.row(rv, "") returns a row and position 2 has a bound holder; the photo is
        // the item at position 2.
        signedIn(HomeFeedTest.token(me)).findViewById(ViewIds.Id.my).performClick();
        co.alnoto.peeper.controller.me.MeActivity my = next(co.alnoto.peeper.controller.me.MeActivity.class);
        RecyclerView rv = my.findViewById(ViewIds.Id.full_list_recycler_view);
        waitUntil("my photo", () -> GalleryTest.items(rv) == 3 && HomeFeedTest.row(rv, "") != null && rv.findViewHolderForAdapterPosition(2) != null);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        return next(NewPhotoViewerActivity.class);
    }

    /** My own photo opened from My page: who viewed lists the friend who viewed it; stopping sharing reaches the server. */
    @Test
    public void myPhotoWhoViewedThenStopSharing() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        String image = GalleryTest.share(HomeFeedTest.token(me), 1).get(0).getAsString();
        get("/api/peep/image/" + image + "/view", HomeFeedTest.token(friend));
        NewPhotoViewerActivity viewer = myPhoto(me);
        waitUntil("the view count", () -> viewer.findViewById(R.id.photo_status_view_count_layout) != null
                && viewer.findViewById(R.id.photo_status_view_count_layout).isShown());
        viewer.findViewById(R.id.photo_status_view_count_layout).performClick();
        View root = viewer.getWindow().getDecorView();
        waitUntil("the friend among the viewers", () -> texts(root).contains("@friend.user"));
        // Back closes the viewer list and returns to the photo, where the menu button can be
        // tapped.
        viewer.onBackPressed();
        waitUntil("the menu button", () -> viewer.findViewById(R.id.actionbar_right).isShown());
        viewer.findViewById(R.id.actionbar_right).performClick();
        HomeFeedTest.idle(100);
        // On the user's own photo, menu item 0 stops sharing; the photo must then vanish from what
        // the friend sees.
        pickMenu(0); // stop sharing
        waitUntil("the photo gone from the server", () -> photosOf(me, friend).size() == 0);
    }
}
