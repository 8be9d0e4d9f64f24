/*
 * Binds the item_user_gallery_views layout. It maps the TextView with id views_info and holds a
 * UserViewModel item whose changes mark bit 0x1, while full invalidation marks bit 0x2. Each
 * setter and invalidateAll ends in a rebind request, and executeBindings clears the flags without
 * setting text. The views_info text must therefore be written through the public field. All
 * construction paths go through the root tag check in bind or through DataBindingUtil.inflate.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ItemUserGalleryViewsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // One mapped id in slot 1 means a bindings array of 2 with the root first.
        sViewsWithIds.put(R.id.views_info, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * executeBindings never sets this field's text, so any count or label shown here is written by
     * the caller.
     */
    public final android.widget.TextView viewsInfo;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mItem;

    public ItemUserGalleryViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewsInfo = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Called last so the flags hold 0x2 and a rebind is queued once the fields exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the word to only the invalidate bit, dropping any item bit still set, since a
            // full rebind covers it.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 32:
                // Handles only id 32; true tells the caller the item was accepted, and other ids
                // fall through to false.
                setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel item) {
        this.mItem = item;
        synchronized(this) {
            // The lock guards only the flag word, which hasPendingBindings and executeBindings
            // also read under the same lock.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 32 hear about the change before the rebind is scheduled.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getItem() {
        return mItem;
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
            // After this, hasPendingBindings returns false until a setter or invalidateAll sets a
            // bit again.
            mDirtyFlags = 0;
        }
    }

    public static ItemUserGalleryViewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryViewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemUserGalleryViewsBinding>inflate(inflater, R.layout.item_user_gallery_views, root, attachToRoot, bindingComponent);
    }
    public static ItemUserGalleryViewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryViewsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation is followed by bind, which repeats the tag check that
        // DataBindingUtil would rely on.
        return bind(inflater.inflate(R.layout.item_user_gallery_views, null, false), bindingComponent);
    }
    public static ItemUserGalleryViewsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryViewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails fast with the tag that was found when the view is not the root of
        // item_user_gallery_views.
        if (!"layout/item_user_gallery_views_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserGalleryViewsBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
