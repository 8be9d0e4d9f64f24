/*
 * Exercises the camera and gallery share flows against the test server. friends() makes two users
 * friends. signedIn prepares the emulated device (permissions, a back camera at id 0, an OpenGL ES
 * configuration) and starts the app with the first user's session. shoot() presses the shutter and
 * returns the share options fragment. Tests then drive views with performClick, or with touch and
 * drag, which send real motion events. Each test checks the outcome by reading the sharer's
 * profile with a friend's token. PhoneMedia, registered under the media authority, serves image
 * rows and files to the gallery flow.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import co.alnoto.peeper.controller.share.ShareActivity;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import org.robolectric.Robolectric;
import co.alnoto.peeper.controller.fragment.camera.ChatMode;
import co.alnoto.peeper.http.model.FriendState;
import co.alnoto.peeper.model.Peep;
import android.support.v4.app.Fragment;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.camera.CameraActivity;
import co.alnoto.peeper.controller.fragment.camera.CameraPhotoFragment;
import co.alnoto.peeper.controller.fragment.share.ShareFriendsFragment;
import co.alnoto.peeper.controller.share.photo.ShareOptionFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** Shoot and share a photo; share photos from the phone's gallery. */
public class ShareTest extends AppTestCase {

    /**
     * The session's me.uid, used to build the friend and profile paths.
     */
    private static String uid(JsonObject session) {
        return session.getAsJsonObject("me").get("uid").getAsString();
    }

    /** Two users who are friends on the server; returns {me, friend}. */
    private static JsonObject[] friends() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        // The order matters: me sends the request first, then friend posts accepting=1 for me,
        // which leaves them friends on the server.
        post("/api/peep/user/" + uid(friend)+ "/friend", new JsonObject(), me.get("token").getAsString());
        post("/api/peep/user/" + uid(me)+ "/friend?accepting=1", new JsonObject(), friend.get("token").getAsString());
        return new JsonObject[] {me, friend};
    }

    static MainActivity signedIn(JsonObject me) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers id 0 as a back-facing camera, the one the tests expect to open first.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ConfigurationInfo gl = new ConfigurationInfo();
        // The OpenGL ES version, in the ConfigurationInfo encoding, that the shadow
        // ActivityManager reports to the app.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        restartWithToken(me.get("token").getAsString());
        launch();
        return next(MainActivity.class);
    }

    static Fragment at(CameraActivity a, int id) {
        // The fragment currently in the container with this id. Null when nothing is attached,
        // which the instanceof checks treat as not ready yet.
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    /** The camera opened from a friend (as a friend's profile does), with that friend as the one receiver. */
    private static CameraActivity cameraFor(MainActivity main, String friendUid) throws Exception {
        Peep db = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        // The friend reaches the local database asynchronously. Waiting until it is there in the
        // Accepted state keeps a null or non-friend user from reaching startWithUser.
        waitUntil("the friend to be known", () -> db.getUserOrNull(friendUid) != null
                && db.getUserOrNull(friendUid).getFriend().get() == FriendState.Accepted.getIntValue());
        CameraActivity.Companion.startWithUser(main, db.getUserOrNull(friendUid), false, false, ChatMode.Normal);
        return next(CameraActivity.class);
    }

    static ShareOptionFragment shoot(CameraActivity camera) throws Exception {
        // Two waits in order: the container first shows CameraPhotoFragment, then share_option
        // gets the ShareOptionFragment that is returned.
        camera.findViewById(R.id.camera_shutter_button).performClick();
        waitUntil("the photo screen", () -> at(camera, R.id.container) instanceof CameraPhotoFragment);
        waitUntil("the share options", () -> at(camera, R.id.share_option) instanceof ShareOptionFragment);
        return (ShareOptionFragment) at(camera, R.id.share_option);
    }

    @Test
    public void shootAndSendToOneFriend() throws Exception {
        JsonObject[] users = friends();
        MainActivity main = signedIn(users[0]);
        // a second back camera comes before the front one
        Camera.CameraInfo wide = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Ids 0 and 1 both face back, since facing defaults to back, and id 2 faces front. The
        // switch must therefore skip id 1: the first press opens 2, and the second returns to 0.
        ShadowCamera.addCameraInfo(1, wide);
        ShadowCamera.addCameraInfo(2, front);
        CameraActivity camera = cameraFor(main, uid(users[1]));
        camera.findViewById(R.id.camera_switch_button).performClick();
        assertEquals(2, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.camera_switch_button).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        ShareOptionFragment options = shoot(camera);
        ((EditText) options.requireView().findViewById(R.id.et_share_option_tag)).setText("#trip  sea");
        options.requireView().findViewById(R.id.btn_share_option_show).performClick();
        waitUntil("the upload to finish", camera::isFinishing);
        // The sharer's profile is read with the friend's token, so its image map holds what that
        // friend may see; one entry means the photo reached them.
        JsonObject seen = get("/api/peep/user/" + uid(users[0]) + "?v=4", users[1].get("token").getAsString());
        assertEquals(1, seen.getAsJsonObject("image").size());
        JsonObject image = seen.getAsJsonObject("image").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("#trip#sea", image.get("tags").getAsString());
        assertEquals(0, image.get("permission").getAsInt()); // selected friends only
        // expire_at minus ct must equal 21,600,000, that is 21600 × 1000 ms.
        assertEquals(21600L * 1000, image.get("expire_at").getAsLong() - image.get("ct").getAsLong());
        assertEquals(0, image.get("download_enabled").getAsInt());
    }


    /**
     * A finger's tap at the view's place: the touch goes into its window, so a view drawn over it takes it, and a
     * disabled view ignores it (unlike performClick).
     */
    static void touch(View v) {
        // Idling 20 ms lets a pending layout finish, so the position and size read next are
        // current.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the window laid out
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Aims at the centre in window coordinates; an 80 by 40 view at (100, 200) is hit at (140,
        // 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Sent to the root view, so normal hit testing picks the target. The up event follows the
        // down by 50 ms at the same point.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's slow swipe by dy over the view. */
    private static void drag(View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // Coordinates are relative to v, because the events go straight to it rather than through
        // the window.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 100 ms apart, each a tenth of dy further. With dy = -300 the finger passes y
        // - 30, y - 60 and so on up to y - 300, and the up comes at 1100 ms on the final point.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void shootAndShowToTwoFriendsPickedInTheList() throws Exception {
        JsonObject[] users = friends();
        JsonObject third = createUser("third.user", "password1");
        // third becomes a second friend of users[0], so the friend list has two rows to pick.
        HomeFeedTest.befriend(users[0], third);
        MainActivity main = signedIn(users[0]);
        main.findViewById(R.id.camera).performClick();
        CameraActivity camera = next(CameraActivity.class);
        ShareOptionFragment options = shoot(camera);
        // show to: the picker swiped until "Selected friends" is in its middle row, which a tap then chooses
        options.requireView().findViewById(R.id.tv_share_option_show_to).performClick();
        RecyclerView picker = options.requireView().findViewById(R.id.share_option_permission_picker).findViewById(R.id.picker_list);
        // The condition also acts. Each poll taps the middle row if it reads Selected friends, or
        // else swipes up a third of the picker; it then idles 500 ms. It is done once
        // ShareFriendsFragment has taken the options' place.
        waitUntil("the friend list", () -> {
            View middle = picker.findChildViewUnder(picker.getWidth() / 2f, picker.getHeight() / 2f);
            if (middle != null && texts(middle).contains("Selected friends")) touch(middle);
            else drag(picker, -picker.getHeight() / 3f);
            HomeFeedTest.idle(500);
            return at(camera, R.id.share_option) instanceof ShareFriendsFragment;
        });
        ShareFriendsFragment list = (ShareFriendsFragment) at(camera, R.id.share_option);
        RecyclerView rows = list.requireView().findViewById(R.id.full_list_recycler_view);
        waitUntil("both friends listed", () -> HomeFeedTest.row(rows, "third.user") != null && HomeFeedTest.row(rows, "friend.user") != null);
        // done with no friend picked does nothing
        touch(list.requireView().findViewById(R.id.btn_done));
        HomeFeedTest.idle(300);
        assertTrue(at(camera, R.id.share_option) instanceof ShareFriendsFragment);
        HomeFeedTest.row(rows, "friend.user").findViewById(R.id.ll_share_select_friend_cell).performClick();
        waitUntil("the second row", () -> HomeFeedTest.row(rows, "third.user") != null);
        HomeFeedTest.row(rows, "third.user").findViewById(R.id.ll_share_select_friend_cell).performClick();
        // Done becomes enabled once friends are picked; waiting for it keeps the next touch from
        // being ignored like the one above.
        waitUntil("done enabled", () -> list.requireView().findViewById(R.id.btn_done).isEnabled());
        touch(list.requireView().findViewById(R.id.btn_done));
        waitUntil("the share options again", () -> at(camera, R.id.share_option) instanceof ShareOptionFragment
                && at(camera, R.id.share_option).getView() != null);
        ShareOptionFragment again = (ShareOptionFragment) at(camera, R.id.share_option);
        // The label counts the picked friends, so two picks give Selected friends(2).
        assertEquals("Selected friends(2)", ((TextView) again.requireView().findViewById(R.id.tv_share_option_show_to)).getText().toString());
        again.requireView().findViewById(R.id.btn_share_option_show).performClick();
        waitUntil("the upload to finish", camera::isFinishing);
        // Each friend reads the sharer's profile with their own token and must see exactly the one
        // image.
        for (JsonObject friend : new JsonObject[] {users[1], third}) {
            JsonObject seen = get("/api/peep/user/" + uid(users[0]) + "?v=4", friend.get("token").getAsString());
            assertEquals(1, seen.getAsJsonObject("image").size());
        }
    }

    /** The phone's media store as the host has it: image rows in SQLite, each a JPEG file on disk. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * In-memory database created in onCreate; each row is one image, and _data holds its file
         * path.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " datetaken INTEGER, date_added INTEGER, orientation INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
            return true;
        }

        /**
         * Writes a 64 by 48 JPEG to a temp file and inserts its row. date_added is taken in
         * seconds (taken / 1000). bucket_id is the album name's hashCode, so rows with the same
         * name share an album id.
         */
        void add(String bucket, long taken) throws Exception {
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            ContentValues v = new ContentValues();
            v.put("_data", f.getPath());
            v.put("_display_name", f.getName());
            v.put("mime_type", "image/jpeg");
            v.put("datetaken", taken);
            v.put("date_added", taken / 1000);
            v.put("orientation", 0);
            v.put("bucket_id", String.valueOf(bucket.hashCode()));
            v.put("bucket_display_name", bucket);
            db.insert("images", null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            // Image lists have three segments ending in media, e.g. external/images/media. A
            // single image has four, e.g. external/images/media/5, so the segment before the id is
            // checked. Anything else, such as thumbnails, gets an empty cursor with the requested
            // columns.
            if (!path.get(path.size() - (path.size() > 3 ? 2 : 1)).equals("media")) return new MatrixCursor(projection); // no thumbnails
            SQLiteQueryBuilder images = new SQLiteQueryBuilder();
            images.setTables("images");
            // A single image is selected by the id in the last segment, and the caller's selection
            // is ignored.
            if (path.size() > 3) return images.query(db, projection, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, sort);
            return images.query(db, projection, selection, args, null, null, sort);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Looks up the file path for the id in the last segment; an unknown id throws
            // FileNotFoundException. The file opens read-only whatever mode was asked.
            try (Cursor c = db.query("images", new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        /**
         * Every entry reports image/jpeg; insert, delete and update change nothing and return null
         * or 0.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void shareTwoPhotosFromOneAlbumOfThePhone() throws Exception {
        PhoneMedia media = Robolectric.setupContentProvider(PhoneMedia.class, "media");
        // Four Camera photos one minute apart, then two earlier Trips photos, giving two albums of
        // 4 and 2.
        for (int i = 0; i < 4; i++) media.add("Camera", 1700000000000L + i * 60000);
        media.add("Trips", 1600000000000L);
        media.add("Trips", 1600000060000L);
        JsonObject[] users = friends();
        MainActivity main = signedIn(users[0]);
        main.findViewById(R.id.camera).performClick();
        CameraActivity camera = next(CameraActivity.class);
        camera.findViewById(R.id.camera_last_photo_view).performClick();
        ShareActivity share = next(ShareActivity.class);

        // the album list from the title; the album with two photos
        share.findViewById(R.id.actionbar_center).performClick();
        waitUntil("the albums", () -> texts(share.getWindow().getDecorView()).contains("Trips"));
        View trips = null;
        // Keeps the last touchable whose texts include Trips, since each match overwrites the
        // variable.
        for (View v : share.getWindow().getDecorView().getTouchables()) if (texts(v).contains("Trips")) trips = v;
        trips.performClick();
        waitUntil("the album's title", () -> ((TextView) share.findViewById(R.id.tv_actionbar_title)).getText().toString().equals("Trips"));
        RecyclerView grid = share.findViewById(R.id.recycler_view);
        // Two children, the second already measured, before touching: touch aims at the centre and
        // needs a real size.
        waitUntil("its two photos", () -> grid.getChildCount() == 2 && grid.getChildAt(1).getWidth() > 0);
        touch(grid.getChildAt(0));
        touch(grid.getChildAt(1));
        View nextButton = share.findViewById(R.id.btn_photo_next);
        // The next button shows, and the count contains 2, once both photos are selected.
        waitUntil("two selected", () -> nextButton.getVisibility() == View.VISIBLE
                && ((TextView) share.findViewById(R.id.tv_photo_count)).getText().toString().contains("2"));
        nextButton.performClick();
        waitUntil("the share options", () -> share.getSupportFragmentManager().findFragmentById(R.id.share_option) instanceof ShareOptionFragment);
        ShareOptionFragment options = (ShareOptionFragment) share.getSupportFragmentManager().findFragmentById(R.id.share_option);
        waitUntil("the options' view", () -> options.getView() != null);
        options.requireView().findViewById(R.id.btn_share_option_show).performClick();
        waitUntil("the shared toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reports both photos shared and 10 feeds gained.
        assertEquals("Shared 2 photos and got 10 feeds.", ShadowToast.getTextOfLatestToast().toString());
        JsonObject seen = get("/api/peep/user/" + uid(users[0]) + "?v=4", users[1].get("token").getAsString());
        // Two entries in the image map show that both photos reached the friend.
        assertEquals(2, seen.getAsJsonObject("image").size());
    }
}
