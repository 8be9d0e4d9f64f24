/*
 * Shows four award pages in a view pager with a tab strip, and keeps the currently selected tab in
 * an observable value passed to every page. onCreateView inflates the layout; onViewCreated then
 * feeds page selections into selectedTab, fills the adapter with the four pages, attaches it,
 * links the tab layout, and labels and spaces the tabs. Its subscriptions are added to disposeBag.
 */
package co.alnoto.peeper.controller.fragment.award

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.R
import co.alnoto.peeper.addTo
import co.alnoto.peeper.pager.FragmentListPagerAdapter
import co.alnoto.peeper.databinding.FragmentAwardTabBinding
import co.alnoto.peeper.ui2.ObservableValue2
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager
import io.reactivex.Observable

/**
 * Award Tab Fragment
 */

class AwardTabFragment : PeepFragment() {

    private var binding: FragmentAwardTabBinding? = null

    /**
     * Handed to all four page factories; it starts at TodayGroup, which matches pager page 0.
     */
    private val selectedTab = ObservableValue2<AwardTab>(AwardTab.TodayGroup)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_award_tab, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.awardPager.offscreenPageLimit = 4

            // TabIndex Changes
            val tabs = RxViewPager.pageSelections(binding.awardPager).map(TabMapper.instance)

            // Each selected position goes through TabMapper into selectedTab, so swiping to page 3
            // sets MonthlyAward.
            addTo(tabs.subscribe(selectedTab.asSetter().let { FunctionConsumer(it) }), disposeBag)

            // Tab Pager Adapter
            val adapter = FragmentListPagerAdapter(childFragmentManager)

            // Creates Fragments for each tab
            val fragments = Observable.fromArray(arrayListOf<PeepFragment>(AwardRankingFragment.create(AwardTab.TodayGroup, selectedTab),
                    AwardRankingFragment.create(AwardTab.TodayPersonal, selectedTab),
                    AwardRankingFragment.create(AwardTab.HighestVote, selectedTab),
                    MonthlyAwardFactory.create(selectedTab)))

            // fromArray with one list emits the whole list as a single item to the adapter's
            // updater.
            addTo(fragments.subscribe(adapter.fragmentsUpdater?.let { FunctionConsumer(it) }), disposeBag)

            binding.awardPager.adapter = adapter

            // Comes after setting the adapter, because setupWithViewPager builds its tabs from the
            // adapter's pages.
            binding.awardTabLayout.setupWithViewPager(binding.awardPager)

            // The tabs exist only after setup, and indices 0 to 3 follow the fragment order above.
            binding.awardTabLayout.getTabAt(0)?.setText(R.string.Award_Tab_Group)
            binding.awardTabLayout.getTabAt(1)?.setText(R.string.Award_Tab_Personal)
            binding.awardTabLayout.getTabAt(2)?.setText(R.string.Award_Tab_Highest_Vote)
            binding.awardTabLayout.getTabAt(3)?.setText(R.string.Award_Tab_Monthly)

            val padding = resources.getDimensionPixelOffset(R.dimen.Award_Tab_Indicator_Padding)

            // Assumes the tab layout's first child is the strip that holds one view per tab.
            val tabStrip = binding.awardTabLayout.getChildAt(0) as ViewGroup

            (0 until tabStrip.childCount).map {
                tabStrip.getChildAt(it)
            }.map {
                it.layoutParams as ViewGroup.MarginLayoutParams
            }.forEach {
                // Every tab view gets the same margin on both sides.
                it.rightMargin = padding
                it.leftMargin = padding
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
