/*
 * A ViewPager whose swiping can be turned off with pagingEnabled. On the last page, a leftward
 * drag past a threshold posts a PhotoGestureState to EventBus. The intercept path and the touch
 * path both send the event to handleSwipe before handing it to ViewPager.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import co.alnoto.peeper.controller.bus.EventBus
import co.alnoto.peeper.controller.new2.PhotoType
import co.alnoto.peeper.controller.new2.SwipeDirection
import co.alnoto.peeper.controller.new2.event.PhotoGestureState

class PhotoViewPager : ViewPager {

    /**
     * Negative because a leftward drag lowers x: a press at 500 and a release at 350 gives -150,
     * which is below -100 and posts the event, while a release at 450 gives -50, which does not.
     */
    private val swipeThreshold = -100F
    private var downX: Float = 0.toFloat()
    var pagingEnabled: Boolean = true
    var photoKind = PhotoType.Normal

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (this.pagingEnabled) {
            handleSwipe(ev)
            try {
                return super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (this.pagingEnabled) {
            handleSwipe(ev)
            try {
                return super.onTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        return false
    }

    // On the last page, a leftward swipe beyond the threshold posts a swipe event
    private fun handleSwipe(event: MotionEvent) {
        adapter?.run {
            this.count.takeIf {
                // The drag is tracked only on the last page, for example when count is 3 and
                // currentItem is 2.
                it - 1 == currentItem
            }?.apply {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> downX = event.x
                    MotionEvent.ACTION_UP -> {
                        val swipeX = event.x - downX
                        if (swipeX < swipeThreshold) {
                            EventBus.instance.post(PhotoGestureState(SwipeDirection.Left))
                        }
                        downX = 0F
                    }
                    else -> Unit
                }
            }
        }
    }
}
