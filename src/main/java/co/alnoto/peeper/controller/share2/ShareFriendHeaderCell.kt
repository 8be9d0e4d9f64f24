/*
 * Shows a section header whose text is the header string. When an upload task is given, the text
 * changes to a formatted count of that task's shared users. The stream maps each id list to its
 * size, with null giving 0, and ShowCountConsumer writes the formatted title. The subscription is
 * held in disposeBag, and equality comes from the data class fields header and task.
 */
package co.alnoto.peeper.controller.share2

import android.support.annotation.LayoutRes
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.ItemShareShowHeaderBinding
import co.alnoto.peeper.model.DefaultId
import co.alnoto.peeper.model.upload.UploadViewModel
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.ui2.mapValue
import io.reactivex.functions.Consumer

data class ShareFriendHeaderCell(
        private val header: String,
        private val task: UploadViewModel? = null
): PeepListItem(layoutRes, DefaultId(header)) {


    override fun bind(item: CellAdapter.CellItem, disposeBag: SubscriptionBag) {

        val binding = item.binding as ItemShareShowHeaderBinding
        val id = item.cell.peepId.id

        // This text stays if task is null; otherwise each count emission replaces it.
        binding.title.text = id

        task?.let { vm ->

            vm.sharedUsers
                    .observeIds()
                    .mapValue(ListSizeFunction)
                    .subscribe(
                            ShowCountConsumer(
                                    binding,
                                    disposeBag
                            )
                    ).addToBag(disposeBag)

        }

    }

    override fun toString(): String {
        return "RxShareSelectFriendHeaderCell(header=$header, task=$task)"
    }

    private object ListSizeFunction: (List<String>?) -> Int {
        override fun invoke(list: List<String>?): Int {
            // For example, three ids give 3 and a null list gives 0.
            return list?.size ?: 0
        }
    }

    private class ShowCountConsumer<T>(
            val binding: ItemShareShowHeaderBinding,
            val disposeBag: SubscriptionBag
    ): Consumer<T> {
        override fun accept(t: T) {
           // The cast relies on the upstream values being the Int produced by ListSizeFunction.
           showCount(t as Int?)
        }

        fun showCount(count: Int?) {
            // The format string is read from the view's context on each emission, and the count is
            // substituted into it.
            val str = binding.root.context.getString(R.string.peep_share_show_to_format)
            val title = String.format(str, count)
            binding.title.text = title
        }

    }

    companion object {
        @LayoutRes
        var layoutRes = R.layout.item_share_show_header
            private set
        val factory: RxRecyclerCellStyle
            get() = RxRecyclerCellStyle(layoutRes)
    }
}
