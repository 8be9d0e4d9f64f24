/*
 * Shows a fixed, three-item guide list. Only the second item receives the event subject passed to
 * create, so it is the one that can push RewardActivity events. sourceObservable emits the items
 * as one list, and cellStyles supplies a cell style for each of the three item types.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import android.os.Bundle
import android.view.View

import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.controller.charge.RewardFeedGuideFirstItem
import co.alnoto.peeper.controller.charge.RewardFeedGuideSecondItem
import co.alnoto.peeper.controller.charge.RewardFeedGuideThirdItem
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.ReloadableListFragment
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle

import io.reactivex.Observable

class RewardGuideFragment : ReloadableListFragment()
{
  companion object
  {
    fun create(emitter: io.reactivex.subjects.PublishSubject<RewardActivity.Event>): RewardGuideFragment
    {
      return RewardGuideFragment().also {
        it.emitter = emitter
      }
    }
  }

  /**
   * Stays null unless the fragment is built through create, and in that case null is what the
   * second item receives.
   */
  private var emitter: io.reactivex.subjects.PublishSubject<RewardActivity.Event>? = null

  override fun sourceObservable(): Observable<List<PeepListItem>>
  {
    // fromArray with a single list emits that one list and completes, so every reload rebuilds the
    // same three items.
    return Observable.fromArray<List<PeepListItem>>(arrayListOf<PeepListItem>(
        RewardFeedGuideFirstItem(this),
        RewardFeedGuideSecondItem(this, this.emitter),
        RewardFeedGuideThirdItem(this)))
  }

  override fun cellStyles(): List<RxRecyclerCellStyle>
  {
    return listOf(RewardFeedGuideFirstItem.createCell(), RewardFeedGuideSecondItem.createCell(), RewardFeedGuideThirdItem.createCell())
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }
}
