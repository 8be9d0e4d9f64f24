/*
 * Binds the discovery layout, a FrameLayout root holding a SwipeRefreshLayout and a RecyclerView,
 * to typed public fields. The constructor maps the view tree once, stores each view by its slot
 * index, attaches the binding to the root and flags a rebind. Since the layout carries no
 * variables, executeBindings only clears the flag, and callers drive both views themselves.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentDiscoveryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // refresh takes slot 1 and recycler slot 2; these indices must match the constructor's
        // reads.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.support.v4.widget.SwipeRefreshLayout refresh;
    public final android.support.v7.widget.RecyclerView recycler;

    public FragmentDiscoveryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root at index 0 plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the marker tag from the root so it no longer reads as an unbound layout root;
        // bind on it would then throw.
        this.mboundView0.setTag(null);
        this.refresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        // The first rebind is requested here, so the binding starts in a pending state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because executeBindings resets the same field from the rebind pass.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a rebind was requested and has not yet executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, every change notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock means a concurrent invalidateAll
            // either precedes the read or sets the flag again afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot chooses whether DataBindingUtil adds the inflated root to the given parent.
        return android.databinding.DataBindingUtil.<FragmentDiscoveryBinding>inflate(inflater, R.layout.fragment_discovery, root, attachToRoot, bindingComponent);
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDiscoveryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_discovery, null, false), bindingComponent);
    }
    public static FragmentDiscoveryBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDiscoveryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including a null tag, is rejected with a
        // RuntimeException.
        if (!"layout/fragment_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDiscoveryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
