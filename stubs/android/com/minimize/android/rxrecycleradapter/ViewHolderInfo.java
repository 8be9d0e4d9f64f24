// Stand-in for RxRecyclerAdapter (com.minimize.android.rxrecycleradapter), which is not served: written from
// ui2/RxRecyclerBinder's calls. It binds a list to a RecyclerView with a data-binding layout per view type and emits
// each view holder as it is bound.
package com.minimize.android.rxrecycleradapter;

public class ViewHolderInfo {
    private final int layoutRes;
    private final int type;

    public ViewHolderInfo(int layoutRes, int type) {
        this.layoutRes = layoutRes;
        this.type = type;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getType() {
        return type;
    }
}
