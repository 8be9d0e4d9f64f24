/*
 * Builds the upgrade row. bind subscribes to the current user's memory slot record and re-renders
 * the used/max text on every emission. Separately, it forwards taps on the root layout to
 * EventBus.instance as an UpgradeAction. Both subscriptions go into the bag passed to bind. The
 * slot text is formatted from a string resource, then styled with spans whose positions are found
 * by searching the formatted text.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.ViewDataBinding
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import co.alnoto.peeper.App
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.view.memories.MemoriesUpgradeView
import co.alnoto.peeper.databinding.ItemMemoriesUpgradeBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmMemorySlot
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * The upgrade row shows used and max memory slots. Tapping anywhere on rootLayout posts the upgrade
 * action, which opens the invite page.
 */
class MemoriesUpgradeCell
    : PeepListItem(layoutId, DefaultId(""))
{

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        super.bind(item, disposeBag)
        item.reset()
        val binding = item.binding as ItemMemoriesUpgradeBinding

        // With no uid, the slot query is skipped entirely and this text view is never set by bind.
        peeper.uid
            ?.let { PeepRealmQueryBuilder(peeper.realm).observeMemoriesSlot(it) }
            ?.subscribe (MemorySlotBinder(binding))
            ?.addTo(disposeBag)


        RxView.clicks(binding.rootLayout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe (UpgradeClickHandler)
            .addTo(disposeBag)


    }

    private object UpgradeClickHandler : Consumer<Any> {
        override fun accept(it: Any) {
            // This posts to the shared EventBus.instance, the same bus the other cells reach as
            // eventBus.
            EventBus.instance.postEvent(MemoriesUpgradeView.UpgradeAction())
        }
    }

    private class MemorySlotBinder(private val binding: ItemMemoriesUpgradeBinding) : Consumer<PeepRealmMemorySlot> {
        override fun accept(it: PeepRealmMemorySlot) {
            showSlot(it)
        }

        private fun showSlot(slot: PeepRealmMemorySlot) {
            // The resource is filled in with used and max, in that order, both as strings.
            val text = String.format(
                App.instance.baseContext.getString(R.string.Memories_Upgrade_View_Description_aos),
                slot.used.toString(), slot.max.toString())


            val str = SpannableStringBuilder(text)

            // The span runs from the first occurrence of the used number up to the first "/", both
            // found by searching the formatted text. For example, if the text read "3/10", the
            // span would cover index 0 to 1, just the "3".
            str.setSpan(StyleSpan(Typeface.BOLD), text.indexOf(slot.used.toString()), text.indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The used count turns red once every slot is taken
            if (slot.used == slot.max) {
                str.setSpan(ForegroundColorSpan(Color.RED), text.indexOf(slot.used.toString()), text.indexOf("/"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Below the limit, the count gets the primary text color over the same range as
                // the bold span.
                str.setSpan(ForegroundColorSpan(ContextCompat.getColor(App.instance,R.color.Common_Primary_Text)), text.indexOf(slot.used.toString()), text.indexOf("/"),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // A new builder is made for each emission, so spans from an earlier slot value never
            // carry over.
            binding.memoriesUsedDays.text = str
        }

    }

    companion object {
        var layoutId = R.layout.item_memories_upgrade
        fun newDescriptor() = RxRecyclerCellStyle(layoutId)
    }


}
