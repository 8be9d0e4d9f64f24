package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.memories.MemoriesActivity;
import co.alnoto.peeper.controller.fragment.memories.MemoriesFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the memories calendar diary of one's own photos. */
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

}
