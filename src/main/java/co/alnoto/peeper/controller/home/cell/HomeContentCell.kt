/*
 * Binds one user row in the home list, choosing tap behaviour by ItemSource and keeping the user's
 * image-seen state in sync. bind puts the user and the current profile into the data binding, then
 * wires click, long-click and avatar handlers that navigate through the owning fragment. Finally
 * it derives an image-seen code from the user's shared images and their chat rooms. Every
 * subscription goes into the caller's disposeBag.
 */
package co.alnoto.peeper.controller.home.cell

import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.FragmentRouter.FragmentType
import co.alnoto.peeper.controller.activity.camera.CameraActivity
import co.alnoto.peeper.controller.bus.BottomTabVisibleEvent
import co.alnoto.peeper.controller.fragment.connectcontact.HomeFragment.ItemSource
import co.alnoto.peeper.controller.miniprofile.MiniProfileFragment
import co.alnoto.peeper.controller.new2.NewPhotoViewerActivity
import co.alnoto.peeper.controller.new2.PhotoType
import co.alnoto.peeper.databinding.HomeContentNewBinding
import co.alnoto.peeper.http.model.ShareStatus
import co.alnoto.peeper.http.model.UserImageSeenState
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ObservableUtils
import co.alnoto.peeper.ui2.ValueBox
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter.CellItem
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import io.reactivex.Observable

data class HomeContentCell(
    private val fragment: BaseListFragment,
    private val uid: String,
    private val visibleLine: Boolean = true,
    private val type: ItemSource = ItemSource.Friends
) : PeepListItem(layoutId, UserId(uid)) {

    override fun bind(item: CellItem, disposeBag: SubscriptionBag) {
        val view = item.binding as HomeContentNewBinding
        // The handlers below use the id carried by the bound item's cell, which shadows the uid
        // constructor property.
        val uid = item.cell.peepId.id
        view.user = peep.users.getOrCreate(uid)
        view.setProfile((peep.me.get() as ValueBox<UserViewModel>).value)
        com.jakewharton.rxbinding2.view.RxView.clicks(view.root).subscribe {
            when (type) {
                ItemSource.Friends -> {
                    val cards = view.user.sharedImages.getIds()
                    // A user with at least one shared image opens the photo viewer at index 0 as a
                    // cover. With no images, or a null id list, the tap opens the user's gallery
                    // instead.
                    if (cards != null && cards.size > 0) {
                        fragment.startActivity(
                            NewPhotoViewerActivity.newIntent(
                                fragment.peepActivity,
                                uid,
                                ArrayList(view.user.sharedImages.getIds()),
                                0,
                                null,
                                PhotoType.PhotoCover
                            )
                        )
                    } else {
                        fragment.goToFragment(
                            FragmentRouter.createFragment(
                                FragmentType.UserGallery,
                                uid
                            ), TransitionAnimations.horizontalTransitions
                        )
                        // After the gallery fragment is pushed, a BottomTabVisibleEvent with
                        // View.GONE is posted, tagged with the hosting activity's class name.
                        eventBus.postEvent(BottomTabVisibleEvent(fragment.activity.javaClass.name, View.GONE))
                    }
                }
                ItemSource.Contact -> {
                    // Contacts open the mini profile only while their status is Normal; any other
                    // status makes the tap a no-op.
                    if (view.user.status.get() == ShareStatus.Normal) {
                        fragment.goToFragment(MiniProfileFragment.newInstance(uid), R.id.root)
                    }
                }
            }
        }.addTo(disposeBag)

        // Only Friends rows react to long presses, and a long press on either the avatar or the
        // whole row starts the camera for this user.
        if (type == ItemSource.Friends) {
            Observable.merge(com.jakewharton.rxbinding2.view.RxView.longClicks(view.avatarView), com.jakewharton.rxbinding2.view.RxView.longClicks(view.root))
                .subscribe {
                    CameraActivity.startWithUser(fragment.activity, view.user)
                }.addTo(disposeBag)
        }

        // Status is checked once at bind time, so the avatar handler is attached only if the user
        // was Normal then.
        if (view.user.status.get() == ShareStatus.Normal) {
            com.jakewharton.rxbinding2.view.RxView.clicks(view.avatarView).subscribe {
                fragment.goToFragment(MiniProfileFragment.newInstance(uid), R.id.root)
            }.addTo(disposeBag)
        }
        // Both branches set visibility so a reused binding never keeps a previous row's divider
        // state.
        if (visibleLine) {
            view.dividerView.visibility = View.VISIBLE
        } else {
            view.dividerView.visibility = View.GONE
        }
        view.user?.let { user ->
            ObservableUtils.bindTo(
                ObservableUtils.unwrap(user.sharedImages.observeIds()) // 卡片列表 （id)
                    .switchMap { imageIds ->
                        val images = imageIds.mapNotNull { id -> peep.getImageOrNull(id) }
                        if (images.isEmpty()) {
                            // fromArray, given the list as its only argument, emits the empty list
                            // once, which maps to EmptyImage.
                            Observable.fromArray(images)
                        } else {
                            // A chat-room change on any image re-emits the same image list, so the
                            // state is recomputed.
                            Observable.merge(images.map { image -> image.chatRooms.observeIds() }).map { images }
                        }
                    }
                    .map { images -> //查看的状态
                        if (images.size == 0) {
                            UserImageSeenState.EmptyImage
                        } else if (images.filter { image -> image.chatRooms.getIds() == null }.size == 0) {
                            UserImageSeenState.SeeAllImage
                        } else {
                            UserImageSeenState.HasNewImage
                        }
                    }
                    .map { state -> state.intValue },
                user.imageSeenState
            ).addTo(disposeBag)
        }
    }

    override fun toString(): String =
        "RxHomeContentCell(fragment=$fragment, uid=$uid, visibleLine=$visibleLine, type=$type)"

    companion object {
        val layoutId get() = R.layout.item_home_content_new

        fun getStyle() = RxRecyclerCellStyle(layoutId)
    }
}
