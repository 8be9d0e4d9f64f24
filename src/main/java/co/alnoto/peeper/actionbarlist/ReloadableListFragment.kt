/*
 * Inflates the plain FullListBinding layout. It passes both the scroll flag and the reload flag to
 * BaseListFragment, which decides how they are used.
 */
package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.databinding.FullListBinding
import kotlinx.android.synthetic.main.full_list.*

abstract class ReloadableListFragment(override val alwaysScroll: Boolean = false, override val alwaysReload: Boolean = false) : BaseListFragment(alwaysScroll = alwaysScroll, alwaysReload = alwaysReload) {
    // The adapter is built on the recycler view found through the fragment's view, together with
    // the shared disposeBag.
    override fun adapter() = CellAdapter.Factory.create(full_list_recycler_view, disposeBag)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, container, bundle)
        // This is assigned after super.onCreateView, so any binding the superclass sets is
        // replaced.
        binding = FullListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
