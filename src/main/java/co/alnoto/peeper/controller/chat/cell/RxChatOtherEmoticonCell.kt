/*
 * Renders another user's emoticon message. bind first sizes the emoticon image from the screen
 * width, its own scale and its aspect ratio. It then binds the chat and sender, and wires three
 * gestures to the caller's SubscriptionBag: a tap on the avatar, a long press on the avatar and a
 * tap on the emoticon itself. The image is loaded through a Fresco controller that autoplays
 * animations, so the replay tap can reach its animatable.
 */
package co.alnoto.peeper.controller.chat.cell

import android.util.DisplayMetrics
import android.widget.LinearLayout
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.activity.chat.RxPhotoViewerByUserActivity
import co.alnoto.peeper.databinding.ChatEmoticonOtherBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepEmoticon
import co.alnoto.peeper.model.PeepRealmChat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.jakewharton.rxbinding2.view.RxView

data class RxChatOtherEmoticonCell(
        private val fragment: BaseListFragment,
        private val chat: PeepRealmChat,
        private val emoticon: PeepEmoticon.Emoticon
) : PeepListItem(getLayoutId(), DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding: ChatEmoticonOtherBinding = item.binding as ChatEmoticonOtherBinding
        val displaymetrics = DisplayMetrics()
        val emoticonTerm = fragment.resources
                .getDimensionPixelSize(R.dimen.Emoticon_Term)
        fragment.activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        // Emoticon width is a scaled share of the usable screen width, capped at MAX_WIDTH
        var emoticonWidth = (displaymetrics.widthPixels - emoticonTerm) *
                emoticon.scale / 100
        if (emoticonWidth > PeepEmoticon.MAX_WIDTH) {
            emoticonWidth = PeepEmoticon.MAX_WIDTH
        }
        RxView.clicks(binding.profileImage).subscribe {
            eventBus.postEvent(RxPhotoViewerByUserActivity.TappedChatMessageProfile(
                    RxPhotoViewerByUserActivity.ChatMessageType2.OtherEmoticon,
                    chat.sender?.id ?: ""
            ))
        }.addTo(disposeBag)

        binding.setChat(chat)
        binding.user = peep.getUser(chat.sender?.id!!)
        // A zero fade duration makes the emoticon appear at once instead of fading in on each
        // rebind.
        binding.emoticonImage.hierarchy =
                GenericDraweeHierarchyBuilder(fragment.resources).setFadeDuration(0).build()
        // Height keeps the emoticon's aspect ratio, for example 520 * 100 / 200 = 260 for a
        // 200x100 emoticon, and emoticon.width must be nonzero or the division throws.
        binding.emoticonImage.layoutParams = LinearLayout.LayoutParams(emoticonWidth, emoticonWidth * emoticon.height / emoticon.width)
        val controller = Fresco.newDraweeControllerBuilder().setUri(emoticon.url()).setAutoPlayAnimations(true).build()
        binding.emoticonImage.controller = controller

        // The long press is wired only when a user was found, and it captures that user's id for
        // the share event.
        binding.user?.let { viewModel ->
            RxView.longClicks(binding.profileImage).subscribe {
                eventBus.postEvent(RxPhotoViewerByUserActivity.DirectShareImageEvent(viewModel.userId))
            }.addTo(disposeBag)
        }

        // Tapping the emoticon replays its animation
        RxView.clicks(binding.emoticonImage).subscribe {
            (binding.emoticonImage.controller?.animatable)?.let {
                // Stopping before starting rewinds the animation, so each tap replays it from the
                // beginning rather than being ignored while it plays.
                it.stop()
                it.start()
            }
        }.addTo(disposeBag)
    }

    companion object {

        private var layoutId = R.layout.chat_emoticon_other

        fun getLayoutId(): Int {
            return RxChatOtherEmoticonCell.layoutId
        }

        fun createCell(): RxRecyclerCellStyle {
            return RxRecyclerCellStyle(getLayoutId())
        }
    }

}
