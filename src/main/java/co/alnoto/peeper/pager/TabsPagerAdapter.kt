/*
 * Pager adapter over a fixed list of fragment and title pairs. The first half of each pair becomes
 * the page and the second half its tab title.
 */
package co.alnoto.peeper.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import co.alnoto.peeper.PeepFragment

class TabsPagerAdapter(fm: FragmentManager, private val children: List<Pair<PeepFragment, String>>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = children.get(position).first

    override fun getCount(): Int = children.size

    override fun getPageTitle(position: Int): CharSequence = children.get(position).second
}
