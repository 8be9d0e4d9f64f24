/*
 * Builds a guide screen that shows the signed-in user's ID with highlighted text and wires its
 * three taps. Tapping the ID copies it to the clipboard and shows a toast. The invite button
 * publishes a TapInviteFriends event on eventSubject for an outside subscriber to handle. The
 * share button opens the system chooser with a text message. onCreateView must fill binder before
 * onViewCreated runs setupViews, and every click subscription goes into the inherited disposeBag.
 */
package co.alnoto.peeper.controller.fragment.connectcontact

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.copyToClipboard
import co.alnoto.peeper.highlightStringRes
import co.alnoto.peeper.highlightText
import co.alnoto.peeper.calendar.ToastHelper
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.FragmentFeedGuideBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class FeedGuideFragment : PeepFragment() {
    companion object {
        fun newInstance() : FeedGuideFragment {
            return FeedGuideFragment()
        }
    }

    enum class FeedGuideEventType {
        TapInviteFriends ,
        TapClose
    }

    data class UIFeedGuideEvent(val eventType: FeedGuideEventType) : PeepUiEvent

    /**
     * A PublishSubject only delivers taps that happen after a subscriber attaches, so a host that
     * subscribes late misses earlier taps.
     */
    val eventSubject = PublishSubject.create<UIFeedGuideEvent>()!!

    /**
     * This is set in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binder: FragmentFeedGuideBinding

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_feed_guide, container, false)
        return binder.root
    }

    override fun onViewCreated(view : View?, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binder.attendanceCheckDescription.highlightText(
            R.color.Feed_Guide_Content_My_Id_Highlight,
            getString(R.string.Feed_Guide_Daily_Description_Bold_Key),
            true
        )

        // The user is read once here, so later changes to it are not reflected in this text; if it
        // is null, the ID label keeps its layout default.
        val myUserModel = peep.me.get().value
        myUserModel?.let {
            // The username fills the format argument, and then the same username is highlighted
            // inside the resulting text.
            binder.myId.text = getString(R.string.Feed_Guide_My_ID, it.username.get())
            binder.myId.highlightText(
                R.color.Feed_Guide_Content_My_Id_Highlight,it.username.get(),
                true
            )
        }

        binder.sponsorDescription02.highlightStringRes(R.color.Feed_Guide_Content_Description_Highlight, R.string.Feed_Guide_Inbox_Description1_Bold_Key, true)

        RxView.clicks(binder.myId).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The user is read again at tap time, not taken from myUserModel; the toast below is
            // shown even when there is no user to copy.
            peep.me.get().value?.let {
                peepActivity.copyToClipboard(it.username.get())
            }
            ToastHelper.showToast(R.string.Feed_Guide_Coped_ID)
        }.addToDisposeBag(disposeBag)


        RxView.clicks(binder.inviteFriendButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                eventSubject.onNext(UIFeedGuideEvent(FeedGuideEventType.TapInviteFriends))
            }
            .addToDisposeBag(disposeBag)

        RxView.clicks(binder.shareIdButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                share()
            }
            .addToDisposeBag(disposeBag)
    }

    /**
     * Does nothing when there is no current user; otherwise it sends fullName and username as
     * plain text.
     */
    private fun share() {
        (peep.me.get().value)?.let {
            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                resources.getString(R.string.Feed_Guide_Share_Message, it.fullName.get(), it.username.get())
            )
            // createChooser shows the app picker on every share instead of reusing a remembered
            // default.
            val startIntent = Intent.createChooser(sharingIntent, "Share")
            peepActivity.startActivity(startIntent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
