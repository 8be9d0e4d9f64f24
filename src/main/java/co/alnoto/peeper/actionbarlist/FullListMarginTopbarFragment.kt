package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addToBag
import co.alnoto.peeper.databinding.FullListWithPeeperTopbarBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.full_list_with_peeper_topbar.*

/**
 * Displays a [CellAdapter] as its sole content below a top-bar with optional left and right buttons
 */
abstract class FullListMarginTopbarFragment(
        override val alwaysScroll: Boolean = false
) : BaseListFragment(alwaysScroll) {
    private var leftButtonResId: Int? = null
    private var rightButtonResId: Int? = null
    private var leftDisposeBag = SubscriptionBag()
    private var rightDisposeBag = SubscriptionBag()

    /**
     * Sets a new button on the left side of the header.
     *
     * @param resId The resource ID to the icon that should be used for this button
     *              (upon being called with null, this button will be hidden)
     * @param margin Desired margin to the left edge in pixels.
     */
    fun setLeftButton(@DrawableRes resId: Int? = null, margin: Int? = null) {
        // The cast needs onCreateView to have run first, because before that binding does not hold
        // this layout.
        val binder = binding as FullListWithPeeperTopbarBinding
        leftButtonResId = resId

        // A null margin leaves the button's current margin as it is.
        updateLeftButton(binder, margin)

        // The bag is cleared only for a new non-null id. With null, the button is hidden and
        // earlier subscriptions stay in the bag.
        if (leftButtonResId != null) {
            leftDisposeBag.clear()
            bindLeftClicks(RxView.clicks(binder.peeperTopbarLeftButton), leftDisposeBag)
        }
    }

    /**
     * Sets a new button on the right side of the header.
     *
     * @param resId The resource ID to the icon that should be used for this button
     *              (upon being called with null, this button will be hidden)
     * @param margin Desired margin to the right edge in pixels.
     */
    fun setRightButton(@DrawableRes resId: Int? = null, margin: Int? = null) {
        val binder = binding as FullListWithPeeperTopbarBinding
        rightButtonResId = resId
        updateRightButton(binder, margin)

        if (rightButtonResId != null) {
            rightDisposeBag.clear()
            bindRightClicks(RxView.clicks(binder.peeperTopbarRightButton), rightDisposeBag)
        }
    }

    @CallSuper
    override fun bindFragment() {
        // Both buttons start hidden, and their margins are left unchanged.
        setLeftButton()
        setRightButton()
    }

    @CallSuper
    open fun updateLeftButton(binder: FullListWithPeeperTopbarBinding, margin: Int?) {
        binder.peeperTopbarLeftButton.visibility = if (leftButtonResId == null) View.GONE else View.VISIBLE
        leftButtonResId?.let { binder.peeperTopbarLeftButton.setImageResource(it) }
        // The value is in pixels. For example, margin 24 sets leftMargin to 24 px, whatever the
        // screen density.
        margin?.let {
            // The margin is applied only when the button's params are MarginLayoutParams.
            val lp = binder.peeperTopbarLeftButton.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.leftMargin = it
            // Reassigning layoutParams makes the view request a new layout, which changing the
            // field alone does not.
            binder.peeperTopbarLeftButton.layoutParams = lp
        }
    }

    /**
     * Updates the right header button according to the [rightButtonResId].
     *
     * @param binder View binding with the header views
     * @param margin Desired margin to the right edge in pixels.
     */
    @CallSuper
    open fun updateRightButton(binder: FullListWithPeeperTopbarBinding, margin: Int?) {
        binder.peeperTopbarRightButton.visibility = if (rightButtonResId == null) View.GONE else View.VISIBLE
        rightButtonResId?.let { binder.peeperTopbarRightButton.setImageResource(it) }
        // The value is in pixels and replaces only the right margin. The other margins keep their
        // values.
        margin?.let {
            val lp = binder.peeperTopbarRightButton.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.rightMargin = it
            // Reassigning layoutParams makes the view request a new layout, which changing the
            // field alone does not.
            binder.peeperTopbarRightButton.layoutParams = lp
        }
    }

    @CallSuper
    override fun onDestroyView() {
        leftDisposeBag.clear()
        rightDisposeBag.clear()
        super.onDestroyView()
    }

    /**
     * Binds behaviour to the button on the left side of the top bar.
     *
     * @param observableClicks Observable which returns click events on the button
     * @param disposeBag Will get cleared when a new subscription is made with an actual `resId`
     */
    @CallSuper
    open fun bindLeftClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // take(1) lets only the first click pop the fragment, so a double tap does not pop twice
        // through this subscription.
        observableClicks.take(1).subscribe {
            popFragment()
        }.addToBag(disposeBag)
    }

    /**
     * Binds behaviour to the button on the right side of the top bar.
     *
     * @param observableClicks Observable which returns click events on the button
     * @param disposeBag Will get cleared when a new subscription is made with an actual `resId`
     */
    @CallSuper
    open fun bindRightClicks(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {}

    @CallSuper
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The parent attaches this view itself, so attachToRoot is false.
        binding = FullListWithPeeperTopbarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun adapter(): CellAdapter {
        // full_list_recycler_view comes from the inflated layout, so this is only valid after
        // onCreateView.
        return CellAdapter.create(
                full_list_recycler_view,
                disposeBag
        )
    }
}
