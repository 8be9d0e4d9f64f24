/*
 * Edits the user's status message with a live character counter and a 60-character limit. When
 * created with the top-bar flag, it also acts as a standalone screen with back and save buttons.
 * Each text change updates the counter and tracks crossings of the limit in `overLimit`. Save is
 * then enabled or disabled either through the host `SettingListener` or, with no listener,
 * directly on the top-bar save area. Saving sends only the message through a profile update
 * request and shows a dialog; closing that dialog pops the fragment and hides the keyboard. Every
 * subscription is put into `disposeBag`.
 */
package co.alnoto.peeper.controller.setting.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.controller.setting.SettingListener
import co.alnoto.peeper.databinding.SettingStatusMessageBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.http.request.profile.ProfileUpdateRequest
import co.alnoto.peeper.model.server.ModifyProfileRequest
import co.alnoto.peeper.ui2.ResponseHandler
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers

class StatusMessageFragment : PeepFragment() {

    /**
     * Assigned in `onCreateView`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binder: SettingStatusMessageBinding
    /**
     * A length of exactly 60 is still allowed; 61 turns the counter red and disables saving.
     */
    val maxLength = 60
    /**
     * Remembers which side of the limit was last reported, so the listener or button is updated
     * only when the limit is crossed, not on every keystroke.
     */
    var overLimit = false
    /**
     * Unlike in `ChangePasswordFragment`, a host without `SettingListener` is accepted, and the
     * fragment then toggles its own save area.
     */
    var listener: SettingListener? = null
        private set

    companion object StatusMessageFragmentCompanion {

        val visibleTopBarKey = "visibleTopBar"

        /**
         * The default false leaves the top bar hidden, so a host is expected to supply its own
         * save control.
         */
        fun createInstance(visible: Boolean = false): StatusMessageFragment {
            return StatusMessageFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(visibleTopBarKey, visible)
                }
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is SettingListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = SettingStatusMessageBinding.inflate(inflater, container, false)
        // When no current user value is present, the layout is bound to a freshly created model
        // instead of null.
        binder.model = peep.me.get().value ?: UserViewModel.create("", peep.peeper)
        return binder.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key is written by `createInstance`; when it is missing, the value defaults to false.
        if (this.arguments.getBoolean(visibleTopBarKey, false)) {
            requireView().findViewById<View>(ViewIds.Id.actionbar_common).visibility = View.VISIBLE
            (requireView().findViewById<TextView>(ViewIds.Id.textview_title)).setText(R.string.Settings_Menu02)

            (requireView().findViewById<View>(ViewIds.Id.actionbar_right) as RelativeLayout).visibility = View.VISIBLE
            (requireView().findViewById<View>(ViewIds.Id.btn_actionbar_right) as Button).text = getString(R.string.Save)

            // Back pops the fragment, then hides the keyboard opened in `onViewCreated`.
            com.jakewharton.rxbinding2.view.RxView.clicks(requireView().findViewById<RelativeLayout>(ViewIds.Id.actionbar_left)).subscribe {
                popFragment()
                KeyboardUtils.hideKeyboard(requireView().findViewById<View>(ViewIds.Id.et_status_message))
            }.addDisposable(disposeBag)

            com.jakewharton.rxbinding2.view.RxView.clicks(requireView().findViewById<RelativeLayout>(ViewIds.Id.actionbar_right)).subscribe {
                // The request carries only `msg`; other profile fields are not set here.
                updateProfile(ProfileUpdateRequest().apply { msg = getStatusMessage() })
            }.addDisposable(disposeBag)
        }

        // Prefills the existing message and moves the cursor to its end.
        val status = peep.me.get().value?.msg?.get()
        status?.let {
            (requireView().findViewById<View>(ViewIds.Id.et_status_message) as EditText).setText(it)
            (requireView().findViewById<View>(ViewIds.Id.et_status_message) as EditText).setSelection(it.length)
        }

        // Runs at once for the prefilled text too, so the counter and limit state match it from
        // the start. With 61 characters and `overLimit` false, the counter turns red, saving is
        // disabled, and `overLimit` becomes true. Deleting back to 60 reverses all three.
        RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.Id.et_status_message)).subscribe {
            val messageLength = it.length
            val messageCountTextView = requireView().findViewById<TextView>(ViewIds.Id.tv_status_message_count)
            val maxCountTextView = requireView().findViewById<TextView>(ViewIds.Id.tv_status_message_count_limit)
            val confirm = requireView().findViewById<RelativeLayout>(ViewIds.Id.actionbar_right)

            if (messageLength > maxLength && !overLimit) {
                messageCountTextView.setTextColor(resources.getColor(R.color.sign_text_red))

                // With a listener present, the listener alone decides what to do and the save area
                // here is left unchanged.
                if (listener == null) {
                    confirm.isEnabled = false
                } else {
                    listener?.onSettingChanged(false)
                }

                overLimit = true

            } else if (messageLength <= maxLength && overLimit) {
                messageCountTextView.setTextColor(resources.getColor(R.color.Common_Secondary_Text))

                if (listener == null) {
                    confirm.isEnabled = true
                } else {
                    listener?.onSettingChanged(true)
                }

                overLimit = false
            }

            // An empty field hides both counters; they reappear as soon as text is typed.
            if (messageLength == 0) {
                messageCountTextView.visibility = View.GONE
                maxCountTextView.visibility = View.GONE
            } else if (messageCountTextView.visibility == View.GONE) {
                messageCountTextView.visibility = View.VISIBLE
                maxCountTextView.visibility = View.VISIBLE
            }

            // Shows the raw length even past the limit, for example "65".
            messageCountTextView.text = messageLength.toString()
        }.addDisposable(disposeBag)

        KeyboardUtils.showKeyboard(requireView().findViewById(ViewIds.Id.et_status_message))
    }

    fun getStatusMessage(): String {
        return (requireView().findViewById(ViewIds.Id.et_status_message) as EditText).text.toString()
    }

    /**
     * Both the success and error dialogs use this listener. Dismissing either one by OK, cancel or
     * otherwise pops the fragment, even after a failed update.
     */
    private val ProfileUpdateSuccessDismissListener = DialogInterface.OnDismissListener {
        popFragment()
        KeyboardUtils.hideKeyboard(requireView().findViewById<View>(ViewIds.Id.et_status_message))
    }

    /**
     * Wraps the fields in `ModifyProfileRequest`, attaches the success and error handlers to a
     * `ResponseHandler`, then subscribes that handler itself to the request.
     */
    fun updateProfile(profile: ProfileUpdateRequest) {
        val request = ModifyProfileRequest(profile)
        ResponseHandler.create(request)
                .setSuccessHandler {
                    // The response can arrive after the fragment was removed, and
                    // `requireActivity` would then throw.
                    if (!isAdded) return@setSuccessHandler
                    AlertDialog.Builder(requireActivity())
                            .setMessage(getString(R.string.Settings_Edit_Profile_Update_Success))
                            .setPositiveButton(R.string.Message_OK, null)
                            .setOnCancelListener(ProfileUpdateSuccessCancelListener)
                            .setOnDismissListener(ProfileUpdateSuccessDismissListener)
                            .create()
                            .show()
                }
                .setErrorHandler {
                    // The same guard applies on failure; the dialog shows the server's
                    // `errorDescription`.
                    if (!isAdded) return@setErrorHandler
                    AlertDialog.Builder(requireActivity())
                            .setMessage(it.errorDescription)
                            .setPositiveButton(R.string.Message_OK, null)
                            .setOnCancelListener(ProfileUpdateFailureCancelListener)
                            .setOnDismissListener(ProfileUpdateSuccessDismissListener)
                            .create()
                            .show()
                }
                .run {
                    // Inside `run`, `this` is the `ResponseHandler`. `observeOn` makes its
                    // callbacks, and so the dialogs, run on the main thread.
                    peeper.request(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this)
                }
    }
}
