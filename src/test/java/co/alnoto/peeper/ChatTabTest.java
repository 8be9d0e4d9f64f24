/*
 * Drives the chat tab end to end against a test server. The helpers post chat messages and read a
 * user's rooms and messages straight from the server's sync endpoint. The tests sign in through
 * the app's screens, open or start rooms and send messages there. Each test first builds users,
 * friendships and shared photos on the server, then acts in the app and checks both the screen
 * texts and the server state. Every check is polled with waitUntil, because network answers arrive
 * asynchronously.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.camera.CameraActivity;
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity;
import co.alnoto.peeper.controller.activity.chattab.ChatActivity;
import co.alnoto.peeper.controller.me.MeActivity;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The chat tab. */
public class ChatTabTest extends AppTestCase {

    /**
     * Sends a chat message from one user to another about the photo imageId, posting with the
     * sender's token. It stages the other side of a conversation without going through the app's
     * send path.
     */
    static void say(JsonObject from, JsonObject to, String imageId, String msg) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("to", HomeFeedTest.uid(to));
        b.addProperty("msg", msg);
        b.addProperty("imageId", imageId);
        post("/api/peep/chat?v=2", b, HomeFeedTest.token(from));
    }

    /** The messages of the user's rooms on the server, oldest first, and each room's lastReadId for the user. */
    static JsonObject sync(JsonObject user) throws Exception {
        // Always asks from chat id 0, so the answer covers every message of every room, not only
        // those since a last sync.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + "/api/peep/chat/sync?v=2&lastChatId=0").openConnection();
        c.setRequestProperty("Authorization", HomeFeedTest.token(user));
        // The \A delimiter makes next() return the whole response body as one token; the useful
        // part sits under result.data.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
        }
    }

    /**
     * Collects the msg text of each entry in the sync answer's chat object, in that object's key
     * order; callers only test membership, so the order doesn't matter to them.
     */
    static List<String> messages(JsonObject user) throws Exception {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : sync(user).getAsJsonObject("chat").entrySet())
            out.add(e.getValue().getAsJsonObject().get("msg").getAsString());
        return out;
    }

    /**
     * Reaches the chat tab the way a user would: sign in, tap the my button to open the Me screen,
     * then tap action2 there to open ChatActivity.
     */
    static ChatActivity chatTab(JsonObject me) throws Exception {
        MainActivity main = signedIn(HomeFeedTest.token(me));
        main.findViewById(ViewIds.Id.my).performClick();
        MeActivity my = next(MeActivity.class);
        my.findViewById(R.id.action2).performClick();
        return next(ChatActivity.class);
    }

    /**
     * Two unread messages from a friend must show as a count of 2 on the room row. Opening the
     * room shows both and marks the room read on the server. Messages then flow both ways, and the
     * count is gone on return.
     */
    @Test
    public void openARoomSendReceiveAndMarkRead() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        // The friend shares a photo first because each message carries an imageId; both messages
        // use the same one, so they land in one room.
        String image = GalleryTest.share(HomeFeedTest.token(friend), 1).get(0).getAsString();
        say(friend, me, image, "hello there");
        say(friend, me, image, "are you there?");
        ChatActivity chat = chatTab(me);
        RecyclerView list = HomeFeedTest.findRecycler(chat.findViewById(android.R.id.content));
        // A one-element array lets the lambda given to waitUntil hand back the row it found, since
        // a lambda can only capture effectively final locals.
        View[] row = new View[1];
        waitUntil("the room", () -> (row[0] = HomeFeedTest.row(list, "are you there?")) != null);
        // The room row shows its latest message; the 2 it must contain is the unread count for the
        // two staged messages.
        assertTrue(texts(row[0]).toString(), texts(row[0]).contains("2"));

        row[0].performClick();
        NewPhotoViewerActivity viewer = next(NewPhotoViewerActivity.class);
        View root = viewer.getWindow().getDecorView();
        waitUntil("the messages", () -> texts(root).contains("hello there") && texts(root).contains("are you there?"));
        // The user has a single room here, so the first key of chatRoom is that room's id.
        String room = sync(me).getAsJsonObject("chatRoom").keySet().iterator().next();
        // Read marking happens asynchronously; the room counts as read once its lastReadId equals
        // the newest chat id the server reports, both taken from sync answers.
        waitUntil("the room marked read on the server", () -> sync(me).getAsJsonObject("chatRoom").getAsJsonObject(room).get("lastReadId").getAsString()
                .equals(sync(me).get("lastChatId").getAsString()));

        ((EditText) viewer.findViewById(R.id.edittext)).setText("yes, here");
        viewer.findViewById(R.id.ibtn_chat_send).performClick();
        // Waits on the friend's messages on the server, so the send is known to have gone through
        // before the friend answers.
        waitUntil("my answer to reach the friend", () -> messages(friend).contains("yes, here"));
        // A message that arrives while the room is open, followed by one of my own; both must
        // appear on the open screen.
        say(friend, me, image, "great");
        ((EditText) viewer.findViewById(R.id.edittext)).setText("see you");
        viewer.findViewById(R.id.ibtn_chat_send).performClick();
        waitUntil("the friend's answer", () -> texts(root).contains("great") && texts(root).contains("see you"));
        // back on the chat tab the room's unread count is gone
        viewer.finish();
        // Finishing the viewer returns to the chat tab. The row is now found by its latest
        // message, and the 2 must be gone because everything was read.
        waitUntil("the count to clear", () -> !texts(HomeFeedTest.row(list, "see you")).contains("2"));
    }

    /**
     * Starts a room from the chat tab's friend picker, which goes through the camera. The new room
     * must exist on the server, carry messages both ways, and lead back to the photo's status
     * view.
     */
    @Test
    public void startAChatWithAFriend() throws Exception {
        JsonObject me = createUser("me.user", "password1"), friend = createUser("friend.user", "password1");
        HomeFeedTest.befriend(me, friend);
        MainActivity main = ShareTest.signedIn(me);
        // with no room yet, the friend's chat screen closes at once
        assertTrue(started(org.robolectric.Robolectric.buildActivity(RxPhotoViewerByUserActivity.class, RxPhotoViewerByUserActivity.Companion
                .createIntent(main, HomeFeedTest.uid(friend), null, false)).setup()).get().isFinishing());
        // The same path as chatTab, inlined because the signed-in main screen is already needed
        // above.
        main.findViewById(ViewIds.Id.my).performClick();
        next(MeActivity.class).findViewById(R.id.action2).performClick();
        ChatActivity chat = next(ChatActivity.class);
        // The top bar's right button is tapped only once it exists, since the chat list screen
        // builds its views asynchronously.
        waitUntil("the chat list", () -> chat.findViewById(R.id.peeper_topbar_right_button) != null);
        chat.findViewById(R.id.peeper_topbar_right_button).performClick();
        View[] row = new View[1];
        waitUntil("the friend to pick", () -> {
            // The picker is the most recently added fragment, so its list is searched rather than
            // the chat list underneath.
            RecyclerView list = HomeFeedTest.findRecycler(fragments(chat).get(fragments(chat).size() - 1).getView());
            return (row[0] = HomeFeedTest.row(list, "friend.user")) != null;
        });
        row[0].performClick();
        // Picking the friend starts the camera; the wait only checks that some screen was started
        // before next takes it.
        waitUntil("the camera", () -> HomeFeedTest.startedScreen() != null);
        CameraActivity camera = next(CameraActivity.class);
        // The view that ShareTest.shoot hands back holds the share-option button, whose tap sends
        // the shot photo on to the chat screen.
        ShareTest.shoot(camera).requireView().findViewById(R.id.btn_share_option_show).performClick();
        waitUntil("the chat screen", () -> HomeFeedTest.startedScreen() != null);
        RxPhotoViewerByUserActivity room = next(RxPhotoViewerByUserActivity.class);
        // The full list holding exactly one item is the new room.
        waitUntil("the room on the chat screen", () -> GalleryTest.items(room.findViewById(R.id.full_list_recycler_view)) == 1);
        // The server must agree: the friend has exactly one room, and its JSON mentions my uid.
        JsonObject rooms = sync(friend).getAsJsonObject("chatRoom");
        assertEquals(1, rooms.size());
        assertTrue(rooms.toString(), rooms.toString().contains(HomeFeedTest.uid(me)));
        // the room's photo and its chat: a message sent, the friend's answer shown, then the photo's status
        View root = room.getWindow().getDecorView();
        ((EditText) room.findViewById(R.id.edittext)).setText("hi friend");
        room.findViewById(R.id.ibtn_chat_send).performClick();
        waitUntil("my message to reach the friend", () -> messages(friend).contains("hi friend"));
        // The friend answers about the room's own photo, read from the room's imageId, so the
        // answer lands in this room.
        say(friend, me, rooms.entrySet().iterator().next().getValue().getAsJsonObject().get("imageId").getAsString(), "hi back");
        ((EditText) room.findViewById(R.id.edittext)).setText("how are you");
        room.findViewById(R.id.ibtn_chat_send).performClick();
        waitUntil("the friend's answer", () -> texts(root).contains("hi back") && texts(root).contains("how are you"));
        // Back leaves the chat and reveals the photo status fragment within the same activity.
        room.onBackPressed();
        waitUntil("the photo's status", () -> room.getSupportFragmentManager().findFragmentById(R.id.photo_viewer_fragment_photo_status).isVisible());
        // The status view must not offer the Delete action's text.
        assertFalse(texts(root).contains(room.getString(R.string.PhotoViewer_Delete)));
    }

    /**
     * Rooms are ordered by their latest message, and only others' unread messages are counted.
     * Bob's room, with two newer messages, comes first with a 2. Ann's room, whose last message is
     * my own answer, shows no count.
     */
    @Test
    public void roomsLatestFirstAndOnlyOthersUnreadMessagesCount() throws Exception {
        JsonObject me = createUser("me.user", "password1"), ann = createUser("ann.user", "password1"), bob = createUser("bob.user", "password1");
        HomeFeedTest.befriend(me, ann);
        HomeFeedTest.befriend(me, bob);
        String annImage = GalleryTest.share(HomeFeedTest.token(ann), 1).get(0).getAsString();
        String bobImage = GalleryTest.share(HomeFeedTest.token(bob), 1).get(0).getAsString();
        say(ann, me, annImage, "from ann");
        say(me, ann, annImage, "my answer"); // what I sent, and all before it, is read
        say(bob, me, bobImage, "bob one");
        say(bob, me, bobImage, "bob two");
        ChatActivity chat = chatTab(me);
        RecyclerView list = HomeFeedTest.findRecycler(chat.findViewById(android.R.id.content));
        waitUntil("both rooms", () -> HomeFeedTest.row(list, "bob two") != null && HomeFeedTest.row(list, "my answer") != null);
        View bobRow = HomeFeedTest.row(list, "bob two"), annRow = HomeFeedTest.row(list, "my answer");
        // A smaller top means higher on the list, so bob's room, whose messages were sent later,
        // must come first.
        assertTrue(bobRow.getTop() < annRow.getTop());
        assertTrue(texts(bobRow).toString(), texts(bobRow).contains("2"));
        // Ann's one message was followed by my answer, so neither a 1 nor a 2 may show on her row.
        assertTrue(texts(annRow).toString(), !texts(annRow).contains("1") && !texts(annRow).contains("2"));
    }
}
