/*
 * Shows either the terms of use or the privacy policy in a WebView, picking the first page from a
 * TermsType argument that newInstance stores under argumentsKey. After the view exists,
 * configureWebView runs before the first loadTerms so the settings apply to that load. Two radio
 * buttons then switch pages by calling loadTerms, and the back button leaves the fragment. Every
 * Rx subscription goes into disposeBag from PeepFragment.
 */
package co.alnoto.peeper.controller.sign.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import kotlinx.android.synthetic.main.fragment_sign_terms_view.*

class SignUpTermsFragment : PeepFragment()
{
    enum class TermsType
    {
        Service,
        Privacy
    }

    lateinit var viewType: TermsType

    /**
     * Fragment Life cycle
     */

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The argument is required: a fragment not built through newInstance has null arguments
        // and fails here on !!.
        viewType = arguments!!.getSerializable(argumentsKey) as TermsType
        return inflater?.inflate(R.layout.fragment_sign_terms_view, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Must come before loadTerms so JavaScript, viewport and client settings are in place for
        // the first page.
        configureWebView()
        loadTerms(viewType)

        // Bind back button action.
        RxView.clicks(ibtn_back).take(1).subscribe { goBackFragment() }.addTo(disposeBag)

        // Bind term selection action.
        RxCompoundButton.checkedChanges(rb_terms_service)
            .filter { it == true }
            .subscribe { this@SignUpTermsFragment.loadTerms(TermsType.Service) }
            .addTo(disposeBag)

        // Only a button becoming checked triggers a load; the unchecking of the other radio button
        // is filtered out.
        RxCompoundButton.checkedChanges(rb_terms_privacy)
            .filter { it == true }
            .subscribe { this@SignUpTermsFragment.loadTerms(TermsType.Privacy) }
            .addTo(disposeBag)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    private fun loadTerms(type: TermsType)
    {
        when (type)
        {
            TermsType.Service ->
            {
                // Keeps the radio buttons in step when the type comes from the argument rather
                // than from a tap.
                if ( !rb_terms_service.isChecked )
                {
                    rb_terms_service.isChecked = true
                }

                // The address comes from peeper and is converted to a string for loadUrl.
                wv_terms.loadUrl(peeper.urlTermsOfUse.toString())
            }
            TermsType.Privacy ->
            {
                if ( !rb_terms_privacy.isChecked )
                {
                    rb_terms_privacy.isChecked = true
                }

                wv_terms.loadUrl(peeper.urlPrivacyPolicy.toString())
            }
        }
    }

    private fun configureWebView()
    {
        val webView = wv_terms
        // Pages load with JavaScript off; useWideViewPort with loadWithOverviewMode zooms out so a
        // page's width fits the screen.
        webView.settings.javaScriptEnabled = false
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        // With a WebViewClient set, links opened in the page load inside this WebView instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient()
        {
            override fun onProgressChanged(view: WebView, newProgress: Int)
            {
                super.onProgressChanged(view, newProgress)
                // The progress bar is hidden once progress reaches 100 and shown again when a new
                // load reports less than 100; the safe call skips this when the synthetic view
                // lookup finds no bar.
                pb_terms?.let { pb ->
                    if ( pb.isShown )
                    {
                        if ( newProgress >= 100 )
                            pb.visibility = View.GONE
                    }
                    else
                    {
                        if ( newProgress < 100 )
                            pb.visibility = View.VISIBLE
                    }
                }
            }
        }
    }



    /**
     * Companion object
     */

    companion object
    {
        val argumentsKey = "terms_type"

        fun newInstance(type: TermsType): SignUpTermsFragment
        {
            val fragment = SignUpTermsFragment()
            fragment.arguments = Bundle().apply { putSerializable(argumentsKey, type) }
            return fragment
        }
    }
}
