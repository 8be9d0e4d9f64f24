// Stand-in for RxRecyclerAdapter (com.minimize.android.rxrecycleradapter), which is not served: written from
// ui2/RxRecyclerBinder's calls. It binds a list to a RecyclerView with a data-binding layout per view type and emits
// each view holder as it is bound.
package com.minimize.android.rxrecycleradapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class TypesViewHolder<T> extends RecyclerView.ViewHolder {
    private final ViewDataBinding viewDataBinding;
    private T item;

    public TypesViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.viewDataBinding = viewDataBinding;
    }

    public T getItem() {
        return item;
    }

    void setItem(T item) {
        this.item = item;
    }

    public ViewDataBinding getViewDataBinding() {
        return viewDataBinding;
    }
}
