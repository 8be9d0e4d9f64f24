/*
 * Inflates a list screen with an actionbar and lets subclasses set up its left button, title and
 * right button. Each setter stores its values in fields, redraws the matching views, clears its
 * own SubscriptionBag and then passes a click Observable to an open hook that subclasses override.
 * Every setter casts binding to FullListWithActionbarBinding, so none of them may run before
 * onCreateView has replaced binding. bindFragment calls the setters in a fixed order.
 * onDestroyView clears the three bags before the base class tears down the view.
 */
package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.controller.guidepopup.GuidePopupButtonItem
import co.alnoto.peeper.databinding.FullListWithActionbarBinding
import co.alnoto.peeper.http.model.UserViewModel
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * alwaysScroll is passed straight to BaseListFragment; subclasses customise behaviour through the
 * open hooks below.
 */
abstract class FullListWithActionbarFragment(override val alwaysScroll: Boolean = false): BaseListFragment(alwaysScroll) {

    /**
     * Kept so updateLeftButton can redraw from stored state; the icon defaults to the back
     * drawable and the size stays 0x0 until setLeftButton converts the dimens.
     */
    private var leftText: String? = null
    private var leftIcon: Int? = R.drawable.back
    private var leftIconSize = Pair(0, 0)
    private val leftClickBag = SubscriptionBag()

    fun setLeftButton(
        text: String? = null,
        icon: Int? = R.drawable.back,
        resSizeDimen : Pair<Int, Int> = R.dimen.Common_Btn_Back_Size to R.dimen.Common_Btn_Back_Size
    ) {
        val binder = binding as FullListWithActionbarBinding
        this.leftText = text
        this.leftIcon = icon
        // getDimension returns float pixels and toInt truncates them, so a dimen of 24.5px gives a
        // 24-pixel side.
        this.leftIconSize = resources.getDimension(resSizeDimen.first).toInt() to resources.getDimension(resSizeDimen.second).toInt()
        this.updateLeftButton(binder)

        if (leftText != null || leftIcon != null) {
            // Cleared before rebinding so repeated calls leave one click subscription rather than
            // stacking handlers.
            leftClickBag.clear()

            val observableClicks = RxView.clicks(binder.actionbar.findViewById<RelativeLayout>(ViewIds.Id.actionbar_left))
            bindBackClick(observableClicks, leftClickBag)
        }
    }

    open fun updateLeftButton(binder: FullListWithActionbarBinding) {
        // Each view is hidden when its value is null; the defaults (text null, icon back) give a
        // GONE text button and a VISIBLE image button.
        binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_left).visibility = if (leftText == null) View.GONE else View.VISIBLE
        leftText?.let {
            binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_left).text = it
        }

        binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).visibility = if (leftIcon == null) View.GONE else View.VISIBLE
        leftIcon?.let {
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).setImageResource(it)
            // New RelativeLayout params fix the icon's width and height to the pixel size computed
            // in setLeftButton.
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).layoutParams = RelativeLayout.LayoutParams(leftIconSize.first, leftIconSize.second)
        }
    }

    /**
     * take(1) lets only the first tap through, so a quick double tap pops the fragment once; an
     * override replaces the pop entirely.
     */
    open fun bindBackClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        observableClicks.take(1).subscribe {
            popFragment()
        }.addTo(disposeBag)
    }

    fun showGuide(){
        // Shows the guide overlay when the current user still has the guide flag set
        val guideBinding = binding as FullListWithActionbarBinding

        (peep.me.get().value as UserViewModel?)?.let {
            // Nothing happens when peep.me holds no UserViewModel or the guide flag is false.
            if (it.guide.get()) {
                guideBinding.actionbar.findViewById<AppCompatImageView>(ViewIds.Id.guide).visibility = View.VISIBLE
                // Goes into the inherited disposeBag; each tap on the top centre posts TapConfirm
                // with an empty string, and every call that passes the flag check adds one more
                // subscription.
                RxView.clicks(guideBinding.actionbar.findViewById<LinearLayout>(ViewIds.Id.top_center)).subscribe {
                    bus.post(GuidePopupButtonItem.TapConfirm(""))
                }.addTo(disposeBag)
            }
        }
    }

    /**
     * Stored so bindFragment can reapply the last title.
     */
    private var title: String = ""
    private val titleBag = SubscriptionBag()
    fun setTitle(title: String) {
        val binder = binding as FullListWithActionbarBinding
        this.title = title

        binder.actionbar.findViewById<TextView>(ViewIds.Id.textview_title).text = this.title

        // Cleared before onTitleBound so subscriptions made for an earlier title are dropped.
        titleBag.clear()
        onTitleBound(binder, titleBag)
    }

    /**
     * Empty hook; subclasses add title-area subscriptions into the given bag.
     */
    open fun onTitleBound(binder: FullListWithActionbarBinding, disposeBag: SubscriptionBag) {
    }

    /**
     * Both start as null, so the right text and icon views are hidden by default.
     */
    private var rightText: String? = null
    private var rightIcon: Int? = null
    private var rightIconSize = Pair(0, 0)
    private val rightClickBag = SubscriptionBag()
    fun setRightButton(text: String? = null,
                       icon: Int? = null,
                       resSizeDimen : Pair<Int, Int> = R.dimen.InviteFriend_Tab_Height to R.dimen.InviteFriend_Tab_Height) {
        val binder = binding as FullListWithActionbarBinding
        this.rightText = text
        this.rightIcon = icon
        this.rightIconSize = resources.getDimension(resSizeDimen.first).toInt() to resources.getDimension(resSizeDimen.second).toInt()
        this.updateRightButton(binder)

        // When both are null, as in the call from bindFragment, the views are hidden and no click
        // hook is bound or cleared.
        if (rightText != null || rightIcon != null) {
            rightClickBag.clear()

            val observableClicks = RxView.clicks(binder.actionbar.findViewById<RelativeLayout>(ViewIds.Id.actionbar_right))
            onRightClick(observableClicks, rightClickBag)
        }
    }

    open fun updateRightButton(binder: FullListWithActionbarBinding) {
        binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_right).visibility = if (rightText == null) View.GONE else View.VISIBLE
        rightText?.let {
            binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_right).text = it
        }

        binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_right).visibility = if (rightIcon == null) View.GONE else View.VISIBLE
        rightIcon?.let {
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_right).setImageResource(it)
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_right).layoutParams = RelativeLayout.LayoutParams(rightIconSize.first, rightIconSize.second)
        }
    }

    /**
     * Empty by default, so right taps do nothing unless a subclass overrides this.
     */
    open fun onRightClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
    }

    /**
     * view!! requires onCreateView to have returned; the adapter shares the inherited disposeBag.
     */
    override fun adapter(): CellAdapter {
        return CellAdapter.create(
                view!!.findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view), this.disposeBag)
    }

    /**
     * The button setters run without arguments, so this resets both buttons to their defaults,
     * while the title keeps its stored value.
     */
    override fun bindFragment() {
        this.setLeftButton()
        this.setTitle(this.title)
        this.setRightButton()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super, so this binding replaces whatever the base class set; every setter
        // casts to this type.
        binding = FullListWithActionbarBinding.inflate(inflater, container, false)

        return binding!!.root
        }

    override fun onDestroyView() {
        // Cleared before super so click and title subscriptions end together with the view.
        leftClickBag.clear()
        titleBag.clear()
        rightClickBag.clear()
        super.onDestroyView()
    }
}
