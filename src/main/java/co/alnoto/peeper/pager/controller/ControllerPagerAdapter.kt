/*
 * Feeds a ViewPager a replaceable list of RankingFragment pages, and callers can fetch a page as
 * its concrete type.
 */
package co.alnoto.peeper.pager.controller

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import co.alnoto.peeper.controller.fragment.photo.RankingFragment

class ControllerPagerAdapter(fragmentManager:FragmentManager): FragmentStatePagerAdapter(fragmentManager) {

    private val items = arrayListOf<RankingFragment>()

    override fun getItem(position: Int): Fragment = getFragmentAt(position)

    /**
     * Returns the stored instance typed as RankingFragment. Like getItem, it throws for an index
     * outside the current list.
     */
    fun getFragmentAt(position: Int): RankingFragment = items[position]

    override fun getCount(): Int = items.size

    /**
     * Replaces all pages and then notifies the pager so it reloads them.
     */
    fun createUpdater(): (List<RankingFragment>) -> Unit =
            {
                items.clear()
                items.addAll(it)
                notifyDataSetChanged()
            }

}
