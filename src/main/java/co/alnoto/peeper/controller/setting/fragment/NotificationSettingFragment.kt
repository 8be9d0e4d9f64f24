/*
 * Shows the notification switches and keeps them in step with the stored notification setting in
 * both directions. bindSettings pushes each field of the current setting into its switch,
 * rebuilding those bindings whenever a new setting is emitted. A user toggle goes through
 * saveSetting, which ignores values that already match the store. Otherwise it sends a change
 * request for that one field and reverts the switch if the request fails. The master switch also
 * enables or disables the seven sub switches.
 */
package co.alnoto.peeper.controller.setting.fragment

import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.model.server.ChangeNotificationSettingRequest
import co.alnoto.peeper.ui2.ResponseHandler
import co.alnoto.peeper.ui2.asObservable
import co.alnoto.peeper.ui2.toObservable

import com.jakewharton.rxbinding2.widget.RxCompoundButton

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_setting_notification.*

class NotificationSettingFragment : PeepFragment() {
    companion object {
        /**
         * Takes no parameters and attaches an empty arguments bundle.
         */
        fun newInstance(): NotificationSettingFragment {
            val args = Bundle()
            val fragment = NotificationSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when no inflater is passed, which the nullable signature allows.
        return inflater?.inflate(R.layout.fragment_setting_notification, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the toggle streams below subscribe; values the store pushes in later still
        // reach those streams, and saveSetting filters them out.
        bindSettings()

        // skip(1) drops the initial checked state; saveSetting drops the values the store pushes in
        addToBag(
            RxCompoundButton.checkedChanges(sc_notification).skip(1).subscribe {
                val cb = sc_notification
                saveSetting(it, cb, "a")
                // Runs on every master switch change, including store-driven ones where
                // saveSetting returns early, so the sub switches' enabled state always follows the
                // master.
                setSubSwitchesEnabled(it)
            }
            , disposeBag
        )

        // Each remaining switch follows the same pattern. Its tag must match both a key in
        // saveSetting's lookup map and a branch of its when block.
        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_sound).skip(1).subscribe {
                val cb = sc_notification_sound
                saveSetting(it, cb, "sound")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_vibration).skip(1).subscribe {
                val cb = sc_notification_vibration
                saveSetting(it, cb, "vib")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_new_peepers).skip(1).subscribe {
                val cb = sc_notification_new_peepers
                saveSetting(it, cb, "peep")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_new_chattings).skip(1).subscribe {
                val cb = sc_notification_new_chattings
                saveSetting(it, cb, "chat")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_friend_request).skip(1).subscribe {
                val cb = sc_notification_friend_request
                saveSetting(it, cb, "friend")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_new_post).skip(1).subscribe {
                val cb = sc_notification_new_post
                saveSetting(it, cb, "post")
            }
            , disposeBag
        )

        addToBag(
            RxCompoundButton.checkedChanges(sc_notification_chat_preview).skip(1).subscribe {
                val cb = sc_notification_chat_preview
                saveSetting(it, cb, "chat_preview")
            }
            , disposeBag
        )
    }

    fun bindSettings() {
        // Drops switch bindings left from an earlier call before the store subscription rebuilds
        // them.
        disposables.clear()

        addToBag(
            peep.notificationSetting.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Rebind all switches to the latest setting
                disposables.clear()

                // Each field is observed separately, so a switch also follows later changes to
                // that field within the same setting object. Delivery is moved to the main thread
                // because the checked consumer writes to the view.
                addToBag(
                    it.all.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification))
                    , disposables
                )

                addToBag(
                    it.sound.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_sound))
                    , disposables
                )

                addToBag(
                    it.vib.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_vibration))
                    , disposables
                )

                addToBag(
                    it.peep.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_new_peepers))
                    , disposables
                )

                addToBag(
                    it.chat.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_new_chattings))
                    , disposables
                )

                addToBag(
                    it.friend.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_friend_request))
                    , disposables
                )

                addToBag(
                    it.post.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_new_post))
                    , disposables
                )

                addToBag(
                    it.preview.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RxCompoundButton.checked(sc_notification_chat_preview))
                    , disposables
                )
            }
            , disposeBag
        )
    }

    // Changes only isEnabled on the seven sub switches, never their checked values.
    fun setSubSwitchesEnabled(enabled: Boolean) {
        sc_notification_sound.isEnabled = enabled
        sc_notification_vibration.isEnabled = enabled
        sc_notification_new_peepers.isEnabled = enabled
        sc_notification_new_chattings.isEnabled = enabled
        sc_notification_friend_request.isEnabled = enabled
        sc_notification_new_post.isEnabled = enabled
        sc_notification_chat_preview.isEnabled = enabled
    }

    fun saveSetting(enabled: Boolean, view: SwitchCompat, tag: String) {
        // A switch that now shows the stored value was set from the store (or reverted), not toggled.
        val s = peep.notificationSetting.get()
        // Example: the user turns sound off while the stored sound is true, so false != true and a
        // request follows. Had the store pushed false into the switch, the values match and
        // nothing is sent. With no stored setting yet, the check is skipped and a request is
        // always sent.
        if (s != null && enabled == mapOf("a" to s.all, "sound" to s.sound, "vib" to s.vib, "peep" to s.peep, "chat" to s.chat,
                        "friend" to s.friend, "post" to s.post, "chat_preview" to s.preview)[tag]?.get()) return
        // Only the field for the given tag is set; every other field keeps whatever the
        // NotificationSettings constructor gives it.
        val notificationSettings = co.alnoto.peeper.http.model.NotificationSettings()

        when (tag) {
            "a" -> {
                // The request encodes each flag as 1 for on and 0 for off.
                notificationSettings.allEnabled = if (enabled) 1 else 0
            }
            "sound" -> {
                notificationSettings.soundEnabled = if (enabled) 1 else 0
            }
            "vib" -> {
                notificationSettings.vibrationEnabled = if (enabled) 1 else 0
            }
            "peep" -> {
                notificationSettings.peepEnabled = if (enabled) 1 else 0
            }
            "chat" -> {
                notificationSettings.chatEnabled = if (enabled) 1 else 0
            }
            "friend" -> {
                notificationSettings.friendEnabled = if (enabled) 1 else 0
            }
            "post" -> {
                notificationSettings.postEnabled = if (enabled) 1 else 0
            }
            "chat_preview" -> {
                notificationSettings.chatPreviewEnabled = if (enabled) 1 else 0
            }
        }

        val request = ChangeNotificationSettingRequest(notificationSettings)
        // On failure, show the error and revert the switch
        val handler = ResponseHandler.create(request).setErrorHandler { err ->
            ToastHelper.showToast(err.errorDescription)
            // Example: a failed request to turn sound off sets the switch back to true. That fires
            // the checked stream again with true, which matches the stored value, so no second
            // request goes out.
            view.isChecked = enabled.not()
            if(tag == "a") {
                setSubSwitchesEnabled(enabled.not())
            }
        }

        // The response is observed on the main thread because the error handler touches the views.
        peeper.request(request).observeOn(AndroidSchedulers.mainThread()).subscribe(handler)
    }

    override fun onDestroyView() {
        // Stops the switch bindings before the views they write to are torn down.
        disposables.clear()
        super.onDestroyView()
    }

    // Holds only the per-field switch bindings. It is cleared on each new setting and on view
    // teardown, and kept apart from disposeBag, which holds the store and toggle subscriptions.
    val disposables = SubscriptionBag()
}
