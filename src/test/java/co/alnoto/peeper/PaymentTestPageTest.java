package co.alnoto.peeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import co.alnoto.peeper.controller.activity.payment.PaymentTestActivity;
import co.alnoto.peeper.e.PaymentWebViewClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The payment test page. In this flavor its gate keeps the Settings row away, so the page is
 * started by its intent, as a build whose gate opens would start it.
 */
public class PaymentTestPageTest extends AppTestCase {

    @Test
    public void thePageLoadsItsAssetAndItsClientHandsPaymentsOn() throws Exception {
        signedIn(createUser("me.user", "password1").get("token").getAsString());
        ActivityController<PaymentTestActivity> c = Robolectric.buildActivity(PaymentTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentTestActivity.class)).setup();
        WebView web = c.get().findViewById(ViewIds.Id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/IAMPortPay.html?storeIdentifier=YOUR_MERCHANT_ID", page);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("IAMPortPay.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("function requestIAMPortPay(setting)"));
        }

        // each resource the page loads has the client ask the page to pay, with the test buyer
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof PaymentWebViewClient);
        client.onLoadResource(web, "https://cdn.iamport.kr/js/iamport.payment-1.1.5.js");
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:requestIAMPortPay(") && call.endsWith(")"));
        JsonObject setting = new JsonParser().parse(call.substring(call.indexOf('(') + 1, call.length() - 1)).getAsJsonObject();
        assertEquals("nice", setting.get("pg").getAsString());
        assertEquals("card", setting.get("pay_method").getAsString());
        assertEquals("peeper", setting.get("app_scheme").getAsString());

        // web addresses stay in the page; a payment app's intent link goes to that app
        assertFalse(client.shouldOverrideUrlLoading(web, "https://web.nicepay.co.kr/smart/interfaceURL.jsp"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the screens started so far
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://pay?order=1#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end"));
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("ispmobile://pay?order=1", app.getDataString());

        // the payment app's return to the page loads the web address it carries
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("iamportnice://?u=https://pay.example/done")));
        assertEquals("https://pay.example/done", shadowOf(web).getLastLoadedUrl());
    }
}
