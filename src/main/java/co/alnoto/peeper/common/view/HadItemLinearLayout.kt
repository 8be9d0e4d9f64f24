/*
 * A LinearLayout that adds a custom "had item" drawable state when its flag is set, so state-list
 * backgrounds can react to it.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import co.alnoto.peeper.R

class HadItemLinearLayout: LinearLayout {

    companion object {

        val hadItemStateSet: IntArray = intArrayOf(
                R.attr.state_had_item
        )

        val defaultHadItem: Boolean = false
    }

    /**
     * Setting the flag rebuilds the drawable state, which calls onCreateDrawableState again.
     */
    var isHadItem: Boolean = defaultHadItem
        set(value) {
            field = value
            refreshDrawableState()
        }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int):super(context, attrs, defStyle) {

        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {

        // The extra slot requested here leaves room to merge the one custom state without
        // overflowing the array.
        val def = super.onCreateDrawableState(extraSpace + 1)

        if(isHadItem) {

            View.mergeDrawableStates(def, hadItemStateSet)
        }

        return def
    }

}
