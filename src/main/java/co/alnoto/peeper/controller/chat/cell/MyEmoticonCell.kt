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
import co.alnoto.peeper.databinding.ChatEmoticonMeBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepEmoticon
import co.alnoto.peeper.model.PeepRealmChat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.jakewharton.rxbinding2.view.RxView

/**
 * An emoticon I sent, sized like the other side's emoticons; a tap replays its animation.
 */
data class MyEmoticonCell(
        private val fragment: BaseListFragment,
        private val chat: PeepRealmChat,
        private val emoticon: PeepEmoticon.Emoticon
) : PeepListItem(layoutId, DefaultId("")) {

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ChatEmoticonMeBinding
        val displaymetrics = DisplayMetrics()
        val emoticonTerm = fragment.resources.getDimensionPixelSize(R.dimen.Emoticon_Term)
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        // Integer arithmetic, e.g. a 1080 px screen, 120 px term and scale 50 give (1080 - 120) *
        // 50 / 100 = 480 px.
        var emoticonWidth = (displaymetrics.widthPixels - emoticonTerm) * emoticon.scale / 100
        if (emoticonWidth > PeepEmoticon.MAX_WIDTH) {
            emoticonWidth = PeepEmoticon.MAX_WIDTH
        }

        binding.setChat(chat)
        // A fade duration of 0 makes the image appear at once, with no fade-in.
        binding.emoticonImage.hierarchy =
                GenericDraweeHierarchyBuilder(fragment.resources).setFadeDuration(0).build()
        // The height keeps the emoticon's aspect ratio; at 480 px wide, a 300 x 200 emoticon gets
        // 480 * 200 / 300 = 320 px. Multiplying before dividing keeps integer rounding small.
        binding.emoticonImage.layoutParams = LinearLayout.LayoutParams(emoticonWidth, emoticonWidth * emoticon.height / emoticon.width)
        binding.emoticonImage.controller =
                Fresco.newDraweeControllerBuilder().setUri(emoticon.url()).setAutoPlayAnimations(true).build()

        // Stop then start replays the animation from its first frame. Before the image has loaded
        // there is no animatable, and the tap does nothing.
        RxView.clicks(binding.emoticonImage).subscribe {
            (binding.emoticonImage.controller?.animatable)?.let {
                it.stop()
                it.start()
            }
        }.addTo(disposeBag)
    }

    companion object {
        val layoutId = R.layout.chat_emoticon_me
        fun createCell() = RxRecyclerCellStyle(layoutId)
    }
}
