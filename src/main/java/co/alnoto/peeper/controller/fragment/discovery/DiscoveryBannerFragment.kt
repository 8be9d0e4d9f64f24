/*
 * Shows a banner's web page in a WebView with JavaScript turned off. A loading dialog stays up
 * until the page reports full progress, and a close button pops the fragment. newInstance passes
 * the URL under kBannerUrl in the arguments. onCreateView creates the binding and configures the
 * WebView; then onViewCreated creates the dialog, starts the load and wires the close button. The
 * progress callback and onViewCreated share the peepLoading field.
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
import co.alnoto.peeper.databinding.FragmentDiscoveryBannerBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers

class DiscoveryBannerFragment : PeepFragment() {

    companion object {
        val kBannerUrl = "BannerUrl"

        /**
         * When data is null, no arguments are set, so onViewCreated reads a null url.
         */
        fun newInstance(data : String?): DiscoveryBannerFragment {
            val discoveryFragment = DiscoveryBannerFragment()
            data?.let {
                val bundle = Bundle()
                bundle.putString(kBannerUrl, data)
                discoveryFragment.arguments = bundle
            }
            return discoveryFragment
        }
    }

    /**
     * This is nullable and set in onCreateView; the later ?. calls quietly skip loading and close
     * wiring if it is missing.
     */
    private var binding : FragmentDiscoveryBannerBinding ? = null

    /**
     * onViewCreated sets this, and the progress callback dismisses it and clears it.
     */
    var peepLoading : LoadingDialog ? =null

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(kBannerUrl)

        // The dialog is built and shown before loadUrl so that the first progress callbacks
        // already find it to dismiss.
        this.peepLoading =
                    LoadingDialog.LoadingDialogBuilder(this.context)
                            .setMessage("loading...")
                            .build()
        this.peepLoading?.show()

        binding?.webview?.loadUrl(url)

        binding?.close?.let { button ->
            RxView.clicks(button)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { this.popFragment() }
                    .addToDisposeBag(this.disposeBag)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDiscoveryBannerBinding.inflate(inflater, container, false)

        binding?.let { binding ->
            binding.webview.settings.javaScriptEnabled = false
            // Together with loadWithOverviewMode, this lets the page use its wide viewport and
            // starts it zoomed out to fit the screen width.
            binding.webview.settings.useWideViewPort = true
            binding.webview.settings.loadWithOverviewMode = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            binding.webview.webViewClient = WebViewClient()

            binding.webview.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(webview: WebView?, progress : Int) {
                    super.onProgressChanged(webview, progress)
                    // Hide the loading dialog once the page is fully loaded, otherwise make sure the web view is visible
                    if (binding.webview.isShown && progress >= 100) {
                        peepLoading?.dismiss()
                        // Clearing the field makes later 100% callbacks skip the dismiss. Trace:
                        // progress 40 while hidden makes the view visible, then 100 while shown
                        // dismisses once.
                        peepLoading = null
                    } else if (!binding.webview.isShown && progress < 100) {
                        binding.webview.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
