/*
 * Checks the Add and Invite tabs, which work from the phone's contacts. A stub contacts provider
 * supplies two numbers, and one of them belongs to a user registered on the server with that
 * phone. The test signs in and sends a friend request to the registered contact from the Add tab.
 * It then invites the other contact by SMS from the Invite tab and inspects the chooser intent the
 * app starts.
 */
package co.alnoto.peeper;

import static co.alnoto.peeper.FriendsTest.rowOf;
import static co.alnoto.peeper.FriendsTest.screen;
import static co.alnoto.peeper.FriendsTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.design.widget.TabLayout;
import co.alnoto.peeper.controller.MainActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

/** Find and invite friends from the phone's contacts. */
public class ContactsTest extends AppTestCase {

    /** The phone's contacts provider, with two phone numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers every query with the same two rows, whatever the uri, projection or selection.
         * The numbers carry dashes while Carl registers with digits only, so Carl is listed only
         * if the app matches numbers across that formatting.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME});
            c.addRow(new Object[] {1, "650-555-0101", "Carl"});
            c.addRow(new Object[] {2, "650-555-0199", "Dana"});
            return c;
        }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void registeredContactIsListedAndAnotherIsInvitedBySms() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        JsonObject carl = new JsonObject();
        // Carl signs up with the first contact's phone number, so the server knows that contact as
        // a user.
        for (String[] kv : new String[][] {{"first_name", "Carl"}, {"last_name", "Contact"}, {"un", "carl.user"},
                {"pw", "password1"}, {"phone", "6505550101"}})
            carl.addProperty(kv[0], kv[1]);
        // The sign-up answer is kept as Carl's session, used later to read his incoming friend
        // requests.
        JsonObject carlSession = post("/api/peep/user?v=2", carl, null);
        // the phone's contacts: Carl uses the app, Dana does not
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Both permissions are granted before the app starts, so it may read the contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS);

        MainActivity main = signedIn(token(me));
        main.findViewById(R.id.peeper_topbar_left_button).performClick();
        // the Add tab: the contact who uses the app, with the buttons to peep or befriend
        waitUntil("Carl on the Add tab", () -> screen(main).containsAll(java.util.Arrays.asList("@carl.user", "Peep", "Add friend")));
        // The right friendship button sends a friend request; the wait then checks Carl's request
        // list on the server and the button's new label.
        rowOf(main, "@carl.user").findViewById(R.id.ll_btn_friendship_right).performClick();
        waitUntil("the request sent", () -> FriendsTest.list(carlSession, "friendRequests").size() == 1 && screen(main).contains("Request sent"));

        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The Invite tab lists only contacts who don't use the app, so Carl must be absent and
        // Dana present.
        waitUntil("Dana on the Invite tab", () -> screen(main).contains("Dana") && !screen(main).contains("Carl"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) continue; // the permission requests
        // With the earlier started activities drained, the SMS chooser is the next one recorded.
        rowOf(main, "Dana").findViewById(R.id.ll_invite).performClick();
        waitUntil("the SMS chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SMS intent in its EXTRA_INTENT.
        Intent sms = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Only the digits of the smsto: address are compared, so 650-555-0199 matches in any
        // formatting.
        assertTrue(sms.getDataString(), sms.getDataString().startsWith("smsto:") && sms.getDataString().replaceAll("\\D", "").endsWith("6505550199"));
        assertEquals("Join me on Peeper! My ID is me.user.", sms.getStringExtra("sms_body"));
    }
}
