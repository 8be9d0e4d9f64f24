/*
 * Builds a notice tab page whose arguments carry a FragmentStyle and a FragmentInfo list, and
 * marks notices as seen as the user switches tabs. onViewCreated turns the TabLayout's selections
 * into an Observable, starting with the tab already selected, and for tab 0 or 1 passes the first
 * id of the matching notice list to setNoticeSeen. It also hides the toolbar line and the divider.
 */
package co.alnoto.peeper.controller.notice

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View
import co.alnoto.peeper.R
import co.alnoto.peeper.addToDisposeBag
import co.alnoto.peeper.common.view.PeepTabFragment
import co.alnoto.peeper.model.NoticeActivityType
import io.reactivex.Observable

class NoticeTabFragment : PeepTabFragment() {

    companion object {
        val styleKey = "style"
        val elementsKey = "fragments"

        fun newInstance(style: FragmentStyle, elements: ArrayList<FragmentInfo>): PeepTabFragment {
            val fragment = NoticeTabFragment()

            // Arguments persist through fragment recreation, so style and elements come back with
            // the fragment.
            val bundle = Bundle()
            bundle.putParcelable(styleKey, style)
            bundle.putParcelableArrayList(elementsKey, elements)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RxBinding emits the already selected tab on subscribe, so creating this view at once
        // marks that tab's first notice as seen.
        // rxbinding-design 2.1.1 calls a TabLayout method that support 28 no longer has, so the
        // selections stream is made here the same way: the selected tab first, then each new one.
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        Observable.create<TabLayout.Tab> { emitter ->
            val listener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = emitter.onNext(tab)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
            // Registered before the listener is added, so disposing the subscription through
            // disposeBag removes the listener from tabLayout.
            emitter.setCancellable { tabLayout.removeOnTabSelectedListener(listener) }
            tabLayout.addOnTabSelectedListener(listener)
            // When no tab is selected getTabAt yields null and nothing is emitted until a real
            // selection.
            tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { emitter.onNext(it) }
        }
                .subscribe {
                    // Position 0 maps to the me list and 1 to the people list; other positions do
                    // nothing, and a null or empty id list skips setNoticeSeen.
                    when (it.position) {
                        0 -> {
                            peeper.db.noticeMeList.getIds()?.firstOrNull()?.let {
                                peeper.setNoticeSeen(NoticeActivityType.me,
                                        it)
                            }
                        }
                        1 -> {
                            peeper.db.noticePeopleList.getIds()?.firstOrNull()?.let {
                                peeper.setNoticeSeen(NoticeActivityType.people,
                                        it)
                            }
                        }
                    }
                }.addToDisposeBag(disposeBag)

        //disable toolbar line
        requireView().findViewById<View>(R.id.actionbar_line).visibility = View.GONE

        //disable divider
        requireView().findViewById<View>(R.id.divider).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
