/*
 * Pager adapter that creates each page fragment on demand from a PeepFragmentBundle through
 * FragmentRouter. It also records which position every live fragment was built for.
 */
package co.alnoto.peeper.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle

open class ItemPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val tag = javaClass.simpleName

    private var items = arrayListOf<PeepFragmentBundle>()
    /**
     * getItem adds an entry for each fragment it creates, and destroyItem removes it. The map
     * therefore holds only fragments the pager still keeps.
     */
    private val fragmentIndices = hashMapOf<Fragment, Int>()

    /**
     * Keeps the caller's list instance itself, so later changes to that list show through the
     * adapter.
     */
    fun setItems(items: ArrayList<PeepFragmentBundle>) { this.items = items }
    fun getItems() = items

    fun getFragmentIndices() = fragmentIndices

    override fun getItem(position: Int): Fragment {
        val f = FragmentRouter.createFragment(items[position])
        fragmentIndices[f] = position
        return f
    }

    override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
        super.destroyItem(container, position, `object`)
        fragmentIndices.remove(`object`)
    }

    override fun getCount(): Int = items.size

    /**
     * Copies the incoming list into a new ArrayList before storing it.
     */
    open val itemsUpdater: (List<PeepFragmentBundle>) -> Unit
        get() = { list ->
            setItems(ArrayList(list))
            notifyDataSetChanged()
        }
}
