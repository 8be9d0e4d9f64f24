/*
 * Loads a banner image from a URL into bannerImage, shown between a top and a bottom line.
 * setImageUrl, or setVariable with id 11, stores the string, sets 0x1 and requests a rebind.
 * Invalidation sets 0x2 instead. executeBindings loads the image when either bit is set.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

@SuppressWarnings("all")
public class DiscoveryBannerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line_top, 2);
        viewsWithIds.put(R.id.line_bottom, 3);
    }

    public final android.support.v7.widget.AppCompatImageView bannerImage;
    public final android.view.View topLine;
    public final android.view.View bottomLine;
    private final ConstraintLayout rootLayout;
    // variables
    private String imageUrl;
    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public DiscoveryBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.bannerImage = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.bannerImage.setTag(null);
        this.topLine = (android.view.View) bindings[2];
        this.bottomLine = (android.view.View) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first pass sees 0x2 and loads whatever URL is set by
        // then, or null if none is.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 11 :
                setImageUrl((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setImageUrl(String imageUrl) {
        // The URL is a plain, unobserved string. Each call sets the bit, so setting the same URL
        // again still reloads the image.
        this.imageUrl = imageUrl;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageUrl = this.imageUrl;
        // 0x3 means the URL was set (0x1) or a full rebind was requested (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            co.alnoto.peeper.ExtensionsKt.loadBannerImage(this.bannerImage, imageUrl);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): null
    flag mapping end*/
    public static DiscoveryBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag differs from this layout's marker, null included, throws before
        // construction.
        if (!"layout/item_discovery_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiscoveryBannerBinding(bindingComponent, view);
    }
}
