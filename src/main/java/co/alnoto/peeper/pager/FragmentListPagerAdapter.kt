/*
 * Pager adapter over fragments that were created ahead of time. Passing a new list to
 * fragmentsUpdater replaces the current pages and tells the pager to refresh.
 */
package co.alnoto.peeper.pager

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import co.alnoto.peeper.PeepFragment

class FragmentListPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val items: ArrayList<PeepFragment> = arrayListOf()

    override fun getItem(position: Int): PeepFragment = items.get(position)

    override fun getCount(): Int = items.size

    /**
     * Each read of this property returns a new lambda bound to this adapter.
     */
    val fragmentsUpdater: (List<PeepFragment>) -> Unit
        get() = { list ->
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
}
