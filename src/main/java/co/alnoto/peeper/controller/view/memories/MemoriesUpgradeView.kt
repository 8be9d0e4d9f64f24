/*
 * Inflates the memories upgrade layout through its data binding class and fills this LinearLayout
 * with it. Inflation is skipped in the layout editor. The view keeps the shared event bus and a
 * subscription bag, which is cleared on detach.
 */
package co.alnoto.peeper.controller.view.memories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.bus.PeepUiEvent
import co.alnoto.peeper.databinding.MemoriesUpgradeBinding

class MemoriesUpgradeView : LinearLayout {

    lateinit private var binder: MemoriesUpgradeBinding
    private val bus = EventBus.instance
    private val disposeBag = SubscriptionBag()

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // In the layout editor nothing is inflated and binder stays uninitialised.
        if (!isInEditMode) inflateBinding(context)
    }

    private fun inflateBinding(context: Context?) {
        binder = MemoriesUpgradeBinding.inflate(LayoutInflater.from(context))
        // The binding has no parent when inflated, so it gets full-size layout params before being
        // added.
        binder.rootLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        this.addView(binder.rootLayout)
    }

    override fun onDetachedFromWindow() {
        disposeBag.clear()

        super.onDetachedFromWindow()
    }

    class UpgradeAction : PeepUiEvent

}
