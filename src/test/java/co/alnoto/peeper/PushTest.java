package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import co.alnoto.peeper.controller.share.ShareActivity;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import co.alnoto.peeper.manager.notification.fcm.FirebaseIdService;
import co.alnoto.peeper.manager.notification.fcm.FirebaseMsgService;
import co.alnoto.peeper.model.NoticeType;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages handed to the app as the host would, the notifications they become and the screens they open. */
public class PushTest extends AppTestCase {
    JsonObject me, friend;

    void users() throws Exception {
        me = createUser("me.user", "password1");
        friend = createUser("friend.user", "password1");
    }

    /** A message as the push service delivers it: the sender user and the "noti" payload as JSON strings. */
    RemoteMessage message(int type, String title, boolean sound, boolean vib, String extra) {
        JsonObject sender = friend.getAsJsonObject("me");
        String noti = "{\"id\":\"n" + type + "\",\"t\":" + type + ",\"sound\":" + sound + ",\"vib\":" + vib + ",\"title\":\"" + title
                + "\",\"body\":\"" + title + " body\",\"sender\":\"" + sender.get("uid").getAsString() + "\"" + extra + "}";
        return new RemoteMessage.Builder("100000000000@gcm.googleapis.com").addData("sender", sender.toString()).addData("noti", noti).build();
    }

    static void deliver(RemoteMessage m) throws Exception {
        Robolectric.setupService(FirebaseMsgService.class).onMessageReceived(m);
        waitUntil("the message handled", () -> true);
    }

    static List<Notification> posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Sends the notification's content intent, as a tap on it does, and returns the activity the app starts. */
    static Intent tap(Notification n) throws Exception {
        n.contentIntent.send();
        return nextScreen();
    }

    /** The next screen the app starts, past the host's permission requests (which have no component). */
    static Intent nextScreen() throws Exception {
        waitUntil("a screen opened", () -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null)
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pokeBecomesANotificationThatOpensTheCamera() throws Exception {
        users();
        signedIn(me.get("token").getAsString());
        deliver(message(NoticeType.Poked.getIntValue(), "friend.user poked you", true, false, ""));
        waitUntil("the notification", () -> posted().size() == 1);
        Notification n = posted().get(0);
        assertEquals("friend.user poked you", shadowOf(n).getContentTitle().toString());
        assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0 || n.sound != null);
        assertNull(n.vibrate);
        assertEquals(ShareActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void aPushOpensTheScreenItsTypeNames() throws Exception {
        users();
        String photo = GalleryTest.share(friend.get("token").getAsString(), 1).get(0).getAsString();
        // a type the app does not know is dropped without a notification
        restartWithToken(me.get("token").getAsString());
        deliver(message(99, "unknown", false, false, ""));
        assertEquals(0, posted().size());

        // with no screen alive, a tap starts the app from the splash screen with the notice
        deliver(message(NoticeType.FriendShareGallery.getIntValue(), "A new photo", false, true, ",\"cnt\":1"));
        waitUntil("the notification", () -> posted().size() == 1);
        assertNotNull(posted().get(0).vibrate);
        Intent splash = tap(posted().get(0));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(NoticeType.FriendShareGallery, splash.getSerializableExtra("type"));
        // the splash screen signs in and the main screen opens the friend's new photo
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        next(co.alnoto.peeper.controller.MainActivity.class);
        Intent viewer = nextScreen();
        assertEquals(NewPhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo, ((List<?>) viewer.getSerializableExtra(NewPhotoViewerActivity.Companion.getImageIdsKey())).get(0));
    }

    @Test
    public void aChatMessageOpensItsPhotoAtTheRoom() throws Exception {
        users();
        String photo = GalleryTest.share(me.get("token").getAsString(), 1).get(0).getAsString();
        JsonObject chat = new JsonObject();
        chat.addProperty("to", me.getAsJsonObject("me").get("uid").getAsString());
        chat.addProperty("msg", "nice");
        chat.addProperty("imageId", photo);
        String room = post("/api/peep/chat?v=2", chat, friend.get("token").getAsString()).getAsJsonObject("chatRoom").keySet().iterator().next();
        signedIn(me.get("token").getAsString());
        String uid = friend.getAsJsonObject("me").get("uid").getAsString();
        deliver(message(NoticeType.Commented.getIntValue(), "friend.user: nice", false, false,
                ",\"payload\":{\"imageId\":\"" + photo + "\",\"roomId\":\"" + room + "\",\"sender\":\"" + uid + "\"}"));
        waitUntil("the notification", () -> posted().size() == 1);
        // the main screen is alive: the tap opens the viewer of the own photo at the chat room
        Intent viewer = tap(posted().get(0));
        assertEquals(NewPhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(room, viewer.getStringExtra(NewPhotoViewerActivity.Companion.getSelectedChatRoomIdKey()));
        assertEquals(photo, ((List<?>) viewer.getSerializableExtra(NewPhotoViewerActivity.Companion.getImageIdsKey())).get(0));
        NewPhotoViewerActivity shown = Robolectric.buildActivity(NewPhotoViewerActivity.class, viewer).setup().get();
        waitUntil("the photo's chat", () -> room.equals(shown.getCurrentChatRoomId()) && texts(shown.getWindow().getDecorView()).contains("nice"));
    }

    /** The push service's token where the instance-id store keeps it. */
    static void storedToken(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|100000000000|*", "{\"token\":\"" + token + "\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}")
                .commit();
    }

    @Test
    public void thePushTokenIsRegisteredOnSignInAndOnRefresh() throws Exception {
        users();
        storedToken("fcm-token-2");
        new java.io.File(RuntimeEnvironment.getApplication().getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
        // Firebase keeps its app and instance-id store in statics: a new process starts without them
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.google.firebase.iid.FirebaseInstanceId.class, "zzb", null);
        signedIn(me.get("token").getAsString());
        JsonObject q = new JsonObject();
        q.addProperty("fnName", "devices");
        q.addProperty("uid", me.getAsJsonObject("me").get("uid").getAsString());
        waitUntil("the device on the server", () -> post("/api/test/fn", q, null).toString().contains("fcm-token-2"));
        // the host hands a new token to the instance-id service
        storedToken("fcm-token-3");
        Robolectric.buildService(FirebaseIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        waitUntil("the new token on the server", () -> post("/api/test/fn", q, null).toString().contains("fcm-token-3"));
    }
}
