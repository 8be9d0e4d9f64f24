package co.alnoto.peeper;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.memories.MemoriesActivity;
import co.alnoto.peeper.controller.activity.memories.invite.MemoriesInviteActivity;
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment;
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment2;
import co.alnoto.peeper.controller.fragment.memories.MemoriesPagerFragment;
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity;
import co.alnoto.peeper.controller.popup.MemoriesReserveDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The memories calendar diary of one's own photos. */
public class MemoriesTest extends AppTestCase {

    static RecyclerView list(MemoriesActivity a) {
        for (Fragment f : fragments(a))
            if (f instanceof MemoriesFragment && f.getView() != null) return f.getView().findViewById(R.id.full_list_recycler_view);
        return null;
    }

    static int items(MemoriesActivity a) {
        RecyclerView r = list(a);
        return r == null || r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    static final long DAY = 86400000L;
    private final TimeZone deviceZone = TimeZone.getDefault();

    /** The phone is set to the zone of the account (Asia/Seoul), as its owner's would be. */
    @org.junit.Before
    public void seoulPhone() { TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul")); }

    @After
    public void restoreZone() { TimeZone.setDefault(deviceZone); }

    /** stubs/server's test function: the photo or the account made at an earlier time. */
    static void backdate(String key, String id, long ct) throws Exception {
        JsonObject b = new JsonObject();
        b.addProperty("fnName", "backdate");
        b.addProperty(key, id);
        b.addProperty("ct", ct);
        post("/api/test/fn", b, null);
    }

    /** Shares one photo of the user's, taken at ct; returns its id. */
    static String photo(String token, long ct) throws Exception {
        String id = new JsonParser().parse(DiscoveryTest.share(token, 1)).getAsJsonObject().getAsJsonObject("result")
                .getAsJsonObject("data").getAsJsonObject("image").keySet().iterator().next();
        backdate("imageId", id, ct);
        return id;
    }

    static MemoriesActivity openMemories(String token) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // screens of an earlier start
        MainActivity main = signedIn(token);
        HomeFeedTest.idle(1000); // home's notices arrive
        main.findViewById(ViewIds.Id.memories).performClick();
        return next(MemoriesActivity.class);
    }

    static RecyclerView laidOut(RecyclerView r) {
        // what an earlier layout posted runs first: the calendar cell adds its one pager fragment by a transaction
        shadowOf(android.os.Looper.getMainLooper()).idle();
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 8000);
        return r;
    }

    /** The calendar's pager: the last one added, should the cell have added a second before the first committed. */
    static MemoriesPagerFragment pager(MemoriesActivity a) {
        MemoriesPagerFragment last = null;
        for (Fragment f : fragments(a)) if (f instanceof MemoriesFragment)
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c instanceof MemoriesPagerFragment) last = (MemoriesPagerFragment) c;
        return last;
    }

    /**
     * Pages the calendar to the month of time t (the newest month is the last page) until its title shows; the
     * screen itself pages to the newest day's month once its memories arrive.
     */
    static void showMonth(MemoriesActivity a, long t) throws Exception {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(t);
        int back = (now.get(Calendar.YEAR) - then.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - then.get(Calendar.MONTH);
        waitUntil("the month's title", () -> {
            // looked up each time: the calendar cell may add a second pager while the first is pending
            ViewPager p = pager(a).requireView().findViewById(ViewIds.Id.container);
            int want = p.getAdapter().getCount() - 1 - back;
            if (p.getCurrentItem() == want && titled(a, t)) return true;
            // selected again when the list was rebuilt meanwhile: a new title cell shows the screen's own month
            p.setCurrentItem(p.getCurrentItem() != want ? want : want > 0 ? want - 1 : want + 1);
            return false;
        });
    }

    /** The calendar cell of day t, in the month page that shows it. */
    static View dayCell(MemoriesActivity a, long t) {
        String month = ExtensionsKt.formatDate(t, ExtensionsKt.createMonthFormat());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        for (Fragment f : pager(a).getChildFragmentManager().getFragments()) {
            if (!(f instanceof MemoriesFragment2) || f.getView() == null) continue;
            if (!month.equals(ExtensionsKt.formatDate(f.getArguments().getLong("currentTime"), ExtensionsKt.createMonthFormat()))) continue;
            RecyclerView r = laidOut(f.getView().findViewById(ViewIds.Id.container));
            for (int i = 0; i < r.getChildCount(); i++)
                if (texts(r.getChildAt(i)).equals(java.util.Collections.singletonList(String.valueOf(c.get(Calendar.DAY_OF_MONTH))))) return r.getChildAt(i);
        }
        return null;
    }

    /** Whether the memories screen offers the reservation once it has shown its diary. */
    static boolean offered(String token) throws Exception {
        ShadowDialog.reset();
        MemoriesActivity a = openMemories(token);
        waitUntil("the diary", () -> items(a) > 0);
        HomeFeedTest.idle(1000);
        return ShadowDialog.getLatestDialog() instanceof MemoriesReserveDialog;
    }

    /** The month title above the calendar. */
    static boolean titled(MemoriesActivity a, long t) {
        // data binding writes a changed title at the next frame
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return texts(laidOut(list(a))).contains(ExtensionsKt.formatMonthYear(t, Locale.getDefault()));
    }

    @Test
    public void diaryShowsTodaysPhotosAndDeletesTheDay() throws Exception {
        String token = createUser("me.user", "password1").get("token").getAsString();
        DiscoveryTest.share(token, 1);
        DiscoveryTest.share(token, 3);
        MainActivity main = signedIn(token);
        main.findViewById(ViewIds.Id.memories).performClick();
        MemoriesActivity mem = next(MemoriesActivity.class);
        // title, calendar, info, upgrade, diary title + the day's two photos + the delete cell
        waitUntil("today's two photos", () -> items(mem) == 8);
        RecyclerView r = list(mem);
        r.scrollToPosition(7);
        waitUntil("the delete cell", () -> r.findViewById(R.id.memories_delete_button) != null);
        r.findViewById(R.id.memories_delete_button).performClick();
        waitUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the day is emptied: only the placeholder cell follows the calendar
        waitUntil("the emptied day", () -> items(mem) == 6);
    }

    @Test
    public void changeMonthSelectADayAndDeleteOnePhoto() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        String token = me.get("token").getAsString();
        long now = System.currentTimeMillis();
        // half past midnight in Seoul, 35 days back: still the day before in UTC
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now - 35 * DAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 30);
        long old = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        long created = c.getTimeInMillis(); // the account began the month before
        backdate("uid", me.getAsJsonObject("me").get("uid").getAsString(), created);
        photo(token, old);
        photo(token, now);
        photo(token, now);
        MemoriesActivity mem = openMemories(token);
        waitUntil("today's two photos", () -> items(mem) == 8);

        // one of today's photos removed in the viewer: today keeps the other
        RecyclerView r = laidOut(list(mem));
        r.findViewHolderForAdapterPosition(5).itemView.performClick(); // past title, calendar, info, upgrade, diary title
        NewPhotoViewerActivity viewer = next(NewPhotoViewerActivity.class);
        viewer.findViewById(ViewIds.Id.actionbar_right).performClick();
        waitUntil("the menu", () -> ShadowPopupMenu.getLatestPopupMenu() != null);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        waitUntil("one photo left today", () -> items(mem) == 7);
        HomeFeedTest.idle(1000); // the calendar goes back to the newest day after a delete

        // the month of the older photo: its title, and its day selected shows that photo
        showMonth(mem, old);
        waitUntil("the older day's cell", () -> dayCell(mem, old) != null);
        dayCell(mem, old).performClick();
        String oldDay = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).format(new java.util.Date(old));
        waitUntil("the older day's photo", () -> items(mem) == 7 && texts(laidOut(list(mem))).contains(oldDay));

        // the month the account began, the page before: no day of it is marked, and a day there only tells so
        waitUntil("the first month's day cell", () -> dayCell(mem, created) != null);
        assertFalse(((co.alnoto.peeper.common.view.HadItemLinearLayout) dayCell(mem, created)).isHadItem());
        dayCell(mem, created).performClick();
        String none = RuntimeEnvironment.getApplication().getString(R.string.Memories_NoImageToast);
        waitUntil("the no-photo note", () -> none.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFullStoreOffersTheReservationOnceAndTheUpgradeOpensTheInvitePage() throws Exception {
        JsonObject me = createUser("me.user", "password1");
        String token = me.get("token").getAsString();
        long now = System.currentTimeMillis();
        backdate("uid", me.getAsJsonObject("me").get("uid").getAsString(), now - 30 * DAY);
        for (int d = 1; d < 20; d++) photo(token, now - d * DAY);
        HomeFeedTest.addNotice(2, "RESERVE_MEMORIES", null, null);
        assertFalse("19 of 20 days taken", offered(token));
        photo(token, now); // the 20th day takes the last slot
        MemoriesActivity mem = openMemories(token);
        waitUntil("the reservation offer", () -> ShadowDialog.getLatestDialog() instanceof MemoriesReserveDialog);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.Id.popup_right_button).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = RuntimeEnvironment.getApplication().getString(R.string.Popup_MemoriesReservation_Success);
        waitUntil("the reservation", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && done.equals(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the upgrade row opens the invite page
        RecyclerView r = laidOut(list(mem));
        r.findContainingItemView(r.findViewById(R.id.memories_used_days)).performClick();
        next(MemoriesInviteActivity.class);

        // the reservation is kept: the memories screen opened again offers nothing
        assertFalse(offered(token));
    }
}
