/*
 * Runs a payment page in a WebView and hands non-web links to other apps. Every resource load
 * injects a requestIAMPortPay call carrying the setting's JSON. Bank-pay links are rewritten by
 * buildRequestInfo and sent to the bank app by explicit component, and other non-web schemes are
 * parsed as intent URIs. When no activity takes them, a market details page is tried.
 */
package co.alnoto.peeper.e

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.URISyntaxException

class PaymentWebViewClient(
    private val activity: Activity,
    private val target: WebView,
    private val setting: PaymentSetting,
    private val user: PaymentUser

) : WebViewClient() {
    /**
     * Reset by buildRequestInfo, then set to the value of the last listed query key that the URL
     * holds.
     */
    private var lastResult = ""
    private val requestCode = 1
    private val interfaceUrl = "https://web.nicepay.co.kr/smart/interfaceURL.jsp"
    private val bankPayTransUrl = "https://web.nicepay.co.kr/smart/bank/payTrans.jsp"
    private val bankPayPackage = "com.kftc.bankpay.android"

    /**
     * Fills in the user only when the setting has none, so a user already on the setting wins;
     * this changes the shared setting object.
     */
    init {
        if (setting.user == null) {
            setting.user = user
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        val jsonSetting: String = setting.toJson()
        val loadUrl = "javascript:requestIAMPortPay($jsonSetting)"

        target.loadUrl(loadUrl)
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        var url = url
        // Returning false lets the WebView load these itself; returning true below means the link
        // was handled here.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
            return false
        }
        var intent: Intent? = null
        try {
            // The query parameters become the requestInfo extra, and the launch waits for a result
            // under requestCode.
            if (url.startsWith(ExternalApps.bankPayScheme())) {
                url = buildRequestInfo(url)
                intent = Intent(Intent.ACTION_MAIN)
                intent.component = ComponentName(
                    "com.kftc.bankpay.android",
                    "com.kftc.bankpay.android.activity.MainActivity"
                )
                intent.putExtra("requestInfo", url)
                activity.startActivityForResult(intent, requestCode)
                return true
            }
            // Only the parsed intent's data string is reused, in a new ACTION_VIEW intent, so its
            // component and extras are not carried over.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent?.let {
                val uri = Uri.parse(it.dataString)
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: URISyntaxException) {
            // A malformed intent URI is left to the WebView.
            return false
        } catch (e: ActivityNotFoundException) {
            // 앱이 설치되어 있지 않으면 마켓으로 보낸다.
            return intent?.let {
                // A known scheme opens that app's store page. Otherwise the intent's package, or
                // its component's package, picks the market page. With neither, the link is
                // reported as not handled.
                val scheme: String? = it.scheme
                if (scheme != null && handleAppScheme(scheme)) {
                    true
                } else (it.getPackage() ?: it.component?.packageName)?.let {
                    activity
                        .startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$it")
                            )
                        )
                    true
                } ?: false
            } ?: false
        }

        return true
    }

    protected fun handleAppScheme(scheme: String): Boolean {
        if (ExternalApps.paymentAppScheme().startsWith(scheme, ignoreCase = true)) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${ExternalApps.paymentAppPackage()}")
                )
            )
            return true
        }
        if (ExternalApps.bankPayScheme().startsWith(scheme, ignoreCase = true)) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${ExternalApps.bankPayPackage()}")
                )
            )
            return true
        }
        return false
    }


    @Throws(URISyntaxException::class)
    private fun buildRequestInfo(url: String): String {
        // Cleared first, so a URL with none of the listed keys leaves it empty.
        lastResult = ""
        val uri = Uri.parse(url)
        val params = HashMap<String, String>()
        // Only the first value of each parameter name is kept.
        for (key in uri.queryParameterNames) {
            if (key != null) {
                val paramValue = uri.getQueryParameter(key)
                if (paramValue != null) params[key] = paramValue
            }
        }
        val paramsKey = listOf(
            "firm_name",
            "amount",
            "serial_no",
            "approve_no",
            "receipt_yn",
            "user_key",
            "callbackparam2",
            ""
        )
        val param_Info = StringBuilder()
        // Output follows this list's order, not the URL's, drops unlisted keys and starts with
        // "&": "?amount=10&x=1&firm_name=F" gives "&firm_name=F&amount=10" plus the fixed callback
        // pairs.
        for (key in paramsKey) {
            val paramValue = params[key]
            if (paramValue != null) {
                if (paramsKey.contains(key)) lastResult =
                    paramValue
                param_Info.append("&").append(key).append("=").append(paramValue)
            }
        }
        // These two fixed pairs end every result, whatever the URL held.
        param_Info.append("&callbackparam1=nothing").append("&callbackparam3=nothing")
        return param_Info.toString()
    }
}
