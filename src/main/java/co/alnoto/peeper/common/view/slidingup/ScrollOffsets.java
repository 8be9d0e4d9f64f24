/*
 * Measures how far a scrollable view sits from its top, or how much content still lies below its
 * visible bottom edge, in pixels. ScrollView, ListView and RecyclerView are handled; null or any
 * other view type gives zero. The list branches assume every item is as tall as one visible child
 * and multiply that height by the number of items off screen. No state is kept between calls.
 */
package co.alnoto.peeper.common.view.slidingup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsets {

    public int computeScrollOffset(View scrollableView, boolean top) {
        int scrollOffset = 0;

        if (scrollableView == null) {
            scrollOffset = 0;
        } else if (scrollableView instanceof ScrollView) {
            if (top) {
                scrollOffset = scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView)scrollableView;
                View view = scrollView.getChildAt(0);
                // Example: content bottom 2000, view height 800, scrollY 900 gives 300 pixels left
                // below.
                scrollOffset = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }
        } else if (scrollableView instanceof ListView) {
            ListView listView = (ListView)scrollableView;
            // Empty lists and lists without an adapter both report zero.
            if (listView.getChildCount() <= 0) {
               scrollOffset = 0;
            } else if (listView.getAdapter() == null) {
                scrollOffset = 0;
            } else {
                if (top) {
                    View listChild = listView.getChildAt(0);
                    // Example: first visible position 3, child height 100, child top -40 gives
                    // 340.
                    scrollOffset = (listView.getFirstVisiblePosition() * listChild.getHeight()) - listChild.getTop();
                } else {
                    View listChild = listView.getChildAt(listView.getChildCount() - 1);
                    // Counts the items after the last visible one. With 20 items and last visible
                    // position 15, four item heights are added.
                    int offset = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * listChild.getHeight();

                   scrollOffset = (offset + listChild.getBottom()) - listView.getBottom();
                }
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)scrollableView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getChildCount() <= 0) {
                scrollOffset = 0;
            } else if (recyclerView.getAdapter() == null) {
                scrollOffset = 0;
            } else {
                if (top) {
                    View listChild = recyclerView.getChildAt(0);
                    // Uses decorated sizes so item decorations count toward each item's height.
                    scrollOffset = (recyclerView.getChildLayoutPosition(listChild) * layoutManager
                        .getDecoratedMeasuredHeight(listChild)) - layoutManager.getDecoratedTop(listChild);
                } else {
                    View listChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int offset = (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(listChild) - 1) * layoutManager.getDecoratedMeasuredHeight(listChild);

                    scrollOffset = (offset + layoutManager.getDecoratedBottom(listChild)) - recyclerView.getBottom();
                }
            }
        }

        return scrollOffset;
    }
}
