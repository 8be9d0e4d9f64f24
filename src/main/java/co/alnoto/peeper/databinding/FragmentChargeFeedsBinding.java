/*
 * Wraps the charge feeds layout, a FrameLayout root holding one RecyclerView, and exposes that
 * list as the public recycler field. The views are resolved once in the constructor and nothing is
 * bound from data, so a rebind only resets the dirty flag. Callers get an instance from inflate or
 * bind, which checks the root's marker tag first.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentChargeFeedsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list needs a slot; the root takes slot 0 without an entry.
        sViewsWithIds.put(R.id.recycler, 1);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recycler;

    public FragmentChargeFeedsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the root plus the single recycler at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The marker tag is removed from the root once mapping is done, so bind rejects the same
        // view afterwards.
        this.mboundView0.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty bit is set under the lock that executeBindings uses to clear it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since there are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock is the whole rebind; there are no expressions to
            // evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentChargeFeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChargeFeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentChargeFeedsBinding>inflate(inflater, R.layout.fragment_charge_feeds, root, attachToRoot, bindingComponent);
    }
    public static FragmentChargeFeedsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChargeFeedsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means the root's layout parameters from XML are not applied at inflation.
        return bind(inflater.inflate(R.layout.fragment_charge_feeds, null, false), bindingComponent);
    }
    public static FragmentChargeFeedsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentChargeFeedsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout, which would fail the casts in the
        // constructor.
        if (!"layout/fragment_charge_feeds_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChargeFeedsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
