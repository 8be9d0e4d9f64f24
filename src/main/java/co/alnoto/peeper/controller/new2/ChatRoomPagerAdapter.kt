package co.alnoto.peeper.controller.new2

import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter

import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.common.view.FragmentRouter
import co.alnoto.peeper.common.view.PeepFragmentBundle
import co.alnoto.peeper.controller.fragment.chat.RxChatListFragment
import co.alnoto.peeper.pager.ItemPagerAdapter

class ChatRoomPagerAdapter(fm: FragmentManager) : ItemPagerAdapter(fm) {
    private val fragmentManager: FragmentManager = fm
    /**
     * Flag used to tag this adapter's log lines.
     */
    private val pageType: FeatureFlag = FeatureFlag.NewPhotoChatRoomAdapter

    /**
     * POSITION_UNCHANGED keeps a page's fragment. POSITION_NONE makes the pager drop and rebuild
     * that page.
     */
    override fun getItemPosition(o: Any?): Int {
        val result: Int

        if (fragmentIndices.containsKey(o)) {
            val index: Int? = fragmentIndices[o]
            // Tracked fragments are expected to be RxChatListFragment with a non-null room id.
            // Otherwise the cast or the !! throws.
            val fragment: RxChatListFragment = o as RxChatListFragment
            // indexOf relies on PeepFragmentBundle equality and gives -1 when the room is no
            // longer in items. The position then differs and the page is rebuilt.
            val itemIndex: Int = items.indexOf(PeepFragmentBundle(FragmentRouter.FragmentType.ChatRoom, fragment.getChatRoomId()!!))

            // A page stays only when its tracked index still equals its position in items.
            if (index == itemIndex) {
                Logger.log(pageType, "No page changed")
                result = PagerAdapter.POSITION_UNCHANGED
            } else {
                Logger.log(pageType, "This page refresh is required.")
                result = PagerAdapter.POSITION_NONE
            }
        } else {
            Logger.log(pageType, "The page does not exist")
            result = PagerAdapter.POSITION_NONE
        }

        return result
    }

    override fun getItemsUpdater(): (MutableList<PeepFragmentBundle>) -> Unit {
        return ItemsUpdater()
    }

    private inner class ItemsUpdater : (MutableList<PeepFragmentBundle>) -> Unit {
        override fun invoke(list: MutableList<PeepFragmentBundle>) {
            // Items are replaced in full before the notify call. getItemPosition then sees only
            // the new list.
            this@ChatRoomPagerAdapter.items.clear()
            this@ChatRoomPagerAdapter.items.addAll(list)
            this@ChatRoomPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls the first tracked chat fragment for roomId to the bottom. Nothing happens when no
     * tracked fragment shows that room.
     */
    fun selectRoom(roomId: String, z: Boolean) {
        val fragments = fragmentIndices.keys
                .map({
                    it as? RxChatListFragment
                })
                .filterNotNull()
                .filter({
                    it.getChatRoomId() == roomId
                })
        val fragment = fragments.firstOrNull()

        // z is passed on unchanged.
        fragment?.scrollToBottom(z)
    }
}
