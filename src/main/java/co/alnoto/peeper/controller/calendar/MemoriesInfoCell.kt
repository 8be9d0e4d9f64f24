/*
 * Shows view, image and chat counts for whichever day uiModel.selectedDay emits. bind drops empty
 * day strings and maps each remaining day to a memory meta through a realm query. It then writes
 * the three counts into the row's text views. Each later emission repaints the same row for as
 * long as the subscription held in the bag stays live.
 */
package co.alnoto.peeper.controller.calendar

import android.databinding.ViewDataBinding
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ItemMemoriesInfoCellBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.PeepRealmMemoryMeta
import co.alnoto.peeper.model.PeepRealmQueryBuilder
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

data class MemoriesInfoCell(private var uiModel: UIModel)
    : PeepListItem(layoutId, DefaultId(""))
{
    data class UIChangeMonthEvent(private val info: PeepRealmMemoryMeta)
        : PeepUiEvent
    /**
     * Emits day keys; an empty string is skipped rather than clearing the counts.
     */
    data class UIModel(val selectedDay: Observable<String>)

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as ItemMemoriesInfoCellBinding
        item.reset()

        /**
         * No scheduler is set in this chain, so the filter, the realm lookup and the text updates
         * run on whatever thread selectedDay emits on.
         */
        uiModel.selectedDay
            .filter(NonEmptyFilter)
            .map(MemoryMetaMapper)
            .subscribe(MemoryInfoBinder(binding))
            .addTo(disposeBag)
    }

    private object NonEmptyFilter : Predicate<String> {
        override fun test(it: String): Boolean = it.isNotEmpty()
    }

    private object MemoryMetaMapper : Function<String, PeepRealmMemoryMeta> {
        override fun apply(it: String): PeepRealmMemoryMeta = toMemoryMeta(it)

        // Falls back to an empty meta when the day has no valid, loaded record
        private fun toMemoryMeta(it: String): PeepRealmMemoryMeta {
            // A new query builder is created for every emitted day, and nothing is cached between
            // emissions.
            return PeepRealmQueryBuilder(peeper.realm)
                .queryMemoriesDaily(it)
                ?.takeIf { it.isValid && it.isLoaded }
                ?.meta
                ?: PeepRealmMemoryMeta()
        }

    }

    private class MemoryInfoBinder(private val binding: ItemMemoriesInfoCellBinding) : Consumer<PeepRealmMemoryMeta> {
        override fun accept(it: PeepRealmMemoryMeta) {
            showMeta(it)
        }

        /**
         * Each assignment overwrites the previous text, so a fallback meta replaces counts left
         * from an earlier day.
         */
        private fun showMeta(it: PeepRealmMemoryMeta) {
            binding.memoriesCountView.text = it.viewCount
            binding.memoriesCountShowed.text = it.imageCount
            binding.memoriesCountChat.text = it.chatCount
        }

    }


    companion object {
        var layoutId = R.layout.item_memories_info_cell
        fun newDescriptor() = RxRecyclerCellStyle(layoutId)
    }

}
