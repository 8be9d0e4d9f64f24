/*
 * Builds the home screen as a two-column gallery list. Whenever the current user emits,
 * FetchImageIds switches to that user's shared image id stream, and each id list is turned into a
 * fresh cell list: a header, a diary cell, then either an empty placeholder or one photo cell per
 * id. Diary cells report taps through eventSubject, which onViewCreated subscribes to; a memories
 * tap opens the Memories activity. The four action callbacks open the invite-friend, chat, ranking
 * and settings screens.
 */
package co.alnoto.peeper.controller.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View

import co.alnoto.peeper.PeepBaseActivity
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.ClickableListFragment
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.GalleryItemDecoration
import co.alnoto.peeper.calendar.TransitionAnimations
import co.alnoto.peeper.controller.activity.ranking.RankingActivity
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.controller.gallery.DiaryGalleryCell
import co.alnoto.peeper.controller.gallery.EmptyGalleryCell
import co.alnoto.peeper.controller.gallery.PhotoGalleryCell
import co.alnoto.peeper.controller.gallery.RxMeGalleryHeaderCell
import co.alnoto.peeper.controller.setting.SettingActivity
import co.alnoto.peeper.databinding.ClickableListBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.ui2.ValueBox

import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

import kotlinx.android.synthetic.main.full_list_me_gallery.*

class HomeFragment : ClickableListFragment() {

    // switchMap drops the previous user's id subscription when a new user value arrives, so only
    // the latest user's images drive the list.
    override fun sourceObservable(): Observable<List<PeepListItem>> =
            peeper.observeMe().switchMap(FetchImageIds).map { imageIdsNullable ->
                val list: ArrayList<PeepListItem> = ArrayList()
                list.add(RxMeGalleryHeaderCell(this))

                val imageIds = imageIdsNullable.value

                // isNullOrEmpty covers both a null and an empty list. For ids ["a","b"] the list
                // is header, diary(false), photo a, photo b, which is four cells. For no ids it is
                // header, diary(true), empty cell, which is three cells.
                if (imageIds.isNullOrEmpty()) {
                    // The user id falls back to an empty string when peep.me holds no value. The
                    // boolean is true only on the no-images branch.
                    list.add(DiaryGalleryCell(this, peep.me.get().value?.userId ?: "", true, eventSubject))
                    list.add(EmptyGalleryCell(this))
                } else {
                    list.add(DiaryGalleryCell(this, peep.me.get().value?.userId ?: "", false, eventSubject))
                    // Each photo cell receives its own id together with the full id list.
                    list.addAll(imageIds.map { PhotoGalleryCell(this, it, imageIds) })
                }
                list
            }

    // These styles cover every cell type that sourceObservable can produce.
    override fun cellStyles(): List<RxRecyclerCellStyle> = listOf(
            PhotoGalleryCell.factory,
            RxMeGalleryHeaderCell.createFragmentModel(),
            DiaryGalleryCell.factory,
            EmptyGalleryCell.factory
    )

    override fun adapter(): CellAdapter {
        return CellAdapter.create(
                recyclerView = full_list_recycler_view,
                disposeBag = disposeBag,
                spanCount = 2
        )
    }

    // PublishSubject does not replay, so any event emitted before the subscription in
    // onViewCreated is lost.
    private val eventSubject = PublishSubject.create<PeepUiEvent>()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        full_list_recycler_view.addItemDecoration(GalleryItemDecoration(context))
        (binding as? ClickableListBinding)?.setMainTabBarModel(peep.mainTabBarModel)
        // The subscription is registered in disposeBag, so its lifetime follows that bag.
        addToDisposeBag(eventSubject.subscribe {
            when (it) {
                is DiaryGalleryCell.MemoriesTappedEvent -> {
                    peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Memories)
                }
                is DiaryGalleryCell.DiaryTappedEvent -> {

                }
            }
        }, disposeBag)
    }

    override fun onFirstAction() {
        goToFragment(
                FragmentRouter.createFragment(FragmentRouter.FragmentType.InviteFriend, "Home"),
                TransitionAnimations.horizontalTransitions
        )
    }

    override fun onSecondAction() {
        peepActivity.openActivity(PeepBaseActivity.ActivityTarget.Chat)
    }

    override fun onThirdAction() {
        // Opens the ranking screen for the current user with the White theme. The slide animation
        // is applied on the next line, right after the start call.
        startActivity(RankingActivity.createIntent(peepActivity, UserId(peep.me.get().value?.userId
                ?: ""), RankingActivity.Theme.White))
        activity.overridePendingTransition(co.alnoto.peeper.R.anim.slide_down_in_from_bottom, co.alnoto.peeper.R.anim.slide_down_out_screen)
    }

    override fun onFourthAction() {

        val intent = android.content.Intent(peepActivity, SettingActivity::class.java)
        // REORDER_TO_FRONT brings an existing SettingActivity instance to the front instead of
        // stacking a new one. The zero transition that follows disables the animation.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        peepActivity.startActivity(intent)
        peepActivity.overridePendingTransition(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): HomeFragment = HomeFragment()
    }

    // Converts a user into that user's stream of image ids. A null id list is wrapped as an empty
    // list, so downstream code always receives a ValueBox.
    internal object FetchImageIds : Function<UserViewModel, Observable<ValueBox<List<String>>>> {
        @Throws(Exception::class)
        override fun apply(it: UserViewModel): Observable<ValueBox<List<String>>> {
            return it.sharedImages.observeIds().map { ValueBox<List<String>>(it.value.orEmpty()) }
        }
    }
}
