/*
 * Holds typed references to a text input and its root container, and binds no data to them. The
 * constructor maps the tree into a two-slot array, keeps both views and marks itself dirty. Every
 * later rebind only clears the dirty flags, since nothing is observed.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemNoticeFriendFinderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The input takes slot 1 of the mapped array. Slot 0 is the root, hence the size 2 below.
        sViewsWithIds.put(R.id.edittext, 1);
    }
    // views
    public final android.widget.EditText editText;
    private final android.widget.RelativeLayout rootLayout;

    public ItemNoticeFriendFinderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.editText = (android.widget.EditText) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind() checked, once mapping has used the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with flag 0x1 set, so hasPendingBindings is true until the first executeBindings.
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
        // No variables exist, so every id is refused.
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
    public static ItemNoticeFriendFinderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag throws.
        if (!"layout/item_notice_friend_finder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNoticeFriendFinderBinding(bindingComponent, view);
    }
}
