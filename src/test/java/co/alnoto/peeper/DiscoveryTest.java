/*
 * Exercises the discovery screen and the award tabs against the test server. Helpers stage the
 * data directly: share uploads a generated PNG in two steps, gift sends feeds between users, and
 * testFn calls server test hooks. Other helpers find the discovery fragment, an award page's list
 * and the ranking history among the activity's fragments, so tests can wait for lists to fill and
 * compare their row texts. The tests then walk the popular photos and users, award rankings and
 * monthly cards, an award popup, the rank notice and paging.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.discovery.DiscoveryActivity;
import co.alnoto.peeper.controller.fragment.discovery.DiscoveryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import co.alnoto.peeper.controller.fragment.award.AwardTabFragment;
import co.alnoto.peeper.pager.FragmentListPagerAdapter;
import co.alnoto.peeper.controller.fragment.award.RankingHistoryFragment;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

/** Discovery (popular photos and users) and awards. */
public class DiscoveryTest extends AppTestCase {

    /** A tiny PNG. */
    static byte[] png() throws Exception {
        // A 4 by 4 RGB image encoded as PNG in memory, so uploads need no file.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** Shares one photo as the user would, with the given audience (3 = everyone); returns the upload answer. */
    static String share(String token, int permission) throws Exception {
        // The upload has two steps. prepare announces one planned photo with its audience and an
        // empty user_ids list, and returns the upload_id that the multipart post must carry.
        JsonObject p = new JsonObject();
        p.addProperty("planned", 1);
        p.addProperty("permission", permission);
        p.add("user_ids", new JsonArray());
        String uploadId = post("/api/peep/images/prepare", p, token).get("upload_id").getAsString();
        // The boundary must not occur inside the text parts or the PNG bytes, or the server would
        // split the body there.
        String boundary = "b0undary";
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/api/peep/images?v=4").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream o = c.getOutputStream()) {
            // Writes the upload_id form field, then the image part's headers; the PNG bytes follow
            // directly, and the closing boundary line ends the body.
            o.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload_id\"\r\n\r\n" + uploadId + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            o.write(png());
            o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1; a read with this non-empty buffer never returns 0, so the
        // loop stops only at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        String s = new String(b.toByteArray(), StandardCharsets.UTF_8);
        // Any answer without a true success flag fails the test with the server's full text.
        if (!s.contains("\"success\":true")) throw new IllegalStateException(s);
        return s;
    }

    /**
     * The first DiscoveryFragment among the activity's fragments, or null before one is attached.
     */
    static DiscoveryFragment shown(DiscoveryActivity a) {
        for (Fragment f : fragments(a)) if (f instanceof DiscoveryFragment) return (DiscoveryFragment) f;
        return null;
    }

    /**
     * Three public photos from two users must yield five cells, including a strip naming the two
     * popular users.
     */
    @Test
    public void discoveryShowsPopularPhotosAndUsers() throws Exception {
        String alice = createUser("alice.pop", "password1").get("token").getAsString();
        String bob = createUser("bob.pop", "password1").get("token").getAsString();
        share(alice, 3);
        share(bob, 3);
        share(bob, 3);
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        main.findViewById(ViewIds.Id.discovery).performClick();
        DiscoveryActivity disc = next(DiscoveryActivity.class);
        // shown and the adapter are checked for null before the count, because the fragment and
        // its list appear asynchronously.
        waitUntil("the discovery list", () -> shown(disc) != null
                && ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter() != null
                && ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter().getItemCount() == 5);
        // users cell, banner, three public photos (no more pages, so no progress cell)
        assertEquals(5, ((RecyclerView) shown(disc).requireView().findViewById(ViewIds.Id.recycler)).getAdapter().getItemCount());
        // the strip shows the two popular users' (first) names
        assertEquals("[First, First]", GalleryTest.rows(shown(disc).requireView().findViewById(ViewIds.Id.recycler)).get(0).toString());

    }

    /**
     * Gives amount feeds from one user to another by posting to the receiver's feed endpoint.
     */
    static void gift(JsonObject from, JsonObject to, int amount) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("amount", amount);
        post("/api/peep/feed/user/" + HomeFeedTest.uid(to), b, HomeFeedTest.token(from));
    }

    /**
     * Calls a server test hook by name with up to two arguments. A null key leaves that argument
     * out, and values are sent as strings, so 1 goes as "1" and -1 as "-1".
     */
    static void testFn(String fn, String key, Object value, String key2, Object value2) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("fnName", fn);
        if (key != null) b.addProperty(key, String.valueOf(value));
        if (key2 != null) b.addProperty(key2, String.valueOf(value2));
        post("/api/test/fn", b, null);
    }

    /** The award tabs' pages: today's groups, today's members, highest votes, the monthly cards. */
    static Fragment awardPage(DiscoveryActivity disc, int page) {
        // Takes the page by index from the award pager's adapter: 0 for today's groups, 1 for
        // today's members, 3 for the monthly cards. Returns null when no AwardTabFragment is
        // attached.
        for (Fragment f : fragments(disc))
            if (f instanceof AwardTabFragment)
                return ((FragmentListPagerAdapter) ((ViewPager) f.getView().findViewById(R.id.award_pager)).getAdapter()).getItem(page);
        return null;
    }

    static RecyclerView awardList(DiscoveryActivity disc, int page) {
        Fragment f = awardPage(disc, page);
        // Null while the page or its view doesn't exist yet, so waits can poll this before the
        // page is built.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.recycler);
    }

    /**
     * Selects the tab in each attached AwardTabFragment.
     */
    static void selectTab(DiscoveryActivity disc, int page) {
        for (Fragment f : fragments(disc))
            if (f instanceof AwardTabFragment) ((TabLayout) f.getView().findViewById(R.id.award_tab_layout)).getTabAt(page).select();
    }

    /**
     * band becomes a group account, and fan2's gifts are moved a month back. Last month amy then
     * has 30 and band 20. Today ben has 40, amy and cat 20 each, and band 10.
     */
    @Test
    public void awardsRankTodaysMembersWithHistoryAndMonthlyCards() throws Exception {
        JsonObject fan = createUser("fan.user", "password1"), fan2 = createUser("fan2.user", "password1");
        JsonObject amy = createUser("amy.user", "password1"), ben = createUser("ben.user", "password1"),
                cat = createUser("cat.user", "password1"), band = createUser("band.user", "password1");
        // With accountType 1, band is the one user on today's group list.
        testFn("changeAccountType", "uid", HomeFeedTest.uid(band), "accountType", 1);
        gift(fan2, amy, 30);
        gift(fan2, band, 20);
        // Shifts the gifts given so far a month back, so fan2's 30 and 20 count only toward last
        // month's cards.
        testFn("moveGifts", "months", -1, null, null);
        gift(fan, ben, 40);
        gift(fan, amy, 20);
        gift(fan, cat, 20);
        gift(fan, band, 10);
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        main.findViewById(ViewIds.Id.discovery).performClick();
        DiscoveryActivity disc = next(DiscoveryActivity.class);
        disc.findViewById(R.id.top_bar_award_button).performClick();
        // Item 1 is band, the only group; the list has two items in all.
        waitUntil("the award tabs", () -> awardList(disc, 0) != null && GalleryTest.items(awardList(disc, 0)) == 2);
        // band leads today's groups with 10; its two first places include last month, when it was
        // the only group.
        assertEquals("[1st, First band.user, 10 feeds in total, 1st place 2 times]", GalleryTest.rows(awardList(disc, 0)).get(1).toString());
        selectTab(disc, 1);
        // Four items: a leading row, then ben, amy and cat; band, a group, is not among the
        // members.
        waitUntil("today's members", () -> GalleryTest.items(awardList(disc, 1)) == 4);
        List<List<String>> members = GalleryTest.rows(awardList(disc, 1));
        // Ben leads with 40. amy's one first place comes from last month's 30, and cat, never
        // first, has no place count. The tied rows are compared as a set, so their order doesn't
        // matter.
        assertEquals("[1st, First ben.user, 40 feeds in total, 1st place 1 time]", members.get(1).toString());
        // a tie shares the place
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("[2nd, First amy.user, 20 feeds in total, 1st place 1 time]",
                "[2nd, First cat.user, 20 feeds in total]")), new java.util.HashSet<>(java.util.Arrays.asList(members.get(2).toString(), members.get(3).toString())));

        // Tapping a member opens their ranking history.
        HomeFeedTest.row(awardList(disc, 1), "ben.user").performClick();
        // the month's one day with feeds: 40, first place
        waitUntil("ben's history", () -> history(disc) != null && GalleryTest.rows((RecyclerView) history(disc).getView().findViewById(R.id.recycler)).toString().matches("\\[\\[.*, 40 feeds, 1st\\]\\]"));
        // The history's back button closes it before the tabs are used again.
        history(disc).getView().findViewById(R.id.back_button).performClick();

        selectTab(disc, 3);
        // Four rows on the group side: the Group/Personal switch, today's leading group, last
        // month's group of the month and last month's top donor to groups.
        waitUntil("the monthly cards", () -> GalleryTest.items(awardList(disc, 3)) == 4);
        assertEquals("[[Group, Personal], [Leading group this month, First band.user, 10 feeds, See First band.user], "
                + "[Group of the month (" + lastMonth() + "), First band.user, 20 feeds, 1 taking part, 20 feeds in all, See First band.user], "
                + "[Top donor to groups (" + lastMonth() + "), First fan2.user, 20 feeds, 1 taking part, 20 feeds in all, See First fan2.user]]",
                GalleryTest.rows(awardList(disc, 3)).toString());
        // Switching to Personal shows the members' cards; amy, with 30 last month, is member of
        // the month.
        HomeFeedTest.row(awardList(disc, 3), "Personal").findViewById(R.id.classify_personal).performClick();
        waitUntil("the members' cards", () -> GalleryTest.rows(awardList(disc, 3)).toString().contains("Member of the month"));
        assertEquals("[Member of the month (" + lastMonth() + "), First amy.user, 30 feeds, 1 taking part, 30 feeds in all, See First amy.user]",
                GalleryTest.rows(awardList(disc, 3)).get(2).toString());

        // a rotation builds the history anew for the same member
        selectTab(disc, 1);
        HomeFeedTest.row(awardList(disc, 1), "ben.user").performClick();
        waitUntil("ben's history again", () -> history(disc) != null);
        // recreate rebuilds the activity as a configuration change would; the new instance must
        // show ben's history again.
        DiscoveryActivity turned = controllerOf(disc).recreate().get();
        waitUntil("ben's history after a rotation", () -> history(turned) != null
                && GalleryTest.rows((RecyclerView) history(turned).getView().findViewById(R.id.recycler)).toString().matches("\\[\\[.*, 40 feeds, 1st\\]\\]"));
    }

    static String lastMonth() {
        // YearMonth.toString joins the year and a two-digit month with a dash; minusMonths(1)
        // rolls January back to December of the previous year.
        return java.time.YearMonth.now().minusMonths(1).toString();
    }

    static Fragment history(DiscoveryActivity disc) {
        for (Fragment f : fragments(disc)) if (f instanceof RankingHistoryFragment) return f;
        return null;
    }

    /**
     * With no data staged, the group page has one item. Tapping it opens an image popup whose
     * picture must load within 50 rounds of idle(100).
     */
    @Test
    public void awardPopupShowsItsPicture() throws Exception {
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        main.findViewById(ViewIds.Id.discovery).performClick();
        DiscoveryActivity disc = next(DiscoveryActivity.class);
        disc.findViewById(R.id.top_bar_award_button).performClick();
        waitUntil("the award tabs", () -> awardList(disc, 0) != null && GalleryTest.items(awardList(disc, 0)) == 1);
        GalleryTest.rows(awardList(disc, 0));
        awardList(disc, 0).getChildAt(0).performClick();
        co.alnoto.peeper.controller.activity.guide.ImagePopupActivity popup = next(co.alnoto.peeper.controller.activity.guide.ImagePopupActivity.class);
        android.widget.ImageView image = popup.findViewById(R.id.image_popup_image);
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) HomeFeedTest.idle(100);
        assertTrue(image.getDrawable() != null);
    }

    /** The rank notice the main screen shows within six seconds, past the other notices. */
    static co.alnoto.peeper.controller.popup.RankDialog rankDialog() throws Exception {
        // Each of the 60 rounds idles, then confirms any showing AlertDialog so it no longer
        // stands in the way, and returns the first showing RankDialog.
        for (int i = 0; i < 60; i++) {
            HomeFeedTest.idle(100);
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog && d.isShowing()) // the welcome notice comes first
                    ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                if (d instanceof co.alnoto.peeper.controller.popup.RankDialog && d.isShowing()) return (co.alnoto.peeper.controller.popup.RankDialog) d;
            }
        }
        return null;
    }

    /**
     * A RANK_PERIOD notice shows the rank dialog on sign-in; dismissing it for today must keep it
     * from showing on the next sign-in.
     */
    @Test
    public void rankNoticeShowsUntilDismissedForToday() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        HomeFeedTest.addNotice(2, "RANK_PERIOD", null, null);
        signedIn(HomeFeedTest.token(me));
        co.alnoto.peeper.controller.popup.RankDialog shown = rankDialog();
        assertTrue(shown != null);
        shown.findViewById(R.id.popup_today_dismiss_button).performClick();
        assertTrue(!shown.isShowing());
        HomeFeedTest.idle(200);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what the first start opened
        // The same user signs in again on the same day, so rankDialog must run out its rounds and
        // return null.
        signedIn(HomeFeedTest.token(me));
        assertTrue(rankDialog() == null);
    }

    @Test
    public void scrollingToTheEndLoadsMorePhotos() throws Exception {
        String alice = createUser("alice.pop", "password1").get("token").getAsString();
        // The 32 photos the final count relies on come from these four shares.
        for (int i = 0; i < 4; i++) GalleryTest.share(alice, 8);
        MainActivity main = signedIn(createUser("me.user", "password1").get("token").getAsString());
        main.findViewById(ViewIds.Id.discovery).performClick();
        DiscoveryActivity disc = next(DiscoveryActivity.class);
        // users, banner, the first 30 photos and the progress cell
        waitUntil("the first page", () -> shown(disc) != null && GalleryTest.items(shown(disc).getView().findViewById(R.id.recycler)) == 33);
        RecyclerView list = shown(disc).getView().findViewById(R.id.recycler);
        // Each fling is followed by an idle, so the list can scroll and ask for the next page
        // before the next fling.
        for (int i = 0; i < 5; i++) { list.fling(0, 20000); HomeFeedTest.idle(1000); } // a swipe up to the end
        // then all 32 photos, and no more pages
        waitUntil("the next page", () -> { HomeFeedTest.idle(50); return GalleryTest.items(list) == 34; });
    }
}
