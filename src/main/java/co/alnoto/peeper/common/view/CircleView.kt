/*
 * Draws a filled circle with an optional stroked border, centred in the padded content area.
 * Colours and border width come from styled attributes at construction. updateGeometry recomputes
 * paints, rects and radii whenever size, layout or padding change, and onDraw only reads those
 * cached values. updateGeometry skips its work while the view still has zero size.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import co.alnoto.peeper.ViewIds
import kotlin.math.min

class CircleView: View {

    companion object {

        val defaultBorderWidthPixels = 0

        val defaultBorderWidth = defaultBorderWidthPixels.toFloat()

        /**
         * These defaults are mutable and shared by every instance, so changing them affects only
         * views constructed afterwards.
         */
        var defaultBorderColor = Color.BLACK
        var defaultFillColor = Color.WHITE
    }

    private var borderWidth = defaultBorderWidth
    private var borderColor = defaultBorderColor
    private var fillColor = defaultFillColor

    private val borderPaint = Paint()
    private val fillPaint = Paint()
    private val borderRect = RectF()
    private val fillRect = RectF()

    /**
     * Both radii stay zero until updateGeometry runs with a non-zero size.
     */
    private var strokeRadius: Float = 0f
    private var fillRadius: Float = 0f

    constructor(context: Context?, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        // A null context leaves attributes null, and each read then falls back to the companion
        // defaults.
        val attributes = context?.obtainStyledAttributes(attrs, ViewIds.Styleable.CircleView, defStyle, 0)
        // attribute indices: 0 = border colour, 1 = border width, 2 = fill colour
        borderWidth = attributes?.getDimensionPixelSize(1, defaultBorderWidthPixels)?.toFloat() ?: defaultBorderWidth
        setBorderColor(attributes?.getColor(0, defaultBorderColor) ?: defaultBorderColor)
        setFillColor(attributes?.getColor(2, defaultFillColor) ?: defaultFillColor)

        // The TypedArray is recycled only after all three reads.
        attributes?.recycle()

        // During construction width and height are usually both zero, so this call normally
        // returns early, and real geometry comes from onSizeChanged or onLayout.
        updateGeometry()

    }

    fun getBorderColor(): Int = borderColor

    fun setBorderColor(@ColorInt borderColor: Int) {
        this.borderColor = borderColor
        this.borderPaint.color = borderColor
        invalidate()
    }

    private fun getFillColor(): Int = fillColor

    private fun setFillColor(@ColorInt fillColor: Int) {
        this.fillColor = fillColor
        this.fillPaint.color = fillColor
        invalidate()
    }

    private fun updateGeometry() {

        // The early return needs both sides to be zero, so a view with zero width but non-zero
        // height still computes a zero-diameter square.
        if(this.width == 0 && this.height == 0)  {

            return
        }

        this.borderPaint.style = Paint.Style.STROKE
        this.borderPaint.isAntiAlias = true
        this.borderPaint.color = borderColor

        this.borderPaint.strokeWidth = this.borderWidth

        this.fillPaint.style = Paint.Style.FILL
        this.fillPaint.isAntiAlias = true
        this.fillPaint.color = fillColor

        this.borderRect.set(computeContentSquare())


        // Half the border width is subtracted from each side because the stroke is centred on the
        // path. For a 100-pixel square with a 10-pixel border the radius is 45, and the stroke
        // spans 40 to 50 from the centre, which stays inside the square.
        strokeRadius = min((this.borderRect.height() - this.borderWidth) / 2.0F, (this.borderRect.width() - this.borderWidth) / 2.0F)

        this.fillRect.set(this.borderRect)

        // The fill uses the full square, so with a 100-pixel square its radius is 50 and it
        // reaches under the border stroke.
        fillRadius = min(this.fillRect.height() / 2.0F, this.fillRect.width() / 2.0F)

        invalidate()
    }

    /**
     * Returns the largest square centred in the padded area. For example, width 200, height 100
     * and zero padding give diameter 100, left 50 and top 0.
     */
    private fun computeContentSquare(): RectF {

        val availableWidth = width - paddingLeft - paddingRight

        val availableHeight = height - paddingTop - paddingBottom

        val diameter = min(availableWidth, availableHeight)

        val left = paddingLeft.toFloat() + (availableWidth - diameter) / 2F

        val top = paddingTop + (availableHeight - diameter) / 2F

        return RectF(left, top, left + diameter, top + diameter)
    }

    /**
     * The drawing does not depend on the selected state, but the view redraws anyway.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        updateGeometry()
    }

    override fun onDraw(canvas: Canvas?) {

        super.onDraw(canvas)

        canvas?: return

        // A fully transparent fill skips the draw call entirely.
        if(fillColor != Color.TRANSPARENT)  {

            canvas?.drawCircle(this.fillRect.centerX(), this.fillRect.centerY(), this.fillRadius, fillPaint)
        }

        // A zero border width skips the stroke, because a zero stroke width would still draw a
        // hairline.
        if(this.borderWidth > 0)  {

            canvas?.drawCircle(borderRect.centerX(), borderRect.centerY(), strokeRadius, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateGeometry()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)

        updateGeometry()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)

        updateGeometry()
    }
}
