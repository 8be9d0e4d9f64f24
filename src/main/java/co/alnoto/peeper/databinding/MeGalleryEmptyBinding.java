/*
 * Binding for the gallery's empty state. It has no variables and no observed fields, and only
 * collects the layout's image, texts, divider and guide button for callers to use. The rebind pass
 * clears its single dirty bit and sets no view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class MeGalleryEmptyBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_me_gallery_empty, 1);
        sViewsWithIds.put(R.id.tv_me_gallery_empty, 2);
        sViewsWithIds.put(R.id.gallery_empty_line, 3);
        sViewsWithIds.put(R.id.me_gallery_stack_up_feed_guide, 4);
        sViewsWithIds.put(R.id.me_gallery_stack_up_feed, 5);
    }
    // views
    public final android.view.View divider;
    public final com.facebook.drawee.view.SimpleDraweeView image;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.support.v7.widget.AppCompatTextView galleryFeed;
    public final android.support.v7.widget.AppCompatImageButton feedGuideButton;
    public final android.support.v7.widget.AppCompatTextView emptyText;
    private long mDirtyFlags = -1;

    public MeGalleryEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // Zero listener slots and six array entries, since nothing here is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[3];
        this.image = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.galleryFeed = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.feedGuideButton = (android.support.v7.widget.AppCompatImageButton) bindings[4];
        this.emptyText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 only marks a pending pass; executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id yields false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing is bound, so the pass only clears the flags, which turns hasPendingBindings
        // false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }



    public static MeGalleryEmptyBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag string, so a view inflated from another
        // layout is refused.
        if (!"layout/item_me_gallery_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag()
            );
        }
        return new MeGalleryEmptyBinding(bindingComponent, view);
    }

}
