/*
 * Holds typed references to the icon, text and root of an empty-gallery placeholder and binds no
 * data to them. The constructor maps the tree once, keeps the three views and marks itself dirty.
 * With no variables or observed fields, executeBindings only clears the dirty flags, and
 * hasPendingBindings reports whether any flags are still set.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemMemoriesGalleryEmptyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_me_gallery_empty, 1);
        // The icon takes slot 1 and the text slot 2 of the mapped array. Slot 0 is the root,
        // giving the size 3 passed to mapBindings.
        sViewsWithIds.put(R.id.tv_me_gallery_empty, 2);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView galleryEmptyIcon;
    private final co.alnoto.peeper.ui.AspectRatioFrameLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView galleryEmptyText;

    public ItemMemoriesGalleryEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.galleryEmptyIcon = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.rootLayout = (co.alnoto.peeper.ui.AspectRatioFrameLayout) bindings[0];
        // Clears the layout tag that bind() checks, once the root has been mapped.
        this.rootLayout.setTag(null);
        this.galleryEmptyText = (android.support.v7.widget.AppCompatTextView) bindings[2];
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
        // There are no layout variables, so every id is refused and the caller learns that nothing
        // was set.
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
    public static ItemMemoriesGalleryEmptyBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A mismatched tag raises an exception instead of building a binding over the wrong views.
        if (!"layout/item_memories_gallery_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesGalleryEmptyBinding(bindingComponent, view);
    }
}
