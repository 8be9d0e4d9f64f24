/*
 * Shows a ranking page in a WebView with JavaScript turned off, a loading dialog until the page
 * finishes, and a close button that pops the fragment. newInstance stores the URL under
 * kRankingUrl. onCreateView inflates and configures the WebView, and onViewCreated then shows the
 * dialog, loads the URL and subscribes to the close taps. The progress callback dismisses the
 * dialog that onViewCreated created, through the shared peepLoading field.
 */
package co.alnoto.peeper.controller.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.common.view.LoadingDialog
import co.alnoto.peeper.databinding.FragmentRankingWebviewBinding
import com.jakewharton.rxbinding2.view.RxView

class RankingWebViewFragment : PeepFragment() {

    companion object {
        val kRankingUrl = "RankingUrl"

        /**
         * A null data leaves the arguments unset, so the url read in onViewCreated is null.
         */
        fun newInstance(data : String?): RankingWebViewFragment {
            val rankingFragment = RankingWebViewFragment()
            data?.let {
                val bundle = Bundle()
                bundle.putString(kRankingUrl, data)
                rankingFragment.arguments = bundle
            }
            return rankingFragment
        }
    }

    /**
     * This is assigned in onCreateView; the ?. uses after that skip their steps if it is absent.
     */
    private var binding: FragmentRankingWebviewBinding? = null

    /**
     * This is created in onViewCreated and cleared by the progress callback after it dismisses the
     * dialog.
     */
    private var peepLoading : LoadingDialog ? =null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(kRankingUrl)

        // The dialog is shown before the load begins, so the progress callback can dismiss it when
        // progress reaches 100.
        this.peepLoading =
                    LoadingDialog.LoadingDialogBuilder(this.context)
                            .setMessage("loading...")
                            .build()
                this.peepLoading?.show()

        binding?.webview?.loadUrl(url)

        // The subscription is added to disposeBag so that it is disposed together with the
        // fragment's other subscriptions.
        binding?.close?.let { button ->
            RxView.clicks(button)
                .subscribe {
                    this.popFragment()
                }
                .addToDisposeBag(this.disposeBag)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRankingWebviewBinding.inflate(inflater, container, false)

        binding?.let { binding ->
            binding.webview.settings.javaScriptEnabled = false
            binding.webview.settings.useWideViewPort = true
            // With useWideViewPort, the page starts zoomed out to fit the screen width.
            binding.webview.settings.loadWithOverviewMode = true
            // A default WebViewClient keeps followed links inside this WebView.
            binding.webview.webViewClient = WebViewClient()

            binding.webview.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(webview: WebView?, progress : Int) {
                    super.onProgressChanged(webview, progress)
                    // Hide the loading dialog once the page is fully loaded, otherwise make sure the web view is visible
                    if (binding.webview.isShown && progress >= 100) {
                        peepLoading?.dismiss()
                        // Setting the field to null makes repeated 100% callbacks skip dismiss; a
                        // hidden view at progress below 100 is made visible instead.
                        peepLoading = null
                    } else if (!binding.webview.isShown && progress < 100) {
                        binding.webview.visibility = View.VISIBLE
                    }
                }
            }
        }

        // This returns null only if inflation left the binding unset.
        return binding?.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
