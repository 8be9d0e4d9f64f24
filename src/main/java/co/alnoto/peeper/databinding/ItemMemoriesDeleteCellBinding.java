/*
 * Holds typed references to the views of a cell with one image button and binds no data to them.
 * The constructor maps the inflated tree into an index array once, keeps the button and the root,
 * then marks itself dirty. With no variables or observed fields, each rebind only clears the dirty
 * flags.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemMemoriesDeleteCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives the button slot 1 in the array returned by mapBindings. Slot 0 is the root, which
        // is why the size passed below is 2.
        sViewsWithIds.put(R.id.memories_delete_button, 1);
    }
    // views
    public final android.support.v7.widget.AppCompatImageButton deleteButton;
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ItemMemoriesDeleteCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the root's layout tag once mapping is done; bind() checks that tag before
        // constructing.
        this.rootLayout.setTag(null);
        this.deleteButton = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        setRootTag(root);
        // Leaves flag 0x1 set, so hasPendingBindings returns true until executeBindings has run
        // once.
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
    public static ItemMemoriesDeleteCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag names a different layout is rejected here rather than failing on a cast
        // in the constructor.
        if (!"layout/item_memories_delete_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesDeleteCellBinding(bindingComponent, view);
    }
}
