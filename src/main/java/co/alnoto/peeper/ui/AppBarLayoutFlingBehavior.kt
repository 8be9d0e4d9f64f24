package co.alnoto.peeper.ui

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ScrollingView
import android.util.AttributeSet
import android.view.View

class AppBarLayoutFlingBehavior (context: Context, attrs: AttributeSet)
    : AppBarLayout.Behavior(context, attrs) {

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout?,
                               child: AppBarLayout, target: View?,
                               velocityX: Float, velocityY: Float,
                               consumed: Boolean): Boolean {
        // if the scrolling view is not scrolled to top do not drag ActionBar down
        val nestedScrollTarget: ScrollingView? = if (target is ScrollingView) target else null
        // block scrolling if the view is not scrolled to top
        val blockScrolling = nestedScrollTarget != null && (velocityY > 0 || nestedScrollTarget.computeVerticalScrollOffset() > 0)
        // For a scrolling target, the fling counts as consumed when velocityY is positive or the
        // list is scrolled down. The app bar then expands only from the list top. Other targets
        // keep the given flag.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY,
                if (nestedScrollTarget != null) blockScrolling else consumed)
    }
}
