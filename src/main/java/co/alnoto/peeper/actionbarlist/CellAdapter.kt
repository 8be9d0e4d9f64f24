package co.alnoto.peeper.actionbarlist

import android.content.Context
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import co.alnoto.peeper.SubscriptionBag
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

/**
 * Shows a list of [PeepListItem]s in a RecyclerView. Each item's `position` is the layout id of its
 * row, so every layout a list shows must be registered through [register] before its items arrive.
 */
class CellAdapter private constructor(
        private val recyclerView: RecyclerView,
        private val disposeBag: SubscriptionBag,
        private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.Adapter<CellAdapter.CellItem>() {

    private val layoutIds = mutableSetOf<Int>()
    val items = arrayListOf<PeepListItem>()

    /**
     * One row: its binding and the item bound to it. The bag handed to [PeepListItem.bind] is
     * cleared when the row is bound again or recycled.
     */
    class CellItem(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var cell: PeepListItem
        internal val bindBag = SubscriptionBag()
        val context: Context get() = itemView.context

        fun executePendingBindings() = binding.executePendingBindings()

        /**
         * Ends what an earlier bind of this row started; cells call it first thing in bind.
         */
        fun reset() = bindBag.clear()
    }

    companion object Factory {
        /**
         * A vertical list, or a grid of [spanCount] columns when more than one.
         */
        fun create(recyclerView: RecyclerView, disposeBag: SubscriptionBag, spanCount: Int = 1): CellAdapter {
            val layoutManager = if (spanCount > 1) GridLayoutManager(recyclerView.context, spanCount)
                                else LinearLayoutManager(recyclerView.context)
            val adapter = CellAdapter(recyclerView, disposeBag, layoutManager)
            if (layoutManager is GridLayoutManager) {
                // An item's state is the number of columns it takes; 0 means the whole row.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val span = adapter.items[position].state
                        return if (span in 1..spanCount) span else spanCount
                    }
                }
            }
            return adapter.apply { attach() }
        }
    }

    fun register(style: RxRecyclerCellStyle): CellAdapter {
        layoutIds.add(style.layoutResId)
        return this
    }

    /**
     * The rows are released when [disposeBag] is cleared.
     */
    private fun attach() {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
        disposeBag.addDisposable(Disposables.fromAction { recyclerView.adapter = null })
    }

    fun itemsConsumer(forceReset: Boolean = false): Consumer<List<PeepListItem>> = Consumer { update(it, forceReset) }

    fun update(list: List<PeepListItem>, forceReset: Boolean = false) {
        if (forceReset || items.isEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
            return
        }
        // Items compare by their string form, so an item with the same id, position and count
        // keeps its row.
        for ((i, item) in list.withIndex()) {
            val found = items.subList(i, items.size).indexOf(item)
            val orgIndex = if (found == -1) -1 else found + i
            if (orgIndex == -1) {
                items.add(i, item)
                notifyItemInserted(i)
            } else if (orgIndex != i) {
                items.removeAt(orgIndex)
                items.add(i, item)
                notifyItemMoved(orgIndex, i)
            } else {
                items[i] = item
                notifyItemChanged(i)
            }
        }
        while (items.size > list.size) {
            items.removeAt(items.size - 1)
            notifyItemRemoved(items.size)
        }
    }

    fun scrollToLast() {
        if (items.isNotEmpty()) recyclerView.scrollToPosition(items.size - 1)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val layoutId = items[position].position
        check(layoutId in layoutIds) { "No cell style registered for ${items[position]}" }
        return layoutId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellItem {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return CellItem(binding)
    }

    override fun onBindViewHolder(holder: CellItem, position: Int) {
        holder.bindBag.clear()
        holder.cell = items[position]
        holder.cell.bind(holder, holder.bindBag)
        // A shown row's object ticks (time left, state) until the row is bound again or recycled.
        PeepListItem.peep.getPeepObject(holder.cell.peepId)?.let { listener ->
            PeepListItem.peep.addTickListener(listener)
            holder.bindBag.addDisposable(Disposables.fromAction { PeepListItem.peep.removeTickListener(listener) })
        }
    }

    override fun onViewRecycled(holder: CellItem) {
        holder.bindBag.clear()
        super.onViewRecycled(holder)
    }
}
