/*
 * Screen where the user sets the sharing options of one upload: who sees it, how long until it
 * disappears, whether chat and download are on, and a tag text. Its views feed the UploadViewModel
 * passed to create(), and observers on that model feed the views back. One overlay holds either
 * the permission picker or the time picker, and dismissPicker() closes it. Pressing the show
 * button posts a SendEvent. The tag field's focus and the keyboard callbacks hide and restore the
 * option rows, so the order of the focusable toggles matters.
 */
package co.alnoto.peeper.controller.share.photo

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addDisposable
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.KeyboardListener
import co.alnoto.peeper.calendar.KeyboardObserver
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.controller.fragment.fan.GuideFragment
import co.alnoto.peeper.controller.fragment.share.ShareFriendsFragment
import co.alnoto.peeper.controller.share.model.SendEvent
import co.alnoto.peeper.databinding.ShareOptionBinding
import co.alnoto.peeper.http.model.AccountType
import co.alnoto.peeper.model.Persist
import co.alnoto.peeper.model.SharePermission
import co.alnoto.peeper.model.upload.UploadState
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_share_option.*
import java.util.concurrent.TimeUnit

class ShareOptionFragment : PeepFragment(), KeyboardListener {
    companion object Companion {

        /**
         * Use this factory instead of the constructor, because onViewCreated reads the lateinit
         * task. It also resets the upload status to pending, which enables the show button through
         * the status observer.
         */
        fun create(task: UploadViewModel, chatLocked: Boolean = false, tag: String? = null, hasBackground: Boolean = true): ShareOptionFragment {
            return ShareOptionFragment().apply {
                task.status.set(UploadState.pending)
                this.task = task
                this.chatLocked = chatLocked
                this.shareTag = tag
                this.backgroundEnabled = hasBackground
            }
        }
    }

    /**
     * True while the overlay holds the permission picker. dismissPicker uses it so that the friend
     * list opens only after a permission choice, not after a time choice.
     */
    private var permissionPickerShown = false
    private var chatLocked: Boolean = false
    private var shareTag: String? = null
    private lateinit var keyboardWatcher: KeyboardObserver
    private var backgroundEnabled = true
    lateinit var task: UploadViewModel

    /**
     * Extra expiry choices, in hours, set by the account type. Admin gets 8760, 720 and 168 hours;
     * ApprovedByPeeper gets 720 down to 48; everyone else gets none. The list is lazy, so it is
     * computed once from the account loaded at first access.
     */
    private val AdminOptions: Array<Int> by lazy {
        when {
            peep.me.get().value?.accountType == AccountType.Admin ->
                arrayOf(365 * 24, 30 * 24, 7 * 24)
            peep.me.get().value?.accountType == AccountType.ApprovedByPeeper ->
                arrayOf(30 * 24, 7 * 24, 6 * 24, 5 * 24, 4 * 24, 3 * 24, 2 * 24)
            else -> arrayOf()
        }
    }

    /**
     * Number labels for the picker. The extra hours come first, then 24 down to 1 hours, then 30,
     * 20 and 10 minutes. An ordinary account gets 27 entries.
     */
    private val TimesText: Array<String> by lazy {
        (AdminOptions.map(Int::toString) + (24 downTo 1).map(Int::toString) + (30 downTo 10 step 10).map(Int::toString)).toTypedArray()
    }

    /**
     * Unit labels kept parallel to TimesText: hours for each hour entry and minutes for the last
     * three.
     */
    private val TimesTextInfo: Array<String> by lazy {
        (AdminOptions.map { getString(R.string.SharedPicker_Hours) } + (24 downTo 1).map { getString(R.string.SharedPicker_Hours) } + (30 downTo 10 step 10).map { getString(R.string.SharedPicker_Minutes) }).toTypedArray()
    }

    /**
     * Expiry values in seconds, parallel to both label arrays. The minute entries are 3 downTo 1
     * times 600, which gives 1800, 1200 and 600, so index 24 of an ordinary account pairs the
     * value 1800 with the label "30" and minutes. All three arrays must keep the same order and
     * length.
     */
    private val Times: Array<Int> by lazy {
        (AdminOptions.map { it * 60 * 60 } + (24 downTo 1).map { it * 60 * 60 } + (3 downTo 1).map { it * 60 * 10 }).toTypedArray()
    }

    /**
     * The picker uses indices 0, 1 and 2 of this resource array for everyone, friends and selected
     * friends.
     */
    private val ShowTo: Array<String> by lazy {
        resources.getStringArray(R.array.Share_Show_To_Menu)
    }

    /**
     * These flags are reset in each onViewCreated, because a recreated view has new pickers that
     * need their values again.
     */
    private var permissionPickerNeedsSetup = true
    private var timePickerNeedsSetup = true

    /**
     * The selected expiry, seeded once from the task. Its observer in onViewCreated writes each
     * change back to task.expirySeconds.
     */
    private val selectedDisappearIn: ObservableValue2<Int> by lazy { ObservableValue2(task.expirySeconds.value) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = ShareOptionBinding.inflate(inflater, container, false).rootLayout

    override fun onDestroyView() {
        // Detaches the observer that onViewCreated created, so it stops calling back into this
        // fragment once the view is gone.
        keyboardWatcher.detach()
        Logger.debug(FeatureFlag.ShareImage, "onDestroyView")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        permissionPickerNeedsSetup = true

        timePickerNeedsSetup = true
        // Requires a non-null view. The display height is passed to the keyboard observer, and
        // this fragment becomes its listener.
        keyboardWatcher = KeyboardObserver(view!!, peepActivity.displaySize.y)
        keyboardWatcher.setListener(this)

        tv_share_option_show_to.text = when (task.sharePermission.value) {
            SharePermission.selectedFriends -> buildShowToSummary()
            SharePermission.friends -> ShowTo[1]
            SharePermission.all -> ShowTo[0]
            else -> ShowTo[0]
        }
        // The task's expiry must be one of the Times values. Otherwise indexOf returns -1 and
        // indexing the label arrays throws.
        tv_share_option_disappear_in.text = "${TimesText[Times.indexOf(selectedDisappearIn.value)]} ${TimesTextInfo[Times.indexOf(selectedDisappearIn.value)]}"
        cb_share_option_chat.isChecked = task.chatEnabled.value
        cb_share_option_download.isChecked = task.downloadEnabled.value

        // Making the tag field non-focusable first keeps it from taking focus and the keyboard
        // while a picker is open. dismissPicker makes it focusable again.
        addDisposable(RxView.clicks(tv_share_option_show_to).subscribe {
            et_share_option_tag.isFocusable = false
            et_share_option_tag.isFocusableInTouchMode = false
            openPermissionPicker()
        }, disposeBag)
        addDisposable(RxView.clicks(tv_share_option_disappear_in).subscribe {
            et_share_option_tag.isFocusable = false
            et_share_option_tag.isFocusableInTouchMode = false
            showTimePicker()
        }, disposeBag)

        if (backgroundEnabled) {
            // A tap on the background goes to dismissPicker, which closes an open picker or else
            // leaves the screen.
            addDisposable(RxView.clicks(background).subscribe { dismissPicker() }, disposeBag)
        } else {
            background.visibility = View.GONE
        }

        // delay emits on a background scheduler, so observeOn brings the result back to the main
        // thread before any view is touched.
        addDisposable(
                RxView.focusChanges(et_share_option_tag)
                        .filter(FocusedPredicate)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { isFocus ->
                            if (isFocus) {
                                // Hides the options, the show button and the activity's next
                                // button while the keyboard is up. clearFragmentStack brings the
                                // first two back.
                                if (ll_share_option.visibility == View.VISIBLE) ll_share_option.visibility = View.GONE
                                if (btn_share_option_show.visibility == View.VISIBLE) btn_share_option_show.visibility = View.GONE
                                val button2 = peepActivity.findViewById<Button>(R.id.btn_photo_next)
                                if (button2 != null && button2.visibility == View.VISIBLE) button2.visibility = View.GONE
                            }
                        }, disposeBag)

        // While the user's guide mode is on, the chat guide shows on the first click only. No
        // stored entry means no write and no popup.
        addDisposable(RxView.clicks(ll_share_option_chat).subscribe {
            val me = peep.me.get().value
            if (me != null && me.guide.get()) {
                val persist = peeper.persist
                val key = Persist.key.guideChat
                val value: Any = true
                // The flag is read before it is written, so the click that marks it seen is the
                // same click that opens the popup.
                val result = persist._internal[key] as Boolean?

                // The guide is shown only once: mark it as seen the first time.
                if (result == false) {
                    if (persist.pref != null) {
                        // Stores the value under the preference type that matches the key.
                        when (key) {
                            Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
                            Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
                                persist.pref?.putValue(key.prefKey, value as String)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
                                persist.pref?.putValue(key.prefKey, value as Int)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
                            Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
                                persist.pref?.putValue(key.prefKey, value as Boolean)
                            else -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    persist._internal[key] = value
                }

                if (result != null && result == false) {
                    val bundle = Bundle()
                    bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.Chat)
                    peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
                }
            }
            // Runs whether or not the guide opened. The new checked state reaches the task through
            // the checkedChanges subscription below.
            cb_share_option_chat.toggle()
        }, disposeBag)

        // Does the same as the chat row, using the guideDownload flag and the Download guide type.
        addDisposable(RxView.clicks(ll_share_option_download).subscribe {
            val me = peep.me.get().value
            if (me != null && me.guide.get()) {
                val persist = peeper.persist
                val key = Persist.key.guideDownload
                val value: Any = true
                val result = persist._internal[key] as Boolean?

                // The guide is shown only once: mark it as seen the first time.
                if (result == false) {
                    if (persist.pref != null) {
                        // Stores the value under the preference type that matches the key.
                        when (key) {
                            Persist.key.JWT, Persist.key.fcmToken, Persist.key.lastTimeZone, Persist.key.UUID,
                            Persist.key.peeper_popup_event1001, Persist.key.peeper_popup_event1101 ->
                                persist.pref?.putValue(key.prefKey, value as String)
                            Persist.key.lastMeNoticeId, Persist.key.lastPeopleNoticeId ->
                                persist.pref?.putValue(key.prefKey, value as Int)
                            Persist.key.guideChat, Persist.key.guideDownload, Persist.key.guideReshow,
                            Persist.key.guideGiftFeed, Persist.key.guideViewCheck, Persist.key.reservedMemoriesPlus ->
                                persist.pref?.putValue(key.prefKey, value as Boolean)
                            else -> throw IllegalArgumentException("preference key and value type does not match.")
                        }
                    }
                    persist._internal[key] = value
                }

                if (result != null && result == false) {
                    val bundle = Bundle()
                    bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.Download)
                    peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
                }
            }
            cb_share_option_download.toggle()
        }, disposeBag)

        // RxBinding's checkedChanges also emits the current state when subscribed, so the task
        // takes the initial checkbox values at once.
        addDisposable(RxCompoundButton.checkedChanges(cb_share_option_chat).subscribe { task.chatEnabled.set(it) }, disposeBag)
        addDisposable(RxCompoundButton.checkedChanges(cb_share_option_download).subscribe { task.downloadEnabled.set(it) }, disposeBag)

        addDisposable(RxView.clicks(btn_share_option_show).subscribe {

            // With selected friends chosen but no IDs (null or empty), the user sees an error
            // dialog and nothing is sent.
            if (task.sharePermission.value == SharePermission.selectedFriends &&
                    (task.sharedUsers.getIds() == null || task.sharedUsers.getIds()?.size == 0)) {
                AlertDialog.Builder(activity).setMessage(R.string.ImageShare_Option_Dialog_Error_Message_Not_Selected)
                        .setPositiveButton(getString(R.string.Message_OK), DismissClickListener)
                        .create().show()
                // This leaves only the click lambda. The subscription stays active for later
                // clicks.
                return@subscribe

            }
            // The tag text is copied into the task only at send time, not while the user types.
            task.message.set(et_share_option_tag.getTextForServer())
            bus.postEvent(SendEvent(activity.javaClass.name))
        }, disposeBag)

        // The guide icons show only in guide mode, but the guide buttons below open their popups
        // either way.
        val me = peep.me.get().value
        if (me != null && me.guide.get()) {
            showToGuideImage.visibility = View.VISIBLE
            disappearGuideImage.visibility = View.VISIBLE
        }

        addDisposable(RxView.clicks(showToGuide).subscribe {

            val bundle = Bundle()
            bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.ShowTo)
            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
        }, disposeBag)

        addDisposable(RxView.clicks(disappearGuide).subscribe {

            val bundle = Bundle()
            bundle.putSerializable(GuideFragment.contentTypeKey, GuideFragment.GuideType.Disappear)
            peepActivity.openActivity(PeepBaseActivity.ActivityTarget.GuidePopup, bundle = bundle)
        }, disposeBag)

        // A tag passed to create() locks the audience row. chatLocked keeps the chat row disabled.
        tv_share_option_show_to.isEnabled = shareTag == null
        ll_share_option_chat.isEnabled = if (chatLocked) false else true

        // Every distinct permission value re-applies the chat row's enabled state, keeping the
        // chatLocked setting above.
        addDisposable(task.sharePermission.asObservable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .map { !chatLocked }
                .subscribe(RxView.enabled(ll_share_option_chat)), disposeBag)

        // The show button is disabled only while the upload state is error.
        addDisposable(task.status.asObservable()
                .map(NotErrorStateMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { btn_share_option_show.isEnabled = it }, disposeBag)

        // Each new permission re-checks chat, which sets task.chatEnabled to true through the
        // checkbox subscription, and refreshes the audience summary.
        addDisposable(task.sharePermission.asObservable().distinctUntilChanged().subscribe { permission ->
            cb_share_option_chat.isChecked = true
            when (permission) {
                SharePermission.all -> tv_share_option_show_to.text = ShowTo[0]
                SharePermission.friends -> tv_share_option_show_to.text = ShowTo[1]
                SharePermission.selectedFriends -> tv_share_option_show_to.text = buildShowToSummary()
                else -> Logger.error(FeatureFlag.ShareImage, "share permission error")
            }
        }, disposeBag)


        addDisposable(selectedDisappearIn.asObservable().subscribe {
            // The same rule as the initial label holds: the value must be one of Times. The write
            // to the task keeps expirySeconds equal to the selection.
            tv_share_option_disappear_in.text = "${TimesText[Times.indexOf(it)]} ${TimesTextInfo[Times.indexOf(it)]}"
            task.expirySeconds.set(it)
        }, disposeBag)

    }

    /**
     * Has three outcomes. If the picker overlay is open, it closes it. If the option rows are
     * hidden for typing, it only drops the keyboard. Otherwise it drops the keyboard and pops this
     * fragment off the stack.
     */
    fun dismissPicker() {
        if (rl_share_option_picker.isShown) {
            rl_share_option_picker.visibility = View.GONE
            et_share_option_tag.visibility = View.VISIBLE
            KeyboardUtils.hideKeyboard(et_share_option_tag)
            if (permissionPickerShown) {
                // After a permission pick, choosing selected friends goes on to the friend list,
                // which gets the same task.
                if (task.sharePermission.value == SharePermission.selectedFriends)
                    goToFragment(ShareFriendsFragment.newInstance(task), R.id.share_option)
            }
            // The reset flag and restored focusability undo what openPermissionPicker and the
            // click handlers set.
            permissionPickerShown = false
            et_share_option_tag.isFocusable = true
            et_share_option_tag.isFocusableInTouchMode = true
        } else
            if (ll_share_option.isShown == false)
                KeyboardUtils.hideKeyboard(et_share_option_tag)
            else {
                KeyboardUtils.hideKeyboard(et_share_option_tag)
                popFragment()

            }
    }

    private fun openPermissionPicker() {

        // Must be set before the picker can fire its select callback, so that dismissPicker knows
        // a permission was chosen.
        permissionPickerShown = true
        rl_share_option_picker.visibility = View.VISIBLE
        et_share_option_tag.visibility = View.GONE
        share_option_time_picker.visibility = View.GONE
        share_option_permission_picker.visibility = View.VISIBLE
        if (this.permissionPickerNeedsSetup) {
            // Uses 0, 1 and 2 as picker values, mirrored by the two mappings below. Any other
            // index is ignored.
            share_option_permission_picker.setValues(arrayOf(0, 1, 2), ShowTo)
            this.permissionPickerNeedsSetup = false
        }

        //setup for view property

        share_option_permission_picker.setValue(when (task.sharePermission.value) {
            SharePermission.all -> 0
            SharePermission.friends -> 1
            SharePermission.selectedFriends -> 2
            else -> 0
        })


        //setup for listener property
        share_option_permission_picker.setOnValueChangeListener { _, index ->
            when (index) {
                0 -> task.sharePermission.set(SharePermission.all)
                1 -> task.sharePermission.set(SharePermission.friends)
                2 -> task.sharePermission.set(SharePermission.selectedFriends)
            }
        }
        // Confirming a choice closes the picker, and that may open the friend list.
        share_option_permission_picker.setOnSelectItemListener { _, _ -> dismissPicker() }
    }

    /**
     * A null ID list gives the plain selected-friends label. Exactly 1 ID gives that user's full
     * name, or an empty string if the user is unknown. Any other count gives the label plus the
     * count: 3 IDs give "label(3)" and 0 IDs give "label(0)".
     */
    private fun buildShowToSummary(): String {
        val count = task.sharedUsers.getIds()?.size
        return when (count) {
            null -> ShowTo[2]
            1 -> String.format("%s",
                    peep.getUser(task.sharedUsers.getIds()!![0])?.fullName?.get() ?: "")
            else -> String.format("%s(%d)", ShowTo[2], count)
        }
    }

    /**
     * Unlike openPermissionPicker, this leaves permissionPickerShown unset, so closing the time
     * picker never opens the friend list.
     */
    private fun showTimePicker() {
        rl_share_option_picker.visibility = View.VISIBLE
        et_share_option_tag.visibility = View.GONE
        share_option_time_picker.visibility = View.VISIBLE
        share_option_permission_picker.visibility = View.GONE

        if (this.timePickerNeedsSetup) {
            // The picker gets the same three parallel arrays, so its entries line up with the
            // labels shown elsewhere.
            share_option_time_picker.setValues(Times, TimesText, TimesTextInfo)
            this.timePickerNeedsSetup = false
        }

        //setup for view property
        share_option_time_picker.setValue(Times.indexOf(selectedDisappearIn.get()))

        // The value is stored as-is and then looked up in Times by the observer, so it has to be
        // one of the Times entries.
        share_option_time_picker.setOnValueChangeListener { _, value ->
            selectedDisappearIn.set(value)
        }

        share_option_time_picker.setOnSelectItemListener { _, _ ->
            dismissPicker()
        }
    }


    /**
     * Only logs. Hiding the rows happens in the tag field's focus handler instead.
     */
    override fun onKeyboardShown(keyboardHeight: Int) {
        Logger.debug("Keyboard Open")

    }

    /**
     * Undoes the typing layout. Focusability is switched off before clearFocus so that focus
     * cannot return straight to the tag field, then switched back on at the end.
     */
    override fun clearFragmentStack() {
        Logger.debug("Keyboard Close")
        et_share_option_tag.isFocusable = false
        et_share_option_tag.isFocusableInTouchMode = false
        et_share_option_tag.clearFocus()

        // Brings back the option rows and the show button hidden by the focus handler. The
        // activity's next button stays hidden.
        if (ll_share_option.visibility == View.GONE)
            ll_share_option.visibility = View.VISIBLE
        if (btn_share_option_show.visibility == View.GONE)
            btn_share_option_show.visibility = View.VISIBLE
        val button2 = peepActivity.findViewById<Button>(R.id.btn_photo_next)
        if (button2 != null && button2.visibility == View.VISIBLE) button2.visibility = View.GONE
        et_share_option_tag.isFocusable = true
        et_share_option_tag.isFocusableInTouchMode = true
    }

}
