/*
 * Inflates a list screen with an actionbar and a done button, and lets subclasses configure the
 * left button, title, right button and done label. Each setter stores its values, redraws its
 * views, clears its own SubscriptionBag and hands a click Observable to an open hook for
 * subclasses to fill in. The setters cast binding to FullListWithActionbarWithDoneBinding or look
 * views up through view!!, so they depend on onCreateView having run first. bindFragment runs all
 * four setters, with setDone last.
 */
package co.alnoto.peeper.actionbarlist

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import co.alnoto.peeper.R
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.ViewIds
import co.alnoto.peeper.addTo
import co.alnoto.peeper.databinding.FullListWithActionbarWithDoneBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

abstract class FullListWithActionbarWithDoneFragment(override val alwaysScroll: Boolean = false) : BaseListFragment(alwaysScroll) {
    private var leftText: String? = null
    private var leftIcon: Int? = R.drawable.back
    private var leftIconSize = Pair(0, 0)
    private val leftClickBag = SubscriptionBag()

    /**
     * Stores text, icon and a pixel size truncated from the two dimen ids, redraws the views, and
     * rebinds the left tap only if text or icon is non-null.
     */
    fun setLeftButton(text: String? = null,
                      icon: Int? = R.drawable.back,
                      resSizeDimen: Pair<Int, Int> = R.dimen.Common_Btn_Back_Size to R.dimen.Common_Btn_Back_Size) {
        val binder = binding as FullListWithActionbarWithDoneBinding
        this.leftText = text
        this.leftIcon = icon
        this.leftIconSize = resources.getDimension(resSizeDimen.first).toInt() to resources.getDimension(resSizeDimen.second).toInt()
        this.updateLeftButton(binder)

        if (leftText != null || leftIcon != null) {
            // Cleared first so a second call does not add a second pop handler.
            leftClickBag.clear()

            val observableClicks = RxView.clicks(binder.actionbar.findViewById<RelativeLayout>(ViewIds.Id.actionbar_left))
            bindBackClick(observableClicks, leftClickBag)
        }
    }

    open fun updateLeftButton(binder: FullListWithActionbarWithDoneBinding) {
        // A null value hides its view; the default call shows only the back icon.
        binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_left).visibility = if (leftText == null) View.GONE else View.VISIBLE
        leftText?.let {
            binder.actionbar.findViewById<Button>(ViewIds.Id.btn_actionbar_left).text = it
        }

        binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).visibility = if (leftIcon == null) View.GONE else View.VISIBLE
        leftIcon?.let {
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).setImageResource(it)
            binder.actionbar.findViewById<ImageButton>(ViewIds.Id.ibtn_actionbar_left).layoutParams = RelativeLayout.LayoutParams(leftIconSize.first, leftIconSize.second)
        }
    }

    open fun bindBackClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
        // Only the first tap pops the fragment, so repeated taps cannot pop twice.
        observableClicks.take(1).subscribe {
            popFragment()
        }.addTo(disposeBag)
    }

    /**
     * Stored so bindFragment can reapply it.
     */
    private var title: String = ""
    private val titleBag = SubscriptionBag()

    fun setTitle(title: String) {
        val binder = binding as FullListWithActionbarWithDoneBinding
        this.title = title

        binder.actionbar.findViewById<TextView>(ViewIds.Id.textview_title).text = this.title

        // Drops subscriptions a subclass made for the previous title before onTitleBound adds new
        // ones.
        this.titleBag.clear()
        this.onTitleBound(binder, this.titleBag)
    }

    open fun onTitleBound(binder: FullListWithActionbarWithDoneBinding, disposeBag: SubscriptionBag) {
    }

    private var rightText: String? = null
    private var rightIcon: Int? = null
    private var rightIconSize = Pair(0, 0)
    private val rightClickBag = SubscriptionBag()

    /**
     * Defaults to no text and no icon, which hides both right views; the icon size defaults to
     * InviteFriend_Tab_Height squared.
     */
    fun setRightButton(text: String? = null,
                       icon: Int? = null,
                       resSizeDimen: Pair<Int, Int> = R.dimen.InviteFriend_Tab_Height to R.dimen.InviteFriend_Tab_Height) {
        val binder = binding as FullListWithActionbarWithDoneBinding
        this.rightText = text
        this.rightIcon = icon
        this.rightIconSize = resources.getDimension(resSizeDimen.first).toInt() to resources.getDimension(resSizeDimen.second).toInt()
        this.updateRightButton(binder)

        // With both values null, the click hook is neither bound nor cleared.
        if (rightText != null || rightIcon != null) {
            rightClickBag.clear()

            val observableClicks = RxView.clicks(binder.actionbar.findViewById<RelativeLayout>(ViewIds.Id.actionbar_right))
            onRightClick(observableClicks, rightClickBag)
        }
    }

    open fun updateRightButton(binder: FullListWithActionbarWithDoneBinding) {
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

    open fun onRightClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
    }

    private val doneBag = SubscriptionBag()
    /**
     * With no argument, the label is the done string resource; an explicit null leaves the button
     * without text.
     */
    fun setDone(text: String? = getString(R.string.done)) {
        // fails early when the binding is not set up yet
        val binder = binding as FullListWithActionbarWithDoneBinding
        // Looked up through view!! rather than the binding, so this throws if the view has not
        // been created.
        view!!.findViewById<Button>(ViewIds.Id.btn_done).text = text

        // Cleared on every call, so the subscriptions from the previous onDoneClick are dropped
        // before new ones are added.
        doneBag.clear()

        val observableClicks = RxView.clicks(view!!.findViewById<Button>(ViewIds.Id.btn_done))
        onDoneClick(observableClicks, doneBag)
    }

    /**
     * Empty hook; subclasses subscribe to done taps and add them to the given bag.
     */
    open fun onDoneClick(observableClicks: Observable<Any>, disposeBag: SubscriptionBag) {
    }

    /**
     * Shares the inherited disposeBag with the adapter and needs the view to exist.
     */
    override fun adapter(): CellAdapter {
        return CellAdapter.create(
                view!!.findViewById<RecyclerView>(ViewIds.Id.full_list_recycler_view), disposeBag)
    }

    override fun bindFragment() {
        this.setLeftButton()
        this.setTitle(this.title)
        this.setRightButton()
        // Runs last, after the actionbar setup, and gives the done button its default label.
        this.setDone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Replaces the binding after super has run; all setters cast to this type.
        binding = FullListWithActionbarWithDoneBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Only delegates to the base class; the left, title, right and done bags are emptied only when
     * their own setters run again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
