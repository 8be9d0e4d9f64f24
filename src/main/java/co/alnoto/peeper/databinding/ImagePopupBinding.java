/*
 * Wraps the image popup layout, which holds a status bar view, a close button and a PhotoView
 * inside a ScrollView. bind checks the root tag, and the constructor casts each mapped slot to its
 * view type and schedules a first rebind. No variables or observed fields exist, so the dirty flag
 * only signals that a rebind is pending.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class ImagePopupBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four children map to slots 1 to 4, with image_popup_image last in slot 4 under the scroll
     * view in slot 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.status_bar, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.image_popup_close_button, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.image_popup_scroll, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.image_popup_image, 4);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatImageButton closeButton;
    public final uk.co.senab.photoview.PhotoView image;
    public final android.widget.ScrollView scroll;
    /**
     * Private, so callers reach the ConstraintLayout root only through the binding's root view.
     */
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.view.View statusBar;

    public ImagePopupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, the root included.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.closeButton = (android.support.v7.widget.AppCompatImageButton) bindings[2];
        this.image = (uk.co.senab.photoview.PhotoView) bindings[4];
        this.scroll = (android.widget.ScrollView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that bind matched, after mapBindings has finished with it.
        this.rootLayout.setTag(null);
        this.statusBar = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable or field can change on its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Rejects every id, as there are no variables to set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resets the flags under the lock, so hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ImagePopupBinding bind(View view, android.databinding.DataBindingComponent component) {
        // The expected tag names the image popup activity layout. Any other tag, including null,
        // throws.
        if (!"layout/activity_image_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImagePopupBinding(component, view);
    }
}
