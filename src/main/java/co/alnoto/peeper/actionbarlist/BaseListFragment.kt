package co.alnoto.peeper.actionbarlist

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.CallSuper
import co.alnoto.peeper.PeepFragment
import co.alnoto.peeper.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A fragment whose content is one list of cells: [sourceObservable] gives the items, [cellStyles]
 * the row layouts they use and [adapter] the [CellAdapter] over the subclass's RecyclerView.
 * The list is bound once the view exists (after onViewCreated), and [runOnce] runs on the first
 * bind only.
 *
 * @param alwaysScroll scroll to the last row after every update
 * @param alwaysReload redraw the whole list on every update instead of moving rows
 * @param enableStatusBarStyle set by full-screen lists that draw their own status bar area
 */
abstract class BaseListFragment(
        open val alwaysScroll: Boolean = false,
        open val alwaysReload: Boolean = false,
        open val enableStatusBarStyle: Boolean = false
) : PeepFragment() {

    /** Set by the subclass in onCreateView. */
    var binding: ViewDataBinding? = null
    private var ranOnce = false

    abstract fun sourceObservable(): Observable<List<PeepListItem>>

    abstract fun cellStyles(): List<RxRecyclerCellStyle>

    abstract fun adapter(): CellAdapter

    /** Binds the views around the list (top bar, buttons); runs before the subclass's onViewCreated. */
    open fun bindFragment() {
    }

    open fun runOnce() {
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new view gets its views around the list bound once it exists, before onViewCreated runs.
        viewLifecycleOwnerLiveData.observeForever { if (it != null) bindFragment() }
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val cellAdapter = adapter()
        cellStyles().forEach { cellAdapter.register(it) }
        sourceObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items ->
                    cellAdapter.update(items, alwaysReload)
                    if (alwaysScroll && items.isNotEmpty()) {
                        cellAdapter.scrollToLast()
                    }
                }
                .addTo(disposeBag)
        if (!ranOnce) {
            ranOnce = true
            runOnce()
        }
    }
}
