/*
 * Pager adapter whose items are chat-room fragment bundles. itemsUpdater replaces the whole item
 * list and calls notifyDataSetChanged. The ViewPager then asks getItemPosition about each live
 * fragment, and a page is kept only when its tracked index still matches where its room's bundle
 * now sits. selectRoom finds a live fragment for a room and scrolls its chat.
 */
package co.alnoto.peeper.controller.new2

import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle
import co.alnoto.peeper.controller.fragment.chat.ChatFragment
import co.alnoto.peeper.pager.ItemPagerAdapter

class ChatRoomPagerAdapter(fm: FragmentManager) : ItemPagerAdapter(fm) {
    private val fragmentManager: FragmentManager = fm
    private val pageType: FeatureFlag = FeatureFlag.NewPhotoChatRoomAdapter

    /**
     * Returns POSITION_UNCHANGED only when the fragment is tracked and its recorded index equals
     * the current position of its room's bundle. For example, an index of 2 with the bundle now at
     * 1 gives POSITION_NONE, so the pager recreates that page. Untracked objects always get
     * POSITION_NONE.
     */
    override fun getItemPosition(o: Any?): Int {
        val result: Int

        if (getFragmentIndices().containsKey(o)) {
            val index: Int? = getFragmentIndices()[o]
            // Tracked fragments are expected to be ChatFragment with a non-null room id.
            // Otherwise the cast or the !! throws.
            val fragment: ChatFragment = o as ChatFragment
            // indexOf depends on PeepFragmentBundle equality, and a room no longer in the items
            // yields -1.
            val itemIndex: Int = getItems().indexOf(PeepFragmentBundle(FragmentRouter.FragmentType.ChatRoom, fragment.chatRoomId!!))

            if (index == itemIndex) {
                Logger.debug(pageType, "No page changed")
                result = PagerAdapter.POSITION_UNCHANGED
            } else {
                Logger.debug(pageType, "This page refresh is required.")
                result = PagerAdapter.POSITION_NONE
            }
        } else {
            Logger.debug(pageType, "The page does not exist")
            result = PagerAdapter.POSITION_NONE
        }

        return result
    }

    /**
     * Each read builds a new ItemsUpdater, which clears the items, adds the given list in order
     * and then notifies the pager.
     */
    override val itemsUpdater: (List<PeepFragmentBundle>) -> Unit
        get() = ItemsUpdater()

    private inner class ItemsUpdater : (List<PeepFragmentBundle>) -> Unit {
        override fun invoke(list: List<PeepFragmentBundle>) {
            this@ChatRoomPagerAdapter.getItems().clear()
            this@ChatRoomPagerAdapter.getItems().addAll(list)
            this@ChatRoomPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls the first tracked ChatFragment whose chatRoomId equals roomId, passing z through to
     * scrollToBottom. Nothing happens if no tracked fragment shows that room.
     */
    fun selectRoom(roomId: String, z: Boolean) {
        val fragments = getFragmentIndices().keys
                .map({
                    it as? ChatFragment
                })
                .filterNotNull()
                .filter({
                    it.chatRoomId == roomId
                })
        val fragment = fragments.firstOrNull()

        fragment?.scrollToBottom(z)
    }
}
