/*
 * Feeds a ViewPager from a fragment list that can be swapped out. getItem records the position at
 * which each fragment was handed out. After the list is replaced through createPagesUpdater,
 * getItemPosition compares that position with the fragment's new index. This tells the ViewPager
 * which pages to keep and which to rebuild.
 */
package co.alnoto.peeper.controller.new2

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger

class PhotoPagerAdapter(
	fm: FragmentManager
): android.support.v4.app.FragmentStatePagerAdapter(fm) {
	private val fragmentManager = fm
	private val logSource = FeatureFlag.NewPhotoPagerAdapter

	val pages = ArrayList<Fragment>()
	/**
	 * Position at which getItem last returned each fragment; destroyItem removes the entry.
	 */
	private val pageIndexes = HashMap<Fragment, Int>()

	override fun getItem(position: Int): Fragment? {
		val result = pages[position]
		pageIndexes[result] = position

		return result
	}

	override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
		super.destroyItem(container, position, obj)
		// A destroyed page is forgotten, so later queries for it report POSITION_NONE.
		pageIndexes.remove(obj)
	}

	override fun getCount(): Int {
		return pages.size
	}

	override fun getItemPosition(`object`: Any?): Int {
		val result: Int

		// Example: if fragment A was returned at 0 and the new list is [B, A], its index becomes 1
		// ≠ 0, so it gets POSITION_NONE and is rebuilt.
		if (pageIndexes.containsKey(`object`)) {
			// Return POSITION_UNCHANGED if the page has not changed position,
			// and otherwise POSITION_NONE.
			if (pageIndexes[`object`] == pages.indexOf(`object`)) {
				result = POSITION_UNCHANGED
				Logger.debug(this.logSource, "No page changed")
			}
			else {
				result = POSITION_NONE
				Logger.debug(this.logSource, "This page refresh is required.")
			}
		}
		else {
			result = POSITION_NONE
			Logger.debug(this.logSource, "The page does not exist")
		}

		return result
	}

	/**
	 * The returned closure replaces the whole list, and notifyDataSetChanged then makes the
	 * ViewPager call getItemPosition for each page.
	 */
	fun createPagesUpdater(): (pages: List<Fragment>) -> Unit {
		return { pages: List<Fragment> ->
			this.pages.clear()
			this.pages.addAll(pages)

			this.notifyDataSetChanged()
		}
	}
}
