/*
 * Backs a ViewPager with a list of fragments that can be swapped wholesale, using the state-saving
 * pager adapter from the support library.
 */
package co.alnoto.peeper.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class ItemPagerAdapter(fragmentManager:FragmentManager): FragmentStatePagerAdapter(fragmentManager) {

    private val items = arrayListOf<Fragment>()

    override fun getItem(position: Int): Fragment = items[position]

    override fun getCount(): Int = items.size

    /**
     * The returned lambda replaces every page with the given list and then calls
     * notifyDataSetChanged so the pager re-reads the count and pages.
     */
    fun createUpdater(): (List<Fragment>) -> Unit =
            {
                items.clear()
                items.addAll(it)
                notifyDataSetChanged()
            }

}
