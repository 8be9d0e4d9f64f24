/*
 * Binds a gallery row for a user: it finds the user for the cell's id, sets it on the binding, and
 * fills the viewsInfo text from an Rx stream. Every subscription made in bind is added to the bag
 * that bind receives. isEmptyGallery chooses which stream feeds viewsInfo. When it is true, the
 * stream is the user's last-upload text put into a string resource. When it is false, the stream
 * is today's count, formatted with locale digit grouping and shown in bold. Clicks on the memories
 * view are subscribed, but every click is ignored.
 */
package co.alnoto.peeper.controller.gallery

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.MeGalleryDiaryBinding
import co.alnoto.peeper.http.model.UserViewModel
import co.alnoto.peeper.model.UserId
import co.alnoto.peeper.actionbarlist.BaseListFragment
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.ui2.toObservable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.text.NumberFormat

/**
 * The list id comes from the constructor uid, and equals, hashCode and toString use all four
 * constructor values.
 */
class DiaryGalleryCell(private val fragment: BaseListFragment, private val uid: String, private val isEmptyGallery: Boolean, private val emitter: PublishSubject<PeepUiEvent>) : PeepListItem(layoutId, UserId(uid)) {
    companion object {
        val layoutId = R.layout.item_me_gallery_diary
        /**
         * The custom getter builds a new RxRecyclerCellStyle on every read, so callers never share
         * one instance.
         */
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutId)
    }

    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {
        val binding = item.binding as MeGalleryDiaryBinding
        // This local uid comes from the bound item's peepId and hides the constructor uid for the
        // rest of bind.
        val uid: String = item.cell.peepId.id
        // If peep has no user for this id, a view model from UserViewModel.getOrCreate(peeper) is
        // used instead, so binding.user is never null here.
        val user = peep.getUser(uid) ?: UserViewModel.getOrCreate(peeper)

        binding.user = user

        com.jakewharton.rxbinding2.view.RxView.clicks(binding.memoriesClickView)
                .subscribe(NoOpConsumer)
                .addTo(disposeBag)

        item.context

        if (isEmptyGallery) {
            // distinctUntilChanged drops repeats, so the texts "A", "A", "B" update viewsInfo
            // twice, not three times.
            binding.user.lastUploadText.changes
                    .distinctUntilChanged()
                    .map {
                        // String.format uses the default locale to place the upload text into the
                        // resource pattern.
                        String.format(fragment.getString(R.string.Gallery_LatestUploadAt_aOS), it)
                    }.observeOn(mainThread())
                    .subscribe(com.jakewharton.rxbinding2.widget.RxTextView.text(binding.viewsInfo))
                    .addTo(disposeBag)
        } else {
            // The count is formatted and spanned off the main thread, and observeOn hands the
            // result to the main thread before CountTextConsumer writes it to the view.
            peep.todayCount
                    .toObservable()
                    .map {
                        // Uses the default locale's number format, so 12345 becomes "12,345" under
                        // an English locale.
                        val countText = NumberFormat.getInstance().format(it)
                        val viewText = String.format(fragment.getString(R.string.Gallery_ViewCount_aOS), countText)
                        val builder = SpannableStringBuilder(viewText).apply {
                            // The bold span starts at the first place countText appears. For
                            // example, with a formatted text of "Views 12,345", indexOf gives 6
                            // and the span covers 6 to 12.
                            setSpan(StyleSpan(Typeface.BOLD), viewText.indexOf(countText), viewText.indexOf(countText) + countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        return@map builder
                    }
                    .observeOn(mainThread())
                    .subscribe(CountTextConsumer(binding))
                    .addTo(disposeBag)
        }
    }

    /**
     * A single shared consumer that accepts any value and does nothing with it.
     */
    private object NoOpConsumer : Consumer<Any> {
        override fun accept(it: Any) {
            // do nothing lol
        }
    }

    /**
     * Holds the binding it was built with and sets each spannable on that binding's viewsInfo.
     */
    private class CountTextConsumer(private val binding: MeGalleryDiaryBinding) : Consumer<SpannableStringBuilder> {
        override fun accept(it: SpannableStringBuilder) {
            binding.viewsInfo.setText(it)
        }

    }

    /**
     * Two instances are equal only when their cellId values are equal, and two null ids also count
     * as equal. A null id hashes to 0, which keeps hashCode consistent with equals.
     */
    class DiaryTappedEvent : PeepUiEvent {

        private var cellId: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DiaryTappedEvent) return false

            if (cellId != other.cellId) return false

            return true
        }

        override fun hashCode(): Int {
            return cellId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "UIDiaryTapped(cellId=$cellId)"
        }
    }

    /**
     * Compares and hashes by cellId in the same way as DiaryTappedEvent.
     */
    class MemoriesTappedEvent : PeepUiEvent {
        private var cellId: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MemoriesTappedEvent) return false

            if (cellId != other.cellId) return false

            return true
        }

        override fun hashCode(): Int {
            return cellId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "UIMemoriesTapped(cellId=$cellId)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiaryGalleryCell) return false
        if (fragment != other.fragment) return false
        // All four constructor values must match. emitter and fragment are compared with their own
        // equals.
        if (uid != other.uid) return false
        if (isEmptyGallery != other.isEmptyGallery) return false
        if (emitter != other.emitter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = fragment.hashCode()
        result = 31 * result + uid.hashCode()
        // The boolean adds 1 or 0 before the next step of 31 times the running result.
        result = 31 * result + (if (isEmptyGallery) 1 else 0)
        result = 31 * result + emitter.hashCode()
        return result
    }

    override fun toString(): String {
        return "RxMeGalleryDiaryCell(fragment=$fragment, uid=$uid, isEmptyGallery=$isEmptyGallery, emitter=$emitter)"
    }
}
