/*
 * Tests friend requests, search, following and the friends list through the app's screens,
 * checking each result on screen and on the server. screen lays every list out on a tall canvas
 * before reading texts, so rows past the visible area still count. find, tap and rowOf then locate
 * a text's view, its clickable ancestor or its list row. settled waits until the app has no
 * request in flight, and the tests call it before tapping friendship buttons. list reads the
 * server's view of a user's friends, requests or peepings to confirm what the buttons did.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import co.alnoto.peeper.controller.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Friends and following: friend requests, search by id, follow, friend and unfriend. */
public class FriendsTest extends AppTestCase {

    /**
     * token and uid read a session object of the shape createUser returns.
     */
    static String token(JsonObject s) { return s.get("token").getAsString(); }
    static String uid(JsonObject s) { return s.getAsJsonObject("me").get("uid").getAsString(); }

    /** The user ids of a list of stubs/server (friends, friendRequests, peepings) as the user sees it. */
    static JsonArray list(JsonObject user, String type) throws Exception {
        // One page from cursor 0 with pageSize 1000 holds the whole list for these tests.
        java.net.URLConnection c = new java.net.URL(SERVER + "/api/peep/users?cursor=0&mode=1&pageSize=1000&type=" + type).openConnection();
        c.setRequestProperty("Authorization", token(user));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result")
                    .getAsJsonObject("data").getAsJsonArray("list");
        }
    }

    /** Lays every list out on a tall screen, so that all its rows are views. */
    static void layoutAll(View v) {
        if (v instanceof RecyclerView) {
            // Exact 480 by 8000 specs make each recycler lay out enough rows for these tests;
            // other groups are only descended into, not measured.
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 8000);
        }
        // The recursion also enters a recycler's own children, so nested lists get laid out too.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layoutAll(((ViewGroup) v).getChildAt(i));
    }

    /** The texts the screen shows, every list row laid out. */
    static List<String> screen(MainActivity main) {
        layoutAll(main.getWindow().getDecorView());
        return texts(main.getWindow().getDecorView());
    }

    /** The shown TextView whose text is exactly this, or null. */
    static View find(View v, String text) {
        // Matches the exact text, and only on a shown view, so hidden copies of a label are
        // skipped; the first match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the nearest clickable view around the text, once it shows. */
    static void tap(MainActivity main, String text) throws Exception {
        // Waiting on screen lays the lists out, so find then sees the row's view.
        waitUntil("\"" + text + "\" on screen", () -> screen(main).contains(text));
        // Climbs from the text to its first ancestor with a click listener, the view a finger
        // would hit.
        View v = find(main.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Runs the search as the keyboard's search key would, through onEditorAction.
     */
    static void search(MainActivity main, String query) {
        EditText et = main.findViewById(R.id.et_find_friend);
        et.setText(query);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the app has no request in flight (a tap waits for the refresh the last one started). */
    static void settled() throws Exception {
        // Reaches the app's PeepServer through the App instance; an empty
        // getNetworkInProgress().get() means every answer is in.
        co.alnoto.peeper.model.PeepServer server = ((App) org.robolectric.RuntimeEnvironment.getApplication()).getPeeper().getServer();
        waitUntil("the requests to finish", () -> server.getNetworkInProgress().get().isEmpty());
    }

    /**
     * Waits for the latest dialog to show, then presses the given AlertDialog button, such as
     * BUTTON_POSITIVE to confirm.
     */
    static void answer(int button) throws Exception {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void friendRequestsAreAcceptedAndIgnored() throws Exception {
        JsonObject me = createUser("me.user", "password1"), anna = createUser("anna.user", "password1"), bob = createUser("bob.user", "password1");
        // A friend post to my uid with another user's token is that user's request to me.
        post("/api/peep/user/" + uid(me) + "/friend", new JsonObject(), token(anna));
        post("/api/peep/user/" + uid(me) + "/friend", new JsonObject(), token(bob));
        MainActivity main = signedIn(token(me));
        main.findViewById(R.id.peeper_topbar_right_button).performClick();
        // the Me tab's header counts the requests and opens them
        waitUntil("the request count", () -> screen(main).containsAll(java.util.Arrays.asList("Friend requests", "2")));
        tap(main, "Friend requests");
        waitUntil("the two requests", () -> screen(main).containsAll(java.util.Arrays.asList("@anna.user", "@bob.user")));
        // Settling first makes the row buttons act on the list as its last refresh left it.
        settled();
        rowOf(main, "@anna.user").findViewById(R.id.layout_accept).performClick();
        waitUntil("the accepted row to go", () -> !screen(main).contains("@anna.user"));
        rowOf(main, "@bob.user").findViewById(R.id.layout_delete).performClick();
        waitUntil("the ignored row to go", () -> !screen(main).contains("@bob.user"));
        // Each side sees the other as its only friend.
        assertEquals(uid(anna), list(me, "friends").get(0).getAsString());
        assertEquals(uid(me), list(anna, "friends").get(0).getAsString());
        assertEquals(0, list(bob, "friends").size());
        assertEquals(0, list(me, "friendRequests").size());
    }

    /** The list row (the recycler's child) that shows this text. */
    static View rowOf(MainActivity main, String text) {
        // Lays out first, so rows past the screen exist, then climbs from the text until its
        // parent is the RecyclerView, giving the row itself.
        layoutAll(main.getWindow().getDecorView());
        View v = find(main.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void searchByIdThenFollowBefriendAndUnfriend() throws Exception {
        JsonObject me = createUser("me.user", "password1"), carl = createUser("carl.user", "password1");
        MainActivity main = signedIn(token(me));
        openFriends(main);
        waitUntil("the friends list", () -> screen(main).contains("No friends yet"));
        // an empty search sends nothing and keeps the friends list
        search(main, "");
        waitUntil("the friends list", () -> screen(main).contains("No friends yet"));
        search(main, "carl");
        waitUntil("carl found", () -> screen(main).containsAll(java.util.Arrays.asList("@carl.user", "Peep", "Add friend")));

        // The left button toggles following: Peep becomes Peeping and back, checked against the
        // server's peepings list.
        main.findViewById(R.id.ll_btn_friendship_left).performClick();
        waitUntil("following carl", () -> screen(main).contains("Peeping") && list(me, "peepings").size() == 1);
        settled();
        main.findViewById(R.id.ll_btn_friendship_left).performClick();
        waitUntil("not following carl", () -> screen(main).contains("Peep") && list(me, "peepings").size() == 0);

        settled();
        // The right button sends a friend request.
        main.findViewById(R.id.ll_btn_friendship_right).performClick();
        // the button shows the sent request as soon as the server answers
        waitUntil("the request sent", () -> screen(main).contains("Request sent") && list(carl, "friendRequests").size() == 1);
        // Carl accepts my request on the server. The new search refreshes the buttons, which show
        // neither Request sent nor Add friend once we are friends.
        post("/api/peep/user/" + uid(me) + "/friend?accepting=1", new JsonObject(), token(carl));
        search(main, "carl");
        waitUntil("friends", () -> !screen(main).contains("Request sent") && !screen(main).contains("Add friend"));
        settled();
        // On a friend, the right button unfriends after a confirm, which removes the friendship on
        // both sides.
        main.findViewById(R.id.ll_btn_friendship_right).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("unfriended", () -> screen(main).contains("Add friend") && list(me, "friends").size() == 0);
        assertEquals(0, list(carl, "friends").size());
    }

    /**
     * The right button's action depends on the pending request. For dora's request to me it
     * accepts. For my request to eve it withdraws, after a confirm.
     */
    @Test
    public void friendButtonAcceptsAReceivedRequestAndWithdrawsASentOne() throws Exception {
        JsonObject me = createUser("me.user", "password1"), dora = createUser("dora.user", "password1"), eve = createUser("eve.user", "password1");
        post("/api/peep/user/" + uid(me) + "/friend", new JsonObject(), token(dora));
        // My post to eve's uid is my request to her.
        post("/api/peep/user/" + uid(eve) + "/friend", new JsonObject(), token(me));
        MainActivity main = signedIn(token(me));
        openFriends(main);
        search(main, "dora");
        waitUntil("dora's request", () -> screen(main).containsAll(java.util.Arrays.asList("@dora.user", "Accept")));
        settled();
        main.findViewById(R.id.ll_btn_friendship_right).performClick();
        waitUntil("friends with dora", () -> !screen(main).contains("Accept") && list(dora, "friends").size() == 1);

        search(main, "eve");
        waitUntil("the sent request", () -> screen(main).containsAll(java.util.Arrays.asList("@eve.user", "Request sent")));
        settled();
        // withdrawing asks first; "No" keeps the request
        main.findViewById(R.id.ll_btn_friendship_right).performClick();
        // settled then makes sure nothing is still in flight before the server's request list is
        // checked.
        answer(DialogInterface.BUTTON_NEGATIVE);
        settled();
        assertEquals(1, list(eve, "friendRequests").size());
        main.findViewById(R.id.ll_btn_friendship_right).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the request withdrawn", () -> screen(main).contains("Add friend") && list(eve, "friendRequests").size() == 0);
    }

    /**
     * With 25 friends the whole list must arrive, and a later visit must build it anew, dropping a
     * friend who unfriended me in the meantime.
     */
    @Test
    public void aLongFriendListComesWholeAndIsReplacedOnTheNextVisit() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        JsonObject[] friends = new JsonObject[25];
        for (int i = 0; i < friends.length; i++) {
            friends[i] = createUser("friend" + i, "password1");
            // Each pair of posts is my request and the friend's acceptance, making the two
            // friends.
            post("/api/peep/user/" + uid(friends[i]) + "/friend", new JsonObject(), token(me));
            post("/api/peep/user/" + uid(me) + "/friend?accepting=1", new JsonObject(), token(friends[i]));
        }
        MainActivity main = signedIn(token(me));
        openFriends(main);
        RecyclerView rows = HomeFeedTest.findRecycler(main.findViewById(R.id.container));
        // the finder, then every friend
        waitUntil("25 friends", () -> rows.getAdapter().getItemCount() == 26);
        // friend24 unfriends me on the server alone, so only a fresh load can drop him from the
        // list.
        post("/api/peep/user/" + uid(me) + "/unfriend", new JsonObject(), token(friends[24]));
        // Back leaves the friends list; reopening it builds a new recycler in the container,
        // looked up again below.
        main.onBackPressed();
        openFriends(main);
        RecyclerView again = HomeFeedTest.findRecycler(main.findViewById(R.id.container));
        waitUntil("24 friends", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 25 && !screen(main).contains("@friend24"));
    }

    /**
     * Lays out while waiting for the home header's friends label, taps it, then waits for the
     * friends list's search field.
     */
    static void openFriends(MainActivity main) throws Exception {
        waitUntil("the home header", () -> { layoutAll(main.getWindow().getDecorView()); return main.findViewById(R.id.tv_home_header_friends) != null; });
        main.findViewById(R.id.tv_home_header_friends).performClick();
        waitUntil("the friends list", () -> main.findViewById(R.id.et_find_friend) != null);
    }
}
