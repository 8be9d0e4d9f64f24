/*
 * Binds the fragment_asset_preview layout, a RelativeLayout root with an ImageView found by id, to
 * one Photo value. The constructor maps the root into slot 0 and the image into slot 1, then
 * requests a first pass. setAsset stores the photo, sets a flag bit and requests a rebind. Each
 * executeBindings call clears the flags and hands the image view and the current photo to
 * PhotoBindings.bindPhoto. The flag bits are 0x1 for the asset and 0x2 for a full rebind.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentAssetPreviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the image view into slot 1 by its id, since it carries no binding tag.
        sViewsWithIds.put(R.id.asset_image, 1);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView assetImage;
    // variables
    private co.alnoto.peeper.manager.Photo mAsset;

    public FragmentAssetPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root and the single id-mapped image view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout marker tag after it has been matched.
        this.mboundView0.setTag(null);
        this.assetImage = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit 0x2; the asset bit 0x1 comes from setAsset.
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
        // Returns false for every id, so the asset can be set only through setAsset.
        return false;
    }

    public void setAsset(co.alnoto.peeper.manager.Photo asset) {
        this.mAsset = asset;
        synchronized(this) {
            // ORs in the asset bit; for example, 0x2 right after construction becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Requests a rebind without notifying property callbacks first.
        super.requestRebind();
    }

    public co.alnoto.peeper.manager.Photo getAsset() {
        return mAsset;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags under the lock, so an asset set after this point requests
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on every pass whatever the flags say, including the first pass after construction,
        // when mAsset is still null unless setAsset has already been called.
        co.alnoto.peeper.manager.PhotoBindings.bindPhoto(this.assetImage, mAsset);
    }

    public static FragmentAssetPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAssetPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentAssetPreviewBinding>inflate(inflater, R.layout.fragment_asset_preview, root, attachToRoot, bindingComponent);
    }
    public static FragmentAssetPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAssetPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_asset_preview, null, false), bindingComponent);
    }
    public static FragmentAssetPreviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAssetPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root marker tag; a null tag throws too.
        if (!"layout/fragment_asset_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAssetPreviewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
