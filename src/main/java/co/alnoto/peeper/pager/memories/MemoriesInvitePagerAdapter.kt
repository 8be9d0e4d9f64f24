/*
 * Supplies a fixed two-page pager that shows the basic and plus invite fragments, built through
 * FragmentRouter by position.
 */
package co.alnoto.peeper.pager.memories

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.FragmentRouter.FragmentType

class MemoriesInvitePagerAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager) {

    companion object {

        val totalCount: Int = 2

        val basicPosition: Int = 0
        val plusPosition: Int = 1

    }

    /**
     * A new fragment is created on each call, and the state-saving base class calls this only when
     * it has no fragment for that page. Any position other than 0 or 1 yields an empty Fragment
     * rather than throwing.
     */
    override fun getItem(position: Int): Fragment {
        return when(position) {
            basicPosition -> FragmentRouter.createFragment(FragmentType.MemoriesInviteBasic)

            plusPosition -> FragmentRouter.createFragment(FragmentType.MemoriesInvitePlus)

            else -> Fragment()
        }
    }

    override fun getCount(): Int {
        return totalCount
    }

}
