/*
 * An abstract list fragment that inflates a gallery layout and shows a top bar with an optional
 * left and right icon button above a recycler list. Each setter stores its drawable id, updates
 * that button's visibility and icon, and then rebinds clicks into a bag kept per side. Because the
 * setters cast `binding`, they work only after `onCreateView` has assigned it. `onDestroyView`
 * clears both bags.
 */
package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.FullListWithGalleryBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.full_list_with_gallery.*

/**
 * Displays a [CellAdapter] as its sole content below a top-bar with optional left and right buttons
 */
abstract class FullListTopbarFragment(override val alwaysScroll: Boolean = false) :
        BaseListFragment(alwaysScroll) {
    private var leftButtonResId: Int? = null
    private var rightButtonResId: Int? = null
    private var leftDisposeBag = SubscriptionBag()
    private var rightDisposeBag = SubscriptionBag()

    // Clearing the left bag before binding leaves one live subscription even if this is called
    // repeatedly with an icon.
    fun setLeftButton(@DrawableRes resId: Int? = null) {
        val binder = binding as FullListWithGalleryBinding
        leftButtonResId = resId

        updateLeftButton(binder)

        if (leftButtonResId != null) {
            leftDisposeBag.clear()
            bindLeftClicks(RxView.clicks(binder.peeperTopbarLeftButton), leftDisposeBag)
        }
    }

    fun setRightButton(@DrawableRes resId: Int? = null) {
        val binder = binding as FullListWithGalleryBinding
        rightButtonResId = resId

        updateRightButton(binder)


        if (rightButtonResId != null) {
            rightDisposeBag.clear()
            bindRightClicks(RxView.clicks(binder.peeperTopbarRightButton), rightDisposeBag)
        }
    }

    @CallSuper
    override fun bindFragment() {
        // With no arguments, both ids become null, so both buttons start hidden; subclasses call
        // super and then set their own icons.
        setLeftButton()
        setRightButton()
    }

    @CallSuper
    open fun updateLeftButton(binder: FullListWithGalleryBinding) {
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the bar.
        binder.peeperTopbarLeftButton.visibility = if (leftButtonResId == null) View.GONE else View.VISIBLE
        leftButtonResId?.let { binder.peeperTopbarLeftButton.setImageResource(it) }
    }

    @CallSuper
    open fun updateRightButton(binder: FullListWithGalleryBinding) {
        binder.peeperTopbarRightButton.visibility = if (rightButtonResId == null) View.GONE else View.VISIBLE
        rightButtonResId?.let { binder.peeperTopbarRightButton.setImageResource(it) }
    }

    @CallSuper
    override fun onDestroyView() {
        // Clearing before super disposes click subscriptions while the button views they observe
        // still exist.
        leftDisposeBag.clear()
        rightDisposeBag.clear()
        super.onDestroyView()
    }

    @CallSuper
    open fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // take(1) pops on the first tap only; later taps do nothing until setLeftButton binds
        // again.
        observableClicks.take(1).subscribe {
            popFragment()
        }.addToBag(disposeBag)
    }

    @CallSuper
    open fun bindRightClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {}

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Replaces whatever binding super may have set, so this layout's views are the ones used.
        binding = FullListWithGalleryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun adapter(): CellAdapter {
        return CellAdapter.create(full_list_recycler_view, disposeBag)
    }
}
