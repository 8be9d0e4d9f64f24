/*
 * Shows a vertical, snapping wheel of numeric values inside a RecyclerView and reports which value
 * sits in the middle. setValues stores the values and optional labels, then feeds the adapter one
 * cell per value with a hidden cell at each end, so adapter position p holds values[p - 1]. When
 * scrolling comes to rest, centerPosition is taken as the row after the first visible one, and the
 * label and value-change listener are updated; setValue jumps there directly. Cells push tap
 * events into valueSubject, which either scrolls the tapped row toward the middle or, for the
 * middle row, fires the select listener.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.share.picker.ListPickerCell
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.ListPickerBinding
import co.alnoto.peeper.actionbarlist.PeepListItem
import co.alnoto.peeper.actionbarlist.RxRecyclerCellStyle
import co.alnoto.peeper.actionbarlist.CellAdapter
import co.alnoto.peeper.ui2.runDelayed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class ListPickerView : LinearLayout {
    private lateinit var binder: ListPickerBinding
    private var labels: Array<String>? = null
    private var valueChangeListener: OnValueChangeListener? = null
    private var selectItemListener: OnSelectItemListener? = null
    /**
     * Must be set through setValues before any scroll settles, setValue runs or the middle row is
     * tapped, because those paths read it without a check.
     */
    private lateinit var values: Array<Int>
    private val disposables = SubscriptionBag()
    /**
     * Lazy because binder.list only exists after initView has run.
     */
    private val adapter by lazy { CellAdapter.create(binder.list, disposables) }
    private val valueSubject: PublishSubject<PeepUiEvent> = PublishSubject.create()
    /**
     * Adapter position of the middle row. The default 1 is the first real value, right below the
     * top padding cell, which matches the labels[0] that setValues shows.
     */
    private var centerPosition = 1


    constructor(context: Context) : super(context) {
        // In layout preview the view is left empty, so binder stays uninitialized there.
        if (!isInEditMode) {
            initView(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            initView(context)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            initView(context)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
        // Completing the subject ends the tap stream that every cell built by buildValueObservable
        // was given.
        valueSubject.onComplete()
    }

    private fun initView(context: Context) {
        binder = ListPickerBinding.inflate(LayoutInflater.from(context)).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(root)
        }

        LinearSnapHelper().attachToRecyclerView(binder.list)
        binder.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val manager: LinearLayoutManager? =
                            binder.list.layoutManager as? LinearLayoutManager
                        manager?.let {
                            println("first : ${manager.findFirstVisibleItemPosition()}")
                            println("last : ${manager.findLastVisibleItemPosition()}")
                            // With three rows in view, the middle one follows the first visible
                            // row. For example, first visible 4 gives centerPosition 5, which
                            // shows labels[4] and reports values[4].
                            centerPosition = manager.findFirstVisibleItemPosition() + 1
                            println("center: $centerPosition")
                            labels?.let { binder.selectorInfo.text = it[centerPosition - 1] }
                            valueChangeListener?.onValueChanged(binder.list, values[centerPosition - 1])
                        }
                    }
                }
            }
        })

        valueSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is ListPickerCell.TappedItem -> {
                    // A tap below the middle scrolls to the row after the tapped one, and a tap
                    // above scrolls to the row before it. The scroll then stops when that
                    // neighbour reaches the edge, which leaves the tapped row one step in.
                    if (it.position > centerPosition) {
                        binder.list.stopScroll()
                        binder.list.smoothScrollToPosition(it.position + 1)
                    } else if (it.position < centerPosition) {
                        binder.list.stopScroll()
                        binder.list.smoothScrollToPosition(it.position - 1)
                    } else {
                        // Tapping the row already in the middle confirms it instead of scrolling.
                        selectItemListener?.onItemSelected(binder.list, values[centerPosition - 1])
                    }
                }
            }
        }.addTo(disposables)

    }

    private fun buildInitialItems(): List<RxRecyclerCellStyle> = listOf(ListPickerCell.factory)

    fun setValues(values: Array<Int>, displayValues: Array<String>, labels: Array<String>? = null) {
        this.labels = labels
        this.values = values
        val initialItems: List<RxRecyclerCellStyle> = buildInitialItems()
        // The cell style is registered before the items subscription below, so the adapter has
        // ListPickerCell when the list arrives.
        initialItems.map { adapter.register(it) }

        val valueObservable = buildValueObservable(values, displayValues)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())

        valueObservable
            .subscribe(adapter.itemsConsumer())
            .addTo(disposables)
        labels?.let {
            binder.selectorInfo.text = it[0]
        }

    }

    fun setValue(value: Int) {
        runDelayed(100L) {
            // value is an index into values, not a value from it. For example, value 3 sets
            // centerPosition 4 and scrolls to adapter position 5, the row below it, then shows
            // labels[3] and reports values[3].
            centerPosition = value + 1
            binder.list.layoutManager.scrollToPosition(centerPosition + 1)
            labels?.let { binder.selectorInfo.text = it[value] }
            valueChangeListener?.onValueChanged(binder.list, values[value])
        }
    }

    fun setOnValueChangeListener(listener: (recyclerView: RecyclerView, value: Int) -> Unit) {
        valueChangeListener = object : OnValueChangeListener {
            override fun onValueChanged(picker: RecyclerView, value: Int) {
                listener(picker, value)
            }
        }
    }

    fun setOnSelectItemListener(listener: (recyclerView: RecyclerView, value: Int) -> Unit) {
        selectItemListener = object : OnSelectItemListener {
            override fun onItemSelected(picker: RecyclerView, value: Int) {
                listener(picker, value)
            }
        }
    }

    interface OnValueChangeListener {
        fun onValueChanged(recyclerView: RecyclerView, value: Int)
    }

    interface OnSelectItemListener {
        fun onItemSelected(recyclerView: RecyclerView, value: Int)
    }

    fun buildValueObservable(values: Array<Int>, displayValues: Array<String>): Observable<List<PeepListItem>> =
        Observable.just("").map<List<PeepListItem>> {
            // Blank cells pad both ends of the list.
            arrayListOf(ListPickerCell(0, "", hidden = true)).apply {
                // displayValues is read by the same index, so it must be at least as long as
                // values; the list ends up with values.size + 2 rows.
                addAll(values.mapIndexed { index, value ->
                    ListPickerCell(
                        value, displayValues[index], valueSubject
                    )
                })
                add(ListPickerCell(0, "", hidden = true))
            }
        }
}
