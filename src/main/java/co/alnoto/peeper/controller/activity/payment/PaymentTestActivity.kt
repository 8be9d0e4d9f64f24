/*
 * Runs a card payment test inside a WebView. onCreate builds a test user and a nice/card payment
 * setting, hands both to PaymentWebViewClient, and turns on JavaScript, mixed content and
 * third-party cookies for the same WebView. If the launching intent carries data, that URL goes
 * through loadRedirectUrl; otherwise a bundled HTML asset is loaded with a query string. Intents
 * that arrive later through onNewIntent go through the same redirect handler, so both entry paths
 * share one scheme check.
 */
package co.alnoto.peeper.controller.activity.payment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.databinding.ActivityPaymentTestBinding
import co.alnoto.peeper.e.PayMethod
import co.alnoto.peeper.e.PaymentSetting
import co.alnoto.peeper.e.PaymentUser
import co.alnoto.peeper.e.PaymentWebViewClient
import co.alnoto.peeper.e.PgProvider

class PaymentTestActivity : PeepBaseActivity() {

    private val schemePrefix = "iamportnice://"
    private lateinit var niceClient: PaymentWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityPaymentTestBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_test)

        val userData = PaymentUser(
            "tester", "tester", 1004, "tester@mail.example", "010-0000-0000",
            "서울", "123-456"
        )

        val iamportSetting = PaymentSetting(
            PgProvider.nice, "",
            PayMethod.card, userData
        )

        val webSettings = findViewById<WebView>(ViewIds.Id.webView).settings
        webSettings.javaScriptEnabled = true

        niceClient = PaymentWebViewClient(this, findViewById<WebView>(ViewIds.Id.webView), iamportSetting, userData)
        findViewById<WebView>(ViewIds.Id.webView).webViewClient = niceClient
        findViewById<WebView>(ViewIds.Id.webView).webChromeClient = WebChromeClient()

        // Mixed-content mode and third-party cookie settings exist only from API 21 (Lollipop), so
        // older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            val cm = CookieManager.getInstance()
            cm.acceptCookie()
            cm.setAcceptThirdPartyCookies(findViewById<WebView>(ViewIds.Id.webView), true)
        }

        val intent = intent.data

        if (intent != null) {
            loadRedirectUrl(intent.toString())
        } else {
            val data = "?storeIdentifier=YOUR_MERCHANT_ID"

            findViewById<WebView>(ViewIds.Id.webView).loadUrl("file:///android_asset/IAMPortPay.html$data")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When there is no data, toString gives the string "null", which fails the prefix check in
        // loadRedirectUrl, so nothing is loaded.
        loadRedirectUrl(intent?.data.toString())
    }

    // Loads the web address (http or https) that follows the app scheme in a redirect URL
    private fun loadRedirectUrl(url: String) {
        // The length check keeps substring in range. The prefix is 14 characters long, so a URL
        // needs at least 17 characters, and the text from index 17 onward is kept.
        if (url.startsWith(schemePrefix) && url.length >= schemePrefix.length + 3) {
            val iamportRedirectURL = url.substring(schemePrefix.length + 3)
            val scheme = Uri.parse(iamportRedirectURL).scheme
            // Only http and https targets are loaded; a null scheme fails both equals checks.
            if (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) {
                findViewById<WebView>(ViewIds.Id.webView).loadUrl(iamportRedirectURL)
            }
        }
    }
}
