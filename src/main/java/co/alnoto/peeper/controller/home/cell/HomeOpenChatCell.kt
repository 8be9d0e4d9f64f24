/*
 * Binds a home list row for one open chat room and turns its taps into navigation. Each bind
 * builds a fresh OpenChatPresenter for the room and uses its UiModel stream twice. One use fills
 * in the owner's name once loading is off, and the other lets taps and long presses reach the
 * presenter only while it is not loading. The presenter then calls back into this cell as its
 * Listener, which opens the chat, mini profile or camera through the fragment. All subscriptions
 * go into the bag passed to bind.
 */
package co.alnoto.peeper.controller.home.cell

import co.alnoto.peeper.model.DefaultId
import android.os.Bundle
import android.view.View

import co.alnoto.peeper.PeepBaseActivity.ActivityTarget
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.activity.chat.OpenChattingActivity
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.databinding.ItemHomeOpenChatBinding
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.model.OpenChatId
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.CellAdapter.CellItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

data class HomeOpenChatCell constructor(
        private var fragment: PeepFragment,
        private var response: ChatRoomInfo,
        private var visibleLine: Boolean = false
) : PeepListItem(layoutId, DefaultId("")), OpenChatPresenter.Listener {

    override fun bind(item: CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        val binding = item.binding as ItemHomeOpenChatBinding
        // A new presenter per bind, so its event subject serves only this binding's click streams.
        val presenter = OpenChatPresenter()
        val models = presenter.bind(response, this)
        models
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
                .addTo(disposeBag)

        // The presenter's stream starts with UiModel.IDLE, whose isLoading is false, so the name
        // is set as soon as this subscribes. getUser is forced non-null, so the owner must already
        // be known to peep.
        models
                .filter { it.isLoading == false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.userName.text = peep.getUser(response.ownerId.id)!!.fullName.get()
                }
                .addTo(disposeBag)

        RxView.clicks(binding.root)
                .withLatestLoading(models)
                .subscribe {
                    presenter.dispatch(OpenChatPresenter.Event.Chat)
                }
                .addTo(disposeBag)

        RxView.clicks(binding.avatar)
                .withLatestLoading(models)
                .subscribe {
                    presenter.dispatch(OpenChatPresenter.Event.Camera)
                }
                .addTo(disposeBag)

        Observable.merge(RxView.longClicks(binding.avatar), RxView.longClicks(binding.root))
                .withLatestLoading(models)
                .subscribe {
                    presenter.dispatch(OpenChatPresenter.Event.Camera)
                }
                .addTo(disposeBag)

        binding.bottomLine.visibility = if (visibleLine) View.VISIBLE else View.GONE
    }

    // Passes an event on only while the latest model is not loading.
    private fun <T : Any?> Observable<T>.withLatestLoading(models: Observable<OpenChatPresenter.UiModel>): Observable<Boolean> {
        // withLatestFrom maps each event to the latest isLoading flag and drops events that arrive
        // before models has emitted; the filter then keeps only false.
        return withLatestFrom(models, BiFunction<T, OpenChatPresenter.UiModel, Boolean> { _, uiModel ->
            uiModel.isLoading
        }).filter { !it }.observeOn(AndroidSchedulers.mainThread())
    }

    override fun openChat(ownerId: UserId, openChatId: OpenChatId) {
        fragment.peepActivity.openActivity(ActivityTarget.OpenChatting, bundle = Bundle().apply {
            putString(OpenChattingActivity.channelIdKey, openChatId.id)
            putString(OpenChattingActivity.ownerIdKey, ownerId.id)
        })
    }

    /**
     * Opens the mini profile only for a user whose status is ShareStatus.Normal; an unknown user
     * gives a null status and nothing happens.
     */
    override fun openProfile(uid: UserId) {
        val status = peep.getUserOrNull(uid.id)?.status?.get()
        if (status == ShareStatus.Normal)
            fragment.goToFragment(MiniProfileFragment.newInstance(uid.id), R.id.root)
    }

    /**
     * An unknown user is ignored.
     */
    override fun openCamera(uid: UserId) {
        peep.getUserOrNull(uid.id)?.let {
            CameraActivity.startWithUser(fragment.activity, it)
        }
    }

    companion object {
        val layoutId = R.layout.item_home_open_chat
        fun create() = RxRecyclerCellStyle(layoutId)
    }
}
