/*
 * Relative layout measured as a square whose side comes from one of its two measure specs, chosen
 * by an XML attribute.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import co.alnoto.peeper.ViewIds

/**
 * width 나 height 비율에 따라 정사각형. 기본값은 width 비율에 따름
 */
class SquareRelativeLayout : RelativeLayout {
    private var squareMode: Int = 0

    constructor(context: Context) : super(context) {
        readAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?, defaultStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attr, ViewIds.Styleable.SquareRelativeLayout, defaultStyle, 0)
        // Reads the first attribute of the styleable array; when it is absent, mode 0 (width) is
        // kept.
        squareMode = typedArray.getInt(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Mode 0 passes the width spec for both sides and any other value passes the height spec,
        // so children are also measured against the square, e.g. 300 px wide gives 300×300.
        if (squareMode == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }
}
