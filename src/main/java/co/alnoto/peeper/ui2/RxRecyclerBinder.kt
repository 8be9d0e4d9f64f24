/*
 * Wires a RecyclerView to an RxDataSource over a list of (view type, label) pairs and keeps that
 * list in step with each new list passed to the function that bind returns. A factory picks the
 * layout manager, then mapItem, setSpan and setCallback fill per-type maps of layout ids, data
 * types, span sizes and callbacks. bind must run after them because it reads those maps to build
 * the view holders. Each bound row and each scroll recomputes the visible range, adding tick
 * listeners to the database objects behind rows that came into view and removing them from rows
 * that left. Disposing the subscription through the bag removes the remaining listeners and the
 * scroll listener.
 */
package co.alnoto.peeper.ui2

import android.databinding.ViewDataBinding
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import co.alnoto.peeper.App
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.Peep
import com.minimize.android.rxrecycleradapter.OnGetItemViewType
import com.minimize.android.rxrecycleradapter.RxDataSource
import com.minimize.android.rxrecycleradapter.TypesViewHolder
import com.minimize.android.rxrecycleradapter.ViewHolderInfo

class RxRecyclerBinder private constructor(private val recyclerView: RecyclerView,
                                           private val disposeBag: SubscriptionBag,
                                           private val layoutManager: RecyclerView.LayoutManager) {
    /**
     * The id registered per type serves as both the adapter view type and the layout id.
     */
    private val viewTypeIds = mutableMapOf<ItemViewType, Int>()
    private val bindCallbacks = mutableMapOf<ItemViewType, (Pair<ViewDataBinding, String>) -> Unit>()
    private val dataTypes = mutableMapOf<ItemViewType, Peep.DataType>()
    private val spanSizes = mutableMapOf<ItemViewType, Int>()
    /**
     * Last known first and last visible positions, keyed by list; only this binder's own
     * recyclerView is ever stored.
     */
    private val visibleRanges = mutableMapOf<RecyclerView, Pair<Int, Int>>()
    private val peep = App.instance.peeper!!.db
    val items = arrayListOf<Pair<ItemViewType, String>>()
    /**
     * Stays 0 for linear binders; the grid span lookup uses it for negative span sizes.
     */
    private var spanCount = 0
    /**
     * Most recently mapped type, which setSpan applies to.
     */
    private var lastItemType: ItemViewType? = null
    private var callback: ((BoundHolder) -> Unit)? = null

    /**
     * Wraps a bound holder so callbacks get its label, type and binding; binding is non-null only
     * for data-binding layouts.
     */
    class BoundHolder(private val holder: TypesViewHolder<Pair<ItemViewType, String>>) {
        val label = holder.item.second
        val type = holder.item.first
        val binding: ViewDataBinding = holder.viewDataBinding!!

        /**
         * Has an effect only under a StaggeredGridLayoutManager; for other layout params it does
         * nothing.
         */
        fun makeFullSpan() {
            val lp = holder.itemView.layoutParams
            if (lp is StaggeredGridLayoutManager.LayoutParams) {
                lp.isFullSpan = true
            }
        }
    }

    /**
     * Keys for the per-type maps; the adapter's view type comes from the id given in mapItem, not
     * from the ordinal.
     */
    enum class ItemViewType {
        Section,
        Search,
        Header,
        Content,
        Content1,
        Content2,
        Content3,
        EmptyGallery,
        EmptyList,
        Footer
    }

    data class Item(val itemViewType: ItemViewType, val dataType: Peep.DataType) {
    }

    companion object BinderFactory {
        fun createLinear(recyclerView: RecyclerView, disposeBag: SubscriptionBag): RxRecyclerBinder {
            return RxRecyclerBinder(recyclerView, disposeBag, LinearLayoutManager(App.instance))
        }

        fun createLinearReversible(recyclerView: RecyclerView, disposeBag: SubscriptionBag, reverse: Boolean = false): RxRecyclerBinder {
            return RxRecyclerBinder(recyclerView, disposeBag, LinearLayoutManager(App.instance, LinearLayoutManager.HORIZONTAL, reverse))
        }

        /**
         * spanCount is stored as well as passed on, so that a negative span size can expand to the
         * full row.
         */
        fun createGrid(recyclerView: RecyclerView, disposeBag: SubscriptionBag, spanCount: Int): RxRecyclerBinder {
            val instance = RxRecyclerBinder(recyclerView, disposeBag, GridLayoutManager(App.instance, spanCount))
            instance.spanCount = spanCount
            return instance
        }

        fun createStaggeredGrid(recyclerView: RecyclerView, disposeBag: SubscriptionBag, spanCount: Int): RxRecyclerBinder {
            val lm = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            // GAP_HANDLING_NONE keeps the layout from moving items between spans to close gaps.
            lm.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            val instance = RxRecyclerBinder(recyclerView, disposeBag, lm)
            instance.spanCount = spanCount
            return instance
        }
    }

    /**
     * Labels of that type, in current display order.
     */
    fun getStringsForType(type: ItemViewType): List<String> {
        return items.filter { it.first == type }.map { it.second }
    }

    /**
     * Mapping the same type again overwrites its id and data type; passing no callback keeps any
     * earlier callback.
     */
    fun mapItem(item: Item, viewTypeId: Int, bindCallback: ((Pair<ViewDataBinding, String>) -> Unit)? = null): RxRecyclerBinder {
        viewTypeIds[item.itemViewType] = viewTypeId
        dataTypes[item.itemViewType] = item.dataType
        if (bindCallback != null) {
            bindCallbacks[item.itemViewType] = bindCallback
        }
        lastItemType = item.itemViewType
        return this
    }

    /**
     * Sets the span of the type mapped last. A negative size means the full row.
     */
    fun setSpan(spanSize: Int): RxRecyclerBinder {
        assert(lastItemType != null, { "You must call map before span." })
        assert(layoutManager is GridLayoutManager, { "LayoutManager is not GridLayoutManager " })
        spanSizes[lastItemType!!] = spanSize
        return this
    }

    fun setCallback(callback: (BoundHolder) -> Unit): RxRecyclerBinder {
        this.callback = callback
        return this
    }

    private fun releaseAllListeners() {
        visibleRanges.forEach { (recycler, range) ->
            (range.first .. range.second).filter { it >= 0 }.mapNotNull { items.getOrNull(it) }.mapNotNull { peep.getPeepObject(dataTypes[it.first]!!, it.second) }.forEach { peep.removeTickListener(it) }
            recycler.setOnScrollListener(null)
        }
        visibleRanges.clear()
    }

    private fun updateVisibleRange() {
                val lm = recyclerView.layoutManager
                    val mr = mutableListOf(-1, -1)
                    if (lm is GridLayoutManager) { // LinearLayoutManager is parent class of GridLayoutManager
                        mr[0] = lm.findFirstVisibleItemPosition()
                        mr[1] = lm.findLastVisibleItemPosition()
                    } else if (lm is LinearLayoutManager) {
                        mr[0] = lm.findFirstVisibleItemPosition()
                        mr[1] = lm.findLastVisibleItemPosition()
                    } else if (lm is StaggeredGridLayoutManager) {
                        val firsts = lm.findFirstVisibleItemPositions(null)
                        val lasts = lm.findLastVisibleItemPositions(null)
                        // Each span reports its own position, and an empty span reports -1, so the
                        // smallest non-negative entry is taken as the start and the largest as the
                        // end.
                        mr[0] = firsts.filter { it >= 0 }.minOrNull() ?: -1
                        mr[1] = lasts.max()!!
                    }
                    // Both ends stay -1 when nothing is visible, such as on an empty list, so the
                    // stored range is left as is.
                    if (mr[0] >= 0 && mr[1] >= 0) {
                            // Attach listeners for newly visible items, detach those that scrolled out
                            val vr = visibleRanges[recyclerView] ?: (-1 to -1)
                            // Example: old 2..5, new 4..7 adds listeners for 6 and 7 and removes
                            // them from 2 and 3; the overlap 4..5 is untouched.
                            if (vr.first != mr[0] || vr.second != mr[1]) {
                                (mr[0] .. mr[1]).minus(vr.first .. vr.second).filter { it >= 0 }.mapNotNull { items.getOrNull(it) }.mapNotNull { peep.getPeepObject(dataTypes[it.first]!!, it.second) }.forEach { peep.addTickListener(it) }
                                (vr.first .. vr.second).minus(mr[0] .. mr[1]).filter { it >= 0 }.mapNotNull { items.getOrNull(it) }.mapNotNull { peep.getPeepObject(dataTypes[it.first]!!, it.second) }.forEach { peep.removeTickListener(it) }
                                visibleRanges[recyclerView] = mr[0] to mr[1]
                            }
                    }
    }

    private fun attachScrollListener() {
        recyclerView.setOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                updateVisibleRange()
            }
        })
    }

    fun bind(forceReset: Boolean = false, notifyMove: Boolean = false): (List<Pair<ItemViewType, String>>) -> Unit {
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Example with spanCount 3: a type set to -1 spans 3, one never given a
                        // span spans 1.
                        val type = items[position].first
                        val count = spanSizes[type] ?: 1
                        return if (count < 0) spanCount else count
                    }
                }
            }
            is StaggeredGridLayoutManager -> {
                // The staggered layout runs with no item animator at all.
                recyclerView.itemAnimator = null
            }
        }

        val adapter = RxDataSource(items)
        attachScrollListener()
        @Suppress("UNCHECKED_CAST")
        adapter.bindRecyclerView(recyclerView, viewTypeIds.values.map { ViewHolderInfo(it, it) }, OnGetItemViewType { position: Int -> viewTypeIds[items[position].first]!! }) // Map each ViewType to layout Id. (viewType=layoutId)
                .doOnDispose { releaseAllListeners() }
                .subscribe {
                    try {
                        // Per row: the type's bind callback, then the shared callback, then a
                        // visible-range refresh so rows bound without a scroll still get
                        // listeners.
                        BoundHolder(it).apply {
                                bindCallbacks[type]?.invoke(binding to label)
                                callback?.invoke(this)
                                updateVisibleRange()
                             }
                    } catch (ex: Exception) {
                        Logger.error("Error occurred while in RxRecyclerBinder subscription.")
                        ex.printStackTrace()
                        assert(false)
                    }
                }
                .addTo(disposeBag)

        return { it ->
            // Reflect "it" to underlying "items" (list) then notify adapter of change
            if (items.isEmpty() || forceReset) {
                items.clear()
                items.addAll(it)
                adapter.rxAdapterForTypes?.notifyDataSetChanged()
            } else {
                val l = adapter.rxAdapterForTypes!!
                // Walks the new list so items matches it index by index up to its length. Example:
                // items [A,B,C] and new [B,D]: B moves from 1 to 0, giving [B,A,C]; D is inserted
                // at 1, giving [B,D,A,C].
                for ((i, viewTypeStringPair) in it.withIndex()) {
                    val orgIndex = items.indexOf(viewTypeStringPair)
                    if (orgIndex == -1) {
                        items.add(i, viewTypeStringPair)
                        l.notifyItemInserted(i)
                        if (notifyMove) {
                            recyclerView.scrollToPosition(i)
                        }
                    } else if (orgIndex != i) {
                        items.removeAt(orgIndex)
                        items.add(i, viewTypeStringPair)
                        l.notifyItemMoved(orgIndex, i)
                    } else if (notifyMove) {
                        l.notifyItemChanged(i)
                    }
                }

                // Whatever the new list lacks is left at the tail, A and C at 2 and 3 above;
                // distinct merges equal entries that indexOf maps to one index.
                val removed = (items - it).map { items.indexOf(it) }.distinct()
                // Removing from the highest index first keeps the lower indices valid.
                removed.reversed().forEach {
                    items.removeAt(it)
                    l.notifyItemRemoved(it)
                }
            }
        }
    }
}
