/*
 * Binds the single info text view of a charge list header so it can be reached as a typed field,
 * with no data variables. mapBindings fills a two-slot array with the root in slot 0 and the text
 * view in slot 1. The dirty flag only records whether the scheduled pass, which writes nothing,
 * has run.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemChargeHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This id name also appears in the charge feeds item. That is fine because mapBindings
        // searches only the tree under this root.
        sViewsWithIds.put(R.id.charge_feeds_info, 1);
    }
    // views
    @NonNull
    public final android.widget.TextView chargeFeedsInfo;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public ItemChargeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size is 2: the root in slot 0 plus the one id slot.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.chargeFeedsInfo = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind on this view fail its check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a pass is owed, and 0x1 is the only bit used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction and false once executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is nothing to set, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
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

    @NonNull
    public static ItemChargeHeaderBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a view still tagged as this layout passes; the message shows whatever tag was
        // found, null included.
        if (!"layout/item_charge_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeHeaderBinding(bindingComponent, view);
    }
}
