/*
 * Hosts three reward tabs (charge feeds, reward video, feed guide) in a view pager with a tab
 * layout, plus a close button that finishes the hosting activity. create injects the shared event
 * subject, the ad load state, the start type and the billing manager. onViewCreated passes these
 * on to the child fragments, so the tab fragments that receive the subject all push to one event
 * stream. The start type picks which tab is shown first.
 */
package co.alnoto.peeper.controller.fragment.chargefeeds

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.billing.InAppBillingManager
import co.alnoto.peeper.controller.activity.reward.RewardActivity
import co.alnoto.peeper.databinding.FragmentRewardBinding
import co.alnoto.peeper.ui2.ObservableValue2
import co.alnoto.peeper.pager.FragmentListPagerAdapter

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class RewardTabsFragment : PeepFragment()
{
  companion object
  {
    fun create(
        eventSubject: io.reactivex.subjects.PublishSubject<RewardActivity.Event>,
        adLoadState: ObservableValue2<RewardActivity.AdLoadState>,
        startType: RewardActivity.StartType,
        iabManager: InAppBillingManager): RewardTabsFragment
    {
      return RewardTabsFragment().also {
        it.eventSubject = eventSubject
        it.adLoadState = adLoadState
        it.startType = startType
        it.iabManager = iabManager
      }
    }
  }

  /**
   * These are set only by create; if the event subject or ad load state is null, onViewCreated
   * builds no pager and binds no close button.
   */
  private var binding: FragmentRewardBinding? = null
  private var eventSubject: io.reactivex.subjects.PublishSubject<RewardActivity.Event>? = null
  private var adLoadState: ObservableValue2<RewardActivity.AdLoadState>? = null
  private var startType: RewardActivity.StartType? = null
  private var iabManager: InAppBillingManager? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
  {
    this.binding = DataBindingUtil.inflate<FragmentRewardBinding>(inflater, R.layout.fragment_reward, container, false)
    return this.binding?.root
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)

    this.binding?.let { b ->
      this.eventSubject?.let { events ->
        this.adLoadState?.let { adLoadState ->
          val pager = FragmentListPagerAdapter(this.childFragmentManager)

          // The order of this list fixes the tab indices 0, 1 and 2 that the title and
          // setCurrentItem calls below rely on.
          Observable.fromArray(arrayListOf<PeepFragment>(
              ChargeFeedsFragment.create(events, this.iabManager),
              RewardVideoFragment.create(events, adLoadState),
              RewardGuideFragment.create(events)))
              .subscribe(pager.fragmentsUpdater)
              .addToDisposeBag(this.disposeBag)

          RxView.clicks(b.closeButton)
              .subscribe(FinishConsumer(events, b, this))
              .addToDisposeBag(this.disposeBag)

          // A limit of 3 keeps all three pages created while switching tabs, so their
          // subscriptions stay alive.
          b.viewPager.offscreenPageLimit = 3
          b.viewPager.adapter = pager
          // setupWithViewPager builds the tabs from the adapter, so tab titles can only be set
          // after this call.
          b.tabLayout.setupWithViewPager(b.viewPager)

          b.tabLayout.getTabAt(0)?.setText(R.string.Reward_Tab_Event)
          b.tabLayout.getTabAt(1)?.setText(R.string.Reward_Video)
          b.tabLayout.getTabAt(2)?.setText(R.string.Reward_Feed_Guide)

          // A null start type, or any type not listed here, leaves the pager on tab 0; passing
          // false jumps without a scroll animation.
          this.startType?.let { type ->
            when (type) {
              RewardActivity.StartType.RewardVideo -> {
                b.viewPager.setCurrentItem(1, false)
              }
              RewardActivity.StartType.FeedGuide -> {
                b.viewPager.setCurrentItem(2, false)
              }
              else -> {}
            }
          }
        }
      }
    }
  }

  override fun onDestroyView()
  {
    super.onDestroyView()
  }

  /**
   * Holds the subject and binding, but accept uses only the fragment.
   */
  private class FinishConsumer(
      private val events: io.reactivex.subjects.PublishSubject<RewardActivity.Event>,
      private val binding: FragmentRewardBinding,
      private val fragment: RewardTabsFragment) : Consumer<Any>
  {
    override fun accept(o: Any)
    {
      // Every click on the close button ends the hosting activity.
      fragment.peepActivity.finish()
    }
  }
}
