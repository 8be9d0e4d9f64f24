/*
 * Holds typed references to an image, a text view and the root of an upgrade cell, and binds no
 * data to them. Unlike the other no-data cells here, the root is public, so callers reach it
 * through rootLayout. The constructor maps the tree once, keeps the views and marks itself dirty.
 * executeBindings only clears the flags.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemMemoriesUpgradeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.memories_guide, 1);
        // The guide image takes slot 1 and the days text slot 2. With the root at slot 0, the
        // mapped array needs the 3 slots passed below.
        sViewsWithIds.put(R.id.memories_used_days, 2);
    }
    // views
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.AppCompatImageView memoriesGuide;
    public final android.support.v7.widget.AppCompatTextView memoriesUsedDays;

    public ItemMemoriesUpgradeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.memoriesGuide = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.memoriesUsedDays = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag is dropped only after mapping; bind() needs that tag present to
        // accept the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // With no variables declared, every id is refused.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ItemMemoriesUpgradeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for another layout throws here instead of being cast into these fields.
        if (!"layout/item_memories_upgrade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesUpgradeBinding(bindingComponent, view);
    }
}
