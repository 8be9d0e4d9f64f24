/*
 * This file holds the first sign-up step, which collects a first and a last name. Next is enabled
 * only while both fields hold text. A tap on Next packs both names into a SignUpUserInfo and hands
 * it to SignUpPhoneFragment. Two underlined, tinted links open SignUpTermsFragment for the service
 * and privacy terms. Each stream subscription is created in onViewCreated, and all but the
 * back-button one are added to disposeBag.
 */
package co.alnoto.peeper.controller.sign.signup

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.PermissionHelper
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.sign.model.SignUpUserInfo
import co.alnoto.peeper.ui2.Observables
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit

//SignUp First, Second Name 저장 用
class SignUpFragment : PeepFragment() {
    companion object {
        /**
         * Builds an instance with no arguments bundle; the screen needs no input state.
         */
        fun create(): SignUpFragment {
            val fragment = SignUpFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_sign_up_name, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The permission request runs each time the view is created, before any stream is wired.
        this.peepActivity.requestPermissions(arrayOf(
                PermissionHelper.PermissionType.READ_SMS,
                PermissionHelper.PermissionType.WRITE_EXTERNAL_STORAGE,
                PermissionHelper.PermissionType.READ_PHONE_STATE))

        // RxTextView.textChanges emits the current text as soon as it is subscribed. Because of
        // that, combineLatest below gets both values at once and sets the button state at once
        // instead of waiting for typing.
        val firstName = RxTextView.textChanges(view.findViewById<EditText>(ViewIds.Id.et_sign_up_first_name))
                .map(CharSequence::isNotEmpty)
        val lastName = RxTextView.textChanges(view.findViewById<EditText>(ViewIds.Id.et_sign_up_last_name))
                .map(CharSequence::isNotEmpty)

        // The button is enabled only when both names are non-empty. For example, "Ann" with ""
        // gives true && false, which leaves Next disabled. A name made only of spaces still counts
        // as non-empty.
        val enabled = Observables.combineLatest(firstName, lastName) { e1, e2 -> e1 && e2 }
        addToBag(enabled.subscribe(RxView.enabled(view.findViewById<Button>(ViewIds.Id.btn_next))), disposeBag)

        val back = RxView.clicks(view.findViewById<ImageButton>(ViewIds.Id.ibtn_back))
        back.subscribe({
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            KeyboardUtils.hideKeyboard(view.findViewById<ImageButton>(ViewIds.Id.ibtn_back))
            goBackFragment()
        })

        // throttleFirst passes the first tap and drops taps for one second after it. A double tap
        // therefore pushes only one SignUpPhoneFragment.
        addToBag(RxView.clicks(view.findViewById<Button>(ViewIds.Id.btn_next))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({
                    KeyboardUtils.hideKeyboard(view.findViewById<EditText>(ViewIds.Id.et_sign_up_first_name))
                    // The names are read straight from the EditTexts at tap time rather than from
                    // the textChanges streams.
                    val userInfo = SignUpUserInfo(view.findViewById<EditText>(ViewIds.Id.et_sign_up_first_name).text.toString(),
                            view.findViewById<EditText>(ViewIds.Id.et_sign_up_last_name).text.toString())

                    //다음 화면 이동
                    goToFragment(fragment = SignUpPhoneFragment.newInstance(userInfo), animations = TransitionAnimations.horizontalTransitions)
                }), disposeBag)

        addToBag(RxView.clicks(view.findViewById<TextView>(ViewIds.Id.tv_terms_service))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({
                    KeyboardUtils.hideKeyboard(view.findViewById<TextView>(ViewIds.Id.tv_terms_service))
                    // No animations argument is passed here, unlike the Next transition.
                    goToFragment(SignUpTermsFragment.newInstance(SignUpTermsFragment.TermsType.Service))
                }), disposeBag)

        addToBag(RxView.clicks(view.findViewById<TextView>(ViewIds.Id.tv_terms_privacy))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({
                    KeyboardUtils.hideKeyboard(view.findViewById<TextView>(ViewIds.Id.tv_terms_privacy))
                    goToFragment(SignUpTermsFragment.newInstance(SignUpTermsFragment.TermsType.Privacy))
                }), disposeBag)

        // 밑줄 넣기
        var textStr = getString(R.string.SignUp_Name_Term_Info02)
        val spannableStr = SpannableStringBuilder(textStr)
        val colorSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.Common_Peeper, null))
        // Both spans cover the whole string, from 0 to its length, so the entire link text is
        // coloured and underlined. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // unstyled.
        spannableStr.setSpan(colorSpan, 0, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStr.setSpan(UnderlineSpan(), 0, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textService = view.findViewById<TextView>(ViewIds.Id.tv_terms_service)
        textService.text = spannableStr

        // textStr is reassigned to the privacy text, so the spans below use this string's own
        // length.
        textStr = getString(R.string.SignUp_Name_Term_Info04)
        val spannableStrPrivacy = SpannableStringBuilder(textStr)
        val colorLinkPrivacy = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.Common_Peeper, null))
        spannableStrPrivacy.setSpan(colorLinkPrivacy, 0, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStrPrivacy.setSpan(UnderlineSpan(), 0, textStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textPrivacy = view.findViewById<TextView>(ViewIds.Id.tv_terms_privacy)
        textPrivacy.text = spannableStrPrivacy
    }
}
