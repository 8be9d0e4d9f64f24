package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.widget.EditText;
import co.alnoto.peeper.controller.fragment.camera.ChatMode;
import co.alnoto.peeper.http.model.FriendState;
import co.alnoto.peeper.model.Peep;
import android.support.v4.app.Fragment;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.camera.CameraActivity;
import co.alnoto.peeper.controller.fragment.camera.CameraPhotoFragment;
import co.alnoto.peeper.controller.share.photo.ShareOptionFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: shoot and share a photo; share photos from the phone's gallery. */
public class ShareTest extends AppTestCase {

    private static String uid(JsonObject session) {
        return session.getAsJsonObject("me").get("uid").getAsString();
    }

    /** Two users who are friends on the server; returns {me, friend}. */
    private static JsonObject[] friends() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        post("/api/peep/user/" + uid(friend)+ "/friend", new JsonObject(), me.get("token").getAsString());
        post("/api/peep/user/" + uid(me)+ "/friend?accepting=1", new JsonObject(), friend.get("token").getAsString());
        return new JsonObject[] {me, friend};
    }

    static MainActivity signedIn(JsonObject me) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        restartWithToken(me.get("token").getAsString());
        launch();
        return next(MainActivity.class);
    }

    static Fragment at(CameraActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    /** A GET on stubs/server as a user; returns result.data. */
    private static JsonObject get(String path, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + path).openConnection();
        c.setRequestProperty("Authorization", token);
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
        }
    }

    /** The camera opened from a friend (as a friend's profile does), with that friend as the one receiver. */
    private static CameraActivity cameraFor(MainActivity main, String friendUid) throws Exception {
        Peep db = ((App) RuntimeEnvironment.getApplication()).getPeeper().getDb();
        waitUntil("the friend to be known", () -> db.getUserOrNull(friendUid) != null
                && db.getUserOrNull(friendUid).getFriend().get() == FriendState.Accepted.getIntValue());
        CameraActivity.Companion.startWithUser(main, db.getUserOrNull(friendUid), false, false, ChatMode.Normal);
        return next(CameraActivity.class);
    }

    static ShareOptionFragment shoot(CameraActivity camera) throws Exception {
        camera.findViewById(R.id.camera_shutter_button).performClick();
        waitUntil("the photo screen", () -> at(camera, R.id.container) instanceof CameraPhotoFragment);
        waitUntil("the share options", () -> at(camera, R.id.share_option) instanceof ShareOptionFragment);
        return (ShareOptionFragment) at(camera, R.id.share_option);
    }

    @Test
    public void shootAndSendToOneFriend() throws Exception {
        JsonObject[] users = friends();
        MainActivity main = signedIn(users[0]);
        CameraActivity camera = cameraFor(main, uid(users[1]));
        ShareOptionFragment options = shoot(camera);
        ((EditText) options.requireView().findViewById(R.id.et_share_option_tag)).setText("#trip  sea");
        options.requireView().findViewById(R.id.btn_share_option_show).performClick();
        waitUntil("the upload to finish", camera::isFinishing);
        JsonObject seen = get("/api/peep/user/" + uid(users[0]) + "?v=4", users[1].get("token").getAsString());
        assertEquals(1, seen.getAsJsonObject("image").size());
        JsonObject image = seen.getAsJsonObject("image").entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("#trip#sea", image.get("tags").getAsString());
        assertEquals(0, image.get("permission").getAsInt()); // selected friends only
        assertEquals(21600L * 1000, image.get("expire_at").getAsLong() - image.get("ct").getAsLong());
        assertEquals(0, image.get("download_enabled").getAsInt());
    }

}
