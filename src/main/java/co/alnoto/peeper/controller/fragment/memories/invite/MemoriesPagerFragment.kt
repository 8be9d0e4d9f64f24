/*
 * Hosts a ViewPager with the pages from MemoriesInvitePagerAdapter, opening on basicPosition. Two
 * indicators show which page is active. pageChangeListener pushes each selected position into
 * pageSubject. The subscription made in setupPager runs on the main thread and sets left_indicator
 * and right_indicator to full or half alpha. That subscription is held in pageDisposable and
 * released in onDestroyView.
 */
package co.alnoto.peeper.controller.fragment.memories.invite

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.pager.memories.MemoriesInvitePagerAdapter
import co.alnoto.peeper.databinding.FragmentMemoriesInviteBinding
import co.alnoto.peeper.ui2.ObservableValue2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_memories_invite.*

class MemoriesPagerFragment : PeepFragment() {

    // The subject is seeded with basicPosition to match the pager's initial current item.
    private val pageSubject = ObservableValue2(MemoriesInvitePagerAdapter.basicPosition)

    private var pageDisposable: Disposable? = null


    // Only page selection matters here; scroll progress and scroll-state changes are ignored.
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            pageSubject.value = position
        }

        override  fun onPageScrollStateChanged(state: Int) {

        }
    }



    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentMemoriesInviteBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
    }

    // The subscription is disposed before super so that no emission reaches the indicator views
    // after they are torn down. The field is nulled so a later view can subscribe again.
    override fun onDestroyView() {
        pageDisposable?.dispose()
        pageDisposable = null
        super.onDestroyView()
    }

    private fun setupPager() {
        viewpager.adapter = MemoriesInvitePagerAdapter(childFragmentManager)
        // The pager is set to basicPosition to agree with the seed value of pageSubject.
        viewpager.currentItem = MemoriesInvitePagerAdapter.basicPosition
        viewpager.addOnPageChangeListener(pageChangeListener)

        pageDisposable = pageSubject.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Any position other than plusPosition counts as basic. For example, selecting
            // plusPosition gives left 0.5 and right 1.0; any other position gives left 1.0 and
            // right 0.5.
            val showBasic = it != MemoriesInvitePagerAdapter.plusPosition
            left_indicator.alpha = if (showBasic) selectedAlpha else unselectedAlpha
            right_indicator.alpha = if (showBasic) unselectedAlpha else selectedAlpha
        }
    }

    companion object {

        private var selectedAlpha = 1.0f
        private var unselectedAlpha = 0.5f

        fun newInstance(): MemoriesPagerFragment {
            val fragment = MemoriesPagerFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
