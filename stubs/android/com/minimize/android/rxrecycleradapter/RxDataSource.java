// Stand-in for RxRecyclerAdapter (com.minimize.android.rxrecycleradapter), which is not served: written from
// ui2/RxRecyclerBinder's calls. It binds a list to a RecyclerView with a data-binding layout per view type and emits
// each view holder as it is bound.
package com.minimize.android.rxrecycleradapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;

public class RxDataSource<T> {
    private final List<T> dataSet;
    private RxAdapterForTypes<T> rxAdapterForTypes;

    public RxDataSource(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    /** Sets an adapter over the data set on the RecyclerView; the observable emits each view holder it binds. */
    public Observable<TypesViewHolder<T>> bindRecyclerView(RecyclerView recyclerView, List<ViewHolderInfo> viewHolderInfoList,
                                                           OnGetItemViewType onGetItemViewType) {
        rxAdapterForTypes = new RxAdapterForTypes<>(dataSet, viewHolderInfoList, onGetItemViewType);
        recyclerView.setAdapter(rxAdapterForTypes);
        return rxAdapterForTypes.asObservable();
    }

    public RxAdapterForTypes<T> getRxAdapterForTypes() {
        return rxAdapterForTypes;
    }
}
