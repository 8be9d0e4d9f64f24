/*
 * Inflates a ClickableListBinding layout holding four action views and hands each view's clicks,
 * observed on the Android main thread, to one of four abstract callbacks that subclasses
 * implement. The adapter and the click subscriptions both use the fragment's disposeBag, so they
 * share the same lifetime. The superclass's onCreateView runs first, and the binding field is set
 * before the layout's root is returned.
 */
package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.addSubscription
import co.alnoto.peeper.databinding.ClickableListBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import kotlinx.android.synthetic.main.full_list_me_gallery.*

/**
 * A list fragment with four action buttons; each click calls one of the
 * abstract actions.
 */

abstract class ClickableListFragment(override val alwaysScroll: Boolean = false) : BaseListFragment(alwaysScroll = alwaysScroll) {

    // The synthetic view lookup goes through the fragment's view, so this should only be called
    // after onCreateView has returned the root.
    override fun adapter() = CellAdapter.Factory.create(full_list_recycler_view, disposeBag)

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, container, bundle)
        val b = ClickableListBinding.inflate(inflater, container, false)
        binding = b
        (binding as? ClickableListBinding)?.apply {
            addSubscription(RxView.clicks(action1).observeOn(mainThread()).subscribe { _ -> onFirstAction() }, disposeBag)
            addSubscription(RxView.clicks(action2).observeOn(mainThread()).subscribe { _ -> onSecondAction() }, disposeBag)
            addSubscription(RxView.clicks(action3).observeOn(mainThread()).subscribe { _ -> onThirdAction() }, disposeBag)
            addSubscription(RxView.clicks(action4).observeOn(mainThread()).subscribe { _ -> onFourthAction() }, disposeBag)
        }
        // This cannot be null, since it was assigned just above.
        return binding!!.root
    }

    abstract fun onFirstAction()

    abstract fun onSecondAction()

    abstract fun onThirdAction()

    abstract fun onFourthAction()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
