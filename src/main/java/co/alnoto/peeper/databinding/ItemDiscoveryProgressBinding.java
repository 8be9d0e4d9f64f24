/*
 * Binds a progress item layout that has no variables and no observable inputs: it only finds the
 * ConstraintLayout root and clears its tag. The dirty flags take part in the rebind cycle only,
 * and executeBindings clears them without writing to any view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ItemDiscoveryProgressBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemDiscoveryProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Zero listener slots, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds)[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // hasPendingBindings reports true from here until executeBindings has run once.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemDiscoveryProgressBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must name this layout, or an exception is thrown.
        if (!"layout/item_discovery_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryProgressBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
