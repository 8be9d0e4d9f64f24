// Stand-in for RxRecyclerAdapter (com.minimize.android.rxrecycleradapter), which is not served: written from
// ui2/RxRecyclerBinder's calls. It binds a list to a RecyclerView with a data-binding layout per view type and emits
// each view holder as it is bound.
package com.minimize.android.rxrecycleradapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxAdapterForTypes<T> extends RecyclerView.Adapter<TypesViewHolder<T>> {
    private final List<T> dataSet;
    private final List<ViewHolderInfo> viewHolderInfoList;
    private final OnGetItemViewType onGetItemViewType;
    private final PublishSubject<TypesViewHolder<T>> bound = PublishSubject.create();

    public RxAdapterForTypes(List<T> dataSet, List<ViewHolderInfo> viewHolderInfoList, OnGetItemViewType onGetItemViewType) {
        this.dataSet = dataSet;
        this.viewHolderInfoList = viewHolderInfoList;
        this.onGetItemViewType = onGetItemViewType;
    }

    public Observable<TypesViewHolder<T>> asObservable() {
        return bound;
    }

    @Override
    public TypesViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ViewHolderInfo info : viewHolderInfoList) {
            if (info.getType() == viewType) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), info.getLayoutRes(), parent, false);
                return new TypesViewHolder<>(binding);
            }
        }
        throw new IllegalStateException("No ViewHolderInfo for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(TypesViewHolder<T> holder, int position) {
        holder.setItem(dataSet.get(position));
        bound.onNext(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return onGetItemViewType.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
