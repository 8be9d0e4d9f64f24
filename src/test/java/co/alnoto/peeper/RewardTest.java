/*
 * Drives the reward centre end to end against the test server: an owned purchase and the shipping
 * form, the unpaid buy path with the event preview, and the rewarded video. Each test first calls
 * billingService, then openRewards signs in and sets the token field. feeds, free, getAddress and
 * get all send that token, so they only work after openRewards. Results are read back from the
 * server, and dialogs are matched by their text through dialogShowing.
 */
package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import co.alnoto.peeper.controller.MainActivity;
import co.alnoto.peeper.controller.activity.reward.EventPreviewActivity;
import co.alnoto.peeper.controller.activity.reward.RewardActivity;
import co.alnoto.peeper.controller.me.MeActivity;
import co.alnoto.peeper.controller.setting.SettingActivity;
import com.android.vending.billing.InAppBillingServiceStandIn;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reward centre: an owned purchase, the event goods preview, the shipping address. */
@Config(qualifiers = "h1400dp")
public class RewardTest extends AppTestCase {
    /**
     * Product id of the event good. Both the server's providerPurchase call and the purchase JSON
     * given to InAppBillingServiceStandIn carry it, so the two name the same good.
     */
    static final String EVENT_A02 = "co.alnoto.peeper.event_a02_kor";
    String token;

    /** The Play Store's billing service as the host binds it: the stand-in, which answers unpaid. */
    static void billingService() {
        // Purchases are cleared through the class itself (ownedCount reads them through a new
        // instance), so a purchase left by an earlier test is gone before the bind.
        InAppBillingServiceStandIn.clearOwnedPurchases();
        // Robolectric answers a bindService with exactly this action and package with the binder
        // of InAppBillingServiceStandIn; any other intent would find no service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingServiceStandIn.class.getName()),
                new InAppBillingServiceStandIn().onBind(null));
    }

    /** Signs in and opens the reward centre from my page's feed count. */
    RewardActivity openRewards() throws Exception {
        token = createUser("me.user", "password1").get("token").getAsString();
        MainActivity main = signedIn(token);
        main.findViewById(ViewIds.Id.my).performClick();
        MeActivity me = next(MeActivity.class);
        // The header appears after the activity starts, so the feed count layout is polled for
        // before it is tapped.
        waitUntil("my page header", () -> me.findViewById(R.id.me_header_feed_count_layout) != null);
        me.findViewById(R.id.me_header_feed_count_layout).performClick();
        return next(RewardActivity.class);
    }

    /**
     * An empty login body with the token returns the current session. Its feed_c is the count the
     * owned purchase raises, to 10000 in the first test.
     */
    int feeds() throws Exception {
        return post("/api/peep/user/login?v=4", new JsonObject(), token).getAsJsonObject("me").get("feed_c").getAsInt();
    }

    /**
     * Scans every dialog Robolectric recorded as shown and skips those no longer showing. It
     * returns the first one whose window holds a shown view with exactly this text; null serves
     * both as a wait condition and as an assertion.
     */
    static Dialog dialogShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && SettingsTest.find(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    @Test
    public void ownedPurchaseIsCreditedOnceAndShippingSaved() throws Exception {
        billingService();
        // the store sold an event good: the provider tells the server, and the phone's store holds the purchase
        JsonObject sale = new JsonObject();
        sale.addProperty("fnName", "providerPurchase");
        sale.addProperty("orderId", "GPA.1234");
        sale.addProperty("productId", EVENT_A02);
        sale.addProperty("purchaseToken", "tok-a02");
        post("/api/test/fn", sale, null);
        InAppBillingServiceStandIn.addOwnedPurchase("tok-a02", "{\"orderId\":\"GPA.1234\",\"packageName\":\"co.alnoto.peeper\","
                + "\"productId\":\"" + EVENT_A02 + "\",\"purchaseState\":0,\"purchaseToken\":\"tok-a02\"}", "sig");

        RewardActivity r = openRewards();
        String register = r.getString(R.string.ChargeFeeds_Shipping_Alert_Register);
        // Waiting for the alert gives the app time to find the owned purchase and report it before
        // the feed count is read.
        waitUntil("the shipping alert", () -> dialogShowing(register) != null);
        assertEquals(10000, feeds());
        // consumed: a second visit finds nothing owned, so nothing more is credited
        assertEquals(0, ownedCount());

        SettingsTest.find(dialogShowing(register).getWindow().getDecorView(), register).performClick();
        SettingActivity s = next(SettingActivity.class);
        String[] rows = s.getResources().getStringArray(R.array.Setting_Shipping_Menu);
        // One value per row of R.array.Setting_Shipping_Menu, in order. The loop runs over
        // rows.length, so this array needs at least as many entries; the ninth is left empty.
        String[] values = {"Kim Minji", "12 Hangang-daero", "Apt 301", "Gyeonggi-do", "Suwon", "16489", "Korea", "1012345678", ""};
        // The ninth title being shown means the whole form, last row included, is laid out on the
        // tall screen before any field is filled.
        waitUntil("the shipping form", () -> SettingsTest.find(s.getWindow().getDecorView(), rows[8]) != null);
        for (int i = 0; i < rows.length; i++) field(SettingsTest.find(s.getWindow().getDecorView(), rows[i])).setText(values[i]);
        s.findViewById(R.id.actionbar_right).performClick();
        waitUntil("the address on the server", () -> getAddress() != null && getAddress().has("city"));
        JsonObject a = getAddress();
        assertEquals("Gyeonggi-do", a.get("state").getAsString());
        assertEquals("Suwon", a.get("city").getAsString());
        assertEquals("Kim Minji", a.get("full_name").getAsString());
    }

    @Test
    public void eventPreviewShowsFourTabsAndAnUnpaidPurchaseCreditsNothing() throws Exception {
        billingService();
        RewardActivity r = openRewards();
        // the goods are on sale once the event has loaded (the cover that refuses taps is gone)
        waitUntil("the event goods on sale", () -> visible(r, R.id.charge_feeds_goods_buy_button) != null
                && r.findViewById(R.id.charge_feeds_disable_view).getVisibility() == View.GONE);
        // the store answers unpaid: no purchase is made and nothing reaches the server
        visible(r, R.id.charge_feeds_goods_buy_button).performClick();
        waitUntil("the payment error", () -> dialogShowing(r.getString(R.string.ChargeFeeds_Payment_Error)) != null);
        // A count of 0 confirms that the refused payment credited nothing on the server.
        assertEquals(0, feeds());

        visible(r, R.id.charge_feeds_goods_detail_layout).performClick();
        EventPreviewActivity p = next(EventPreviewActivity.class);
        TabLayout tabs = p.findViewById(R.id.event_tab_layout);
        assertEquals(4, tabs.getTabCount());
        // the image is sized to the screen's width, and again after a rotation builds the page anew
        int height = p.findViewById(R.id.event_preview_image).getLayoutParams().height;
        assertTrue(height > 0);
        // recreate() rebuilds the activity as a configuration change would. The 100 ms idle lets
        // the new layout run before its height is compared with the first.
        EventPreviewActivity turned = controllerOf(p).recreate().get();
        HomeFeedTest.idle(100);
        assertEquals(height, turned.findViewById(R.id.event_preview_image).getLayoutParams().height);
    }

    @Test
    public void theRewardedVideoPaysOnceADay() throws Exception {
        billingService();
        RewardActivity r = openRewards();
        int before = free();
        // The message is formatted with 5, the amount the first video pays, which matches the
        // before + 5 check.
        String thanks = r.getString(R.string.Reward_Video_Watch_Complete_Message, 5);
        waitUntil("the watch button", () -> visible(r, R.id.watch_button) != null);
        visible(r, R.id.watch_button).performClick();
        waitUntil("the reward message", () -> dialogShowing(thanks) != null);
        assertEquals(before + 5, free());
        // dialogShowing skips dismissed dialogs, so after this a null result can only mean that no
        // new message appeared.
        dialogShowing(thanks).dismiss();
        // a second video the same day plays but pays nothing and shows no message
        visible(r, R.id.watch_button).performClick();
        // There is no event to wait for when nothing should happen, so about a second passes in 50
        // ms steps, calling waitUntil each round, before the checks.
        for (int i = 0; i < 20; i++) { Thread.sleep(50); waitUntil("the answer", () -> true); }
        assertEquals(null, dialogShowing(thanks));
        assertEquals(before + 5, free());
    }

    int free() throws Exception {
        return post("/api/peep/user/login?v=4", new JsonObject(), token).getAsJsonObject("me").get("feed_g").getAsInt();
    }

    JsonObject getAddress() throws Exception {
        // Null when the response has no address or a non-object there, such as JSON null, so the
        // poll above never throws on an early answer.
        com.google.gson.JsonElement a = get("/api/peep/user/profile/address").get("address");
        return a != null && a.isJsonObject() ? a.getAsJsonObject() : null;
    }

    JsonObject get(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER + path).openConnection();
        c.setRequestProperty("Authorization", token);
        // The \A delimiter makes next() return the whole body as one token; an empty body makes
        // next() throw NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new com.google.gson.JsonParser().parse(in.next()).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("data");
        }
    }

    static int ownedCount() throws Exception {
        android.os.Bundle b = com.android.vending.billing.IInAppBillingService.Stub.asInterface(new InAppBillingServiceStandIn().onBind(null))
                .getPurchases(3, "co.alnoto.peeper", "inapp", null);
        // A count of 0 after the reward centre opened shows that the owned purchase was consumed.
        return b.getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    /** The input of the shipping row whose title is this text view. */
    static EditText field(TextView title) {
        // Climbs from the title through its ancestors until one of them contains the shipping
        // input, so the title and its input may sit at different depths in a row.
        ViewGroup row = (ViewGroup) title.getParent();
        while (row.findViewById(R.id.setting_shipping_input) == null) row = (ViewGroup) row.getParent();
        return row.findViewById(R.id.setting_shipping_input);
    }

    /** The first shown view with this id under the activity's window. */
    static View visible(android.app.Activity a, int id) {
        return visible(a.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first, parent before children, in child order. A view with the id that is not shown is
     * skipped, but its children are still searched.
     */
    static View visible(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visible(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        return null;
    }
}
