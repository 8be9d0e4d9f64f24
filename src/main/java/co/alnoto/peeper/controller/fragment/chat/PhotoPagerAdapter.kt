/*
 * Pages through photo fragments built from a list of PeepFragmentBundle items, and gives every
 * page it creates the shared UI state. Each created fragment's position is recorded. After
 * itemsUpdater swaps the list and calls notifyDataSetChanged, getItemPosition uses those positions
 * to tell the pager which existing pages may stay and which must be rebuilt.
 */
package co.alnoto.peeper.controller.fragment.chat

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import co.alnoto.peeper.pager.ItemPagerAdapter
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.ui2.ObservableValue2

class PhotoPagerAdapter(fm: FragmentManager, private val uiState: ObservableValue2<RxPhotoViewerByUserActivity.UIState>) : ItemPagerAdapter(fm) {

    private val fragmentManager = fm
    /**
     * Category tag passed to every debug log that getItemPosition emits.
     */
    private val logCategory = FeatureFlag.NewPhotoPagerAdapter

    override fun getItem(position: Int): Fragment {
        val fragmentBundle = getItems()[position]
        val fragment = FragmentRouter.createFragment(fragmentBundle) as PhotoPageFragment

        // Because the binding happens here, every page observes the same UI state instance,
        // including pages recreated after a data change.
        fragment.bindUiState(uiState)

        // Remembers the position this fragment was built for, so getItemPosition can compare it
        // with the fragment's current position in the list.
        getFragmentIndices()[fragment] = position

        return fragment
    }

    override fun getItemPosition(`object`: Any?): Int {
        if (getFragmentIndices().containsKey(`object`)) {
            val index = getFragmentIndices()[`object`]

            val itemId = (`object` as PhotoPageFragment).photoId()

            if (itemId != null) {
                val itemData =
                    PeepFragmentBundle(FragmentRouter.FragmentType.PhotoPageNew, itemId)
                // Rebuilds the bundle the fragment would have come from and finds it with indexOf,
                // which compares with equals. Example: a photo recorded at 2 that now sits at 3
                // gives 3 != 2, so POSITION_NONE; a removed photo gives -1, so also POSITION_NONE.
                if (index == getItems().indexOf(itemData)) {
                    Logger.debug(logCategory, "No page changed")
                    return POSITION_UNCHANGED
                } else {
                    Logger.debug(logCategory, "This page refresh is required.")
                    return POSITION_NONE
                }
            } else {
                // Without a photo id the page cannot be matched to an item, so the pager drops and
                // rebuilds it.
                return POSITION_NONE
            }
        }

        Logger.debug(logCategory, "The page does not exist")
        return POSITION_NONE
    }

    /**
     * Replaces the whole list in place and then notifies, which makes the pager call
     * getItemPosition for every live fragment.
     */
    override val itemsUpdater: (bundles: List<PeepFragmentBundle>) -> Unit
        get() = {
            getItems().clear()
            getItems().addAll(it)
            notifyDataSetChanged()
        }
}
