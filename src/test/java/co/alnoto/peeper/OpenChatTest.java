/*
 * Drives the app under Robolectric against the test server to check live open chats from both the
 * host's and a viewer's side. The helpers make two befriended users with profile photos, upload
 * images with hand-built multipart POSTs, and read a room's server state through the test
 * function. They also run the main looper against a deadline until a UI or server condition holds.
 * The first test takes the host from the camera into a room, trades messages with a viewer played
 * through SendBirdPlatform calls, changes the photo from the option menu and ends the chat. The
 * second has the viewer enter a friend's room from the home feed and watch it change and end. Each
 * wait must finish before the next action, because later steps rely on the state the earlier ones
 * reach.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.camera.CameraActivity;
import co.alnoto.peeper.controller.activity.chat.OpenChattingActivity;
import co.alnoto.peeper.controller.fragment.camera.CameraPhotoFragment;
import co.alnoto.peeper.databinding.ItemHomeOpenChatBinding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.SendBirdPlatform;
import com.sendbird.android.UserMessage;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** Open chats on the home feed; host and join a live open chat. */
public class OpenChatTest extends AppTestCase {

    /**
     * The session JSON from createUser keeps the user's id under me.uid and the auth token at its
     * top level; these two read them as strings.
     */
    private static String uid(JsonObject s) { return s.getAsJsonObject("me").get("uid").getAsString(); }
    private static String token(JsonObject s) { return s.get("token").getAsString(); }

    /**
     * Encodes a blank w-by-h RGB image as PNG bytes; only the size matters, so that photoWidth can
     * tell a 40-pixel room photo from the 60-pixel replacement in the second test.
     */
    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", b);
        return b.toByteArray();
    }

    /** A multipart POST of one image (and text fields) as a user; returns result.data. */
    private static JsonObject postImage(String path, String token, byte[] image, String... fields) throws Exception {
        // The raw token goes into the Authorization header as given, with no scheme in front.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Every delimiter written below must use this same boundary, XyZ; the body is built fully
        // in memory and then written in one go.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.setRequestProperty("Authorization", token);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // fields are read as name, value pairs, so an odd count makes fields[i + 1] run past the
        // end; for example, ("roomId", id) becomes one text part named roomId.
        for (int i = 0; i < fields.length; i += 2)
            b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        // The image part always comes after the text fields, under the part name image and the
        // filename a.png.
        b.write("--XyZ\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        b.write(image);
        // The boundary with two trailing dashes closes the multipart body.
        b.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        try (OutputStream o = c.getOutputStream()) { o.write(b.toByteArray()); }
        // HttpURLConnection throws an IOException here on an error status, so a rejected upload
        // fails the test instead of yielding a null result.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; ) r.write(buf, 0, k);
            // Unwraps the result.data level of the response envelope; a response without either
            // level throws.
            return new JsonParser().parse(new String(r.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("data");
        }
    }

    /** Host and viewer, friends, each with a profile photo (a live chat shows its people's photos). */
    private static JsonObject[] hostAndViewer() throws Exception {
        // The host sends a friend request, then the viewer's call with accepting=1 answers it, so
        // the pair are friends before either one opens a chat.
        JsonObject host = createUser("host.user", "password1"), viewer = createUser("viewer.user", "password1");
        post("/api/peep/user/" + uid(viewer) + "/friend", new JsonObject(), token(host));
        post("/api/peep/user/" + uid(host) + "/friend?accepting=1", new JsonObject(), token(viewer));
        // Both users get a 40-by-40 profile photo, because a live chat shows the photos of the
        // people in it.
        for (JsonObject u : new JsonObject[] {host, viewer}) postImage("/api/peep/user/profile/image", token(u), png(40, 40));
        return new JsonObject[] {host, viewer};
    }

    /**
     * Asks the server's test function openChat for the room's state, with no token; the tests read
     * pings, viewers and open from the returned object.
     */
    private static JsonObject room(String roomId) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("fnName", "openChat");
        b.addProperty("roomId", roomId);
        return post("/api/test/fn", b, null);
    }

    /** Lets the app run (its clock too, for frames and delayed posts) until the condition holds. */
    private static void until(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds. Each round advances the main looper's clock by 50 ms, so
        // that due frames and delayed posts run, then sleeps 20 ms of real time so that network
        // threads can progress. A null from the condition counts as false.
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next screen the app started, past the system's permission requests. */
    private static <T extends Activity> T nextScreen(Class<T> type) throws Exception {
        // Intents without a component are permission requests; the loop inside the wait discards
        // them, so the wait ends only on a real screen, which next(type) then returns.
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        until("a screen to start", () -> {
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) app.getNextStartedActivity();
            return app.peekNextStartedActivity() != null;
        });
        return next(type);
    }

    /** Taps the view showing the text (or the nearest parent that takes taps). */
    private static void tap(View root, String text) {
        // find returns null when no view shows the text, and the climb then throws; the climb also
        // needs some ancestor that has a click listener.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Searches depth first and returns the first view, in child order, whose text equals the
        // given text exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The chat's message rows, top to bottom, as the texts each shows (on a tall screen, so that all are laid out). */
    private static List<String> rows(OpenChattingActivity room) {
        RecyclerView list = room.findViewById(R.id.recycler_view);
        // The 480 by 8000 pixel layout makes the RecyclerView bind far more rows than a phone
        // screen would, so earlier messages are among its children too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> out = new ArrayList<>();
        // Each row becomes the texts its views show, joined with spaces, so a row holding a name
        // and a message can still be matched by the message.
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join(" ", texts(list.getChildAt(i))));
        return out;
    }

    private static boolean rowsEndWith(OpenChattingActivity room, String... messages) {
        List<String> r = rows(room);
        RecyclerView list = room.findViewById(R.id.recycler_view);
        // Fewer rows than expected messages means no match yet; otherwise the last n rows are
        // compared with contains. For example, six rows checked against four messages compare rows
        // 2 to 5 with messages 0 to 3.
        if (r.size() < messages.length) return false;
        for (int i = 0; i < messages.length; i++) if (!r.get(r.size() - messages.length + i).contains(messages[i])) return false;
        return true;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** The width of the photo the room shows behind the chat (-1 while none). */
    private static int photoWidth(OpenChattingActivity room) {
        android.graphics.drawable.Drawable d = room.<android.widget.ImageView>findViewById(R.id.open_chatting_background_view).getDrawable();
        // Returns -1 both while the background view has no drawable and when its drawable is not a
        // bitmap.
        return d instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    /** The messages of the room's channel, as every client in it gets them. */
    private static List<String> said(String id) {
        List<String> out = new ArrayList<>();
        // Each message is cast to UserMessage, so a message of any other kind in the channel would
        // throw here.
        for (BaseMessage m : SendBirdPlatform.messages(id)) out.add(((UserMessage) m).getMessage());
        return out;
    }

    private static void say(OpenChattingActivity room, String message) {
        ((EditText) room.findViewById(R.id.open_chatting_message_input_view)).setText(message);
        room.findViewById(R.id.open_chatting_send_button).performClick();
    }

    /** Shoots a photo and taps the photo screen's live chat button (start, or change photo). */
    private static void shootAndTap(CameraActivity camera, String button) throws Exception {
        // After the shutter the container must hold CameraPhotoFragment and the live chat button
        // must be shown. The button's text tells the mode: "Start live chat" when opening a room,
        // "Change photo" when replacing its photo.
        camera.findViewById(R.id.camera_shutter_button).performClick();
        until("the photo screen", () -> camera.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CameraPhotoFragment);
        until("the live chat button", () -> shown(camera, R.id.camera_start_open_chatting));
        assertEquals(button, text(camera, R.id.camera_start_open_chatting));
        camera.findViewById(R.id.camera_start_open_chatting).performClick();
    }

    @Test
    public void hostStartsALiveChatTalksChangesItsPhotoAndEndsIt() throws Exception {
        JsonObject[] u = hostAndViewer();
        MainActivity main = ShareTest.signedIn(u[0]);
        // The host opens the camera from the main screen and switches it to the Live chat mode
        // before shooting.
        main.findViewById(ViewIds.Id.camera).performClick();
        CameraActivity camera = nextScreen(CameraActivity.class);
        tap(camera.getWindow().getDecorView(), "Live chat");
        shootAndTap(camera, "Start live chat");
        OpenChattingActivity room = nextScreen(OpenChattingActivity.class);
        // The channel id comes from the room's intent extra; every check against SendBirdPlatform
        // and the server uses it.
        String id = room.getIntent().getStringExtra(OpenChattingActivity.Companion.getChannelIdKey());

        // the server made the room's channel with its owner and photo; the host is in it and pings
        assertEquals(uid(u[0]), SendBirdPlatform.metaData(id).get("owner"));
        // The first photo's value is kept so the test can later see it replaced.
        String photo = SendBirdPlatform.metaData(id).get("image");
        // A count of "1" means the host alone has entered the channel.
        until("the host in the room", () -> "1".equals(text(room, R.id.open_chatting_participants_count_text)));
        assertTrue(room.findViewById(R.id.recycler_view).getHeight() > 0); // the message list has room on the screen
        // Pings are counted by the server; the test polls its room state until at least one has
        // arrived.
        until("a ping", () -> room(id).get("pings").getAsInt() > 0);
        // the host's controls: end and change photo, not the viewer's leave button
        assertTrue(shown(room, R.id.open_chatting_close_button_owner) && !shown(room, R.id.open_chatting_close_button));
        until("the photo button", () -> shown(room, R.id.open_chatting_change_background_button));

        // a viewer comes in; messages go both ways, in order; an empty one cannot be sent
        SendBirdPlatform.enter(id, uid(u[1]), "viewer.user", "http://127.0.0.1:8808/files/v");
        until("two in the room", () -> "2".equals(text(room, R.id.open_chatting_participants_count_text)));
        SendBirdPlatform.sendUserMessage(id, uid(u[1]), "hello host");
        say(room, "hi viewer");
        SendBirdPlatform.sendUserMessage(id, uid(u[1]), "nice photo");
        say(room, "thanks");
        // The messages alternate between the two sides; their order is checked both in the host's
        // rows and in the channel's own list.
        until("four rows", () -> rowsEndWith(room, "hello host", "hi viewer", "nice photo", "thanks"));
        assertEquals(Arrays.asList("hello host", "hi viewer", "nice photo", "thanks"), said(id));
        // Sending clears the input, so the send button is disabled again: an empty message cannot
        // be sent.
        assertFalse(room.findViewById(R.id.open_chatting_send_button).isEnabled());
        // The owner's last-message view shows the host's latest line, "thanks", not the viewer's.
        assertEquals("thanks", text(room, R.id.open_chatting_owner_last_message));
        SendBirdPlatform.exit(id, uid(u[1]));
        until("the viewer gone", () -> "1".equals(text(room, R.id.open_chatting_participants_count_text)));

        // a new photo from the option menu's "Change photo"
        room.findViewById(R.id.open_chatting_option_button).performClick();
        // Item 1 of the option menu must be Change photo; its listener is called through the
        // shadow, as a tap on that item would.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Change photo", menu.getMenu().getItem(1).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        CameraActivity change = nextScreen(CameraActivity.class);
        shootAndTap(change, "Change photo");
        // Success means the channel's image metadata differs from the photo saved at the start,
        // and then the camera screen finishes.
        until("the new photo on the channel", () -> !photo.equals(SendBirdPlatform.metaData(id).get("image")));
        until("the camera to close", change::isFinishing);

        // the host ends the chat: the channel freezes and the end view shows
        room.findViewById(R.id.open_chatting_close_button_owner).performClick();
        // Ending the chat shows the end view with the host's wording; the channel must be frozen
        // and the server's room no longer open.
        until("the end view", () -> shown(room, R.id.open_chatting_end_view));
        assertEquals("You ended the live chat.", text(room, R.id.open_chatting_end_text_view));
        assertTrue(SendBirdPlatform.isFrozen(id));
        assertFalse(room(id).get("open").getAsBoolean());
    }

    @Test
    public void viewerEntersAFriendsLiveChatFromHomeAndSeesItChangeAndEnd() throws Exception {
        JsonObject[] u = hostAndViewer();
        // The host opens the room through the API with a 40 by 30 photo, and the response gives
        // the roomId.
        String id = postImage("/api/peep/open_chat", token(u[0]), png(40, 30)).get("roomId").getAsString();
        // The host enters with the room photo as its picture and says welcome before the viewer
        // exists, so the viewer must get it as earlier history.
        SendBirdPlatform.enter(id, uid(u[0]), "host.user", SendBirdPlatform.metaData(id).get("image"));
        SendBirdPlatform.sendUserMessage(id, uid(u[0]), "welcome");

        // the home feed lists the friend's live chat; tapping it enters the room
        MainActivity main = signedIn(token(u[1]));
        RecyclerView home = HomeFeedTest.findRecycler(main.getWindow().getDecorView());
        View[] row = new View[1];
        // The feed loads asynchronously, so every round lays the list out again and scans its
        // children for an open chat row whose user name is not empty; if several match, the last
        // one is kept.
        until("the live chat row", () -> {
            home.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, 480, 8000);
            for (int i = 0; i < home.getChildCount(); i++) {
                ViewDataBinding b = DataBindingUtil.getBinding(home.getChildAt(i));
                if (b instanceof ItemHomeOpenChatBinding && ((ItemHomeOpenChatBinding) b).userName.length() > 0) row[0] = home.getChildAt(i);
            }
            return row[0] != null;
        });
        assertTrue(((ItemHomeOpenChatBinding) DataBindingUtil.getBinding(row[0])).userName.getText().toString().contains("host.user"));
        row[0].performClick();
        OpenChattingActivity room = nextScreen(OpenChattingActivity.class);

        // in the room: earlier messages, both people counted, the viewer's controls only
        until("the earlier message", () -> rowsEndWith(room, "welcome"));
        until("two in the room", () -> "2".equals(text(room, R.id.open_chatting_participants_count_text)));
        until("the server to know the viewer", () -> room(id).get("viewers").toString().contains(uid(u[1])));
        assertTrue(shown(room, R.id.open_chatting_close_button) && !shown(room, R.id.open_chatting_close_button_owner));
        // A viewer gets the leave button but neither the owner's end button nor the change-photo
        // button.
        assertFalse(shown(room, R.id.open_chatting_change_background_button));

        say(room, "hi host");
        SendBirdPlatform.sendUserMessage(id, uid(u[0]), "glad you came");
        say(room, "me too");
        until("the talk in order", () -> rowsEndWith(room, "welcome", "hi host", "glad you came", "me too"));
        assertEquals(Arrays.asList("welcome", "hi host", "glad you came", "me too"), said(id));

        // the host changes the photo, then ends the chat
        until("the room's photo", () -> photoWidth(room) == 40);
        postImage("/api/peep/open_chat/" + id + "/image", token(u[0]), png(60, 20), "roomId", id);
        until("the new photo", () -> photoWidth(room) == 60);
        // Closing through the API shows the viewer's end wording, which differs from the host's.
        post("/api/peep/open_chat/" + id + "/close", new JsonObject(), token(u[0]));
        until("the end view", () -> shown(room, R.id.open_chatting_end_view));
        assertEquals("The live chat has ended.", text(room, R.id.open_chatting_end_text_view));
    }
}
