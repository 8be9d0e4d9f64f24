/*
 * Binds the layout_empty_view layout, whose only mapped view is the root LinearLayout. It holds
 * two variables, a UserViewModel user on dirty bit 0x1 and a GalleryType on bit 0x2, while
 * invalidateAll uses bit 0x4. setVariable maps only id 32, to setUser; the gallery type is set
 * only through its own setter, which requests a rebind but sends no property-change notice.
 * executeBindings clears all three bits without changing the view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class LayoutEmptyViewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No child view carries an id that needs mapping, so the table is null and the bindings
        // array holds only the root.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUser;
    /**
     * Written only by setGalleryType; it starts as null until that setter runs.
     */
    private co.alnoto.peeper.common.view.GalleryType mGalleryType;

    public LayoutEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 1 covers the root alone, matching the null id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 sits above the two variable bits. For example, construction gives 0x4, and
            // setUser plus setGalleryType before the rebind make it 0x7; executeBindings resets it
            // to 0.
            mDirtyFlags = 0x4L;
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
            // Id 32 maps to the user variable; the gallery type has no id here, so setVariable
            // cannot reach it.
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        this.mUser = user;
        synchronized(this) {
            // Bit 0x1 belongs to the user and is ORed in, so a pending gallery-type or invalidate
            // bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies id 32 for the user only; setGalleryType below has no matching notice.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    public void setGalleryType(co.alnoto.peeper.common.view.GalleryType galleryType) {
        this.mGalleryType = galleryType;
        synchronized(this) {
            // Bit 0x2 records a gallery-type change. The rebind is requested, but no
            // property-change event is fired.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public co.alnoto.peeper.common.view.GalleryType getGalleryType() {
        return mGalleryType;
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
            // Clears the user, gallery-type and invalidate bits together; the root view is not
            // modified.
            mDirtyFlags = 0;
        }
    }

    public static LayoutEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutEmptyViewBinding>inflate(inflater, R.layout.layout_empty_view, root, attachToRoot, bindingComponent);
    }
    public static LayoutEmptyViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutEmptyViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_empty_view, null, false), bindingComponent);
    }
    public static LayoutEmptyViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutEmptyViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected with a RuntimeException, and no
        // binding is made.
        if (!"layout/layout_empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEmptyViewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
