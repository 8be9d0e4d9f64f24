/*
 * Binds the item_user_gallery_empty layout. It maps the root, a SimpleDraweeView and three
 * TextViews into fields, and holds one UserViewModel variable. setItem and setVariable(32) store
 * the model, set dirty bit 0x1, send a property-change notice and request a rebind. invalidateAll
 * sets bit 0x2 instead. executeBindings reads and clears both bits without writing the model into
 * any view, so callers fill the views through the public fields.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ItemUserGalleryEmptyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 hold the four id views in the order listed here; slot 0 is the root, so
        // mapBindings receives a count of 5. Adding an id means raising that count and adding a
        // field assignment.
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.poke_text, 2);
        sViewsWithIds.put(R.id.give_feed_text, 3);
        sViewsWithIds.put(R.id.give_feed_text_guide, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView emptyImage;
    public final android.widget.TextView pokeText;
    public final android.widget.TextView giveFeedText;
    public final android.widget.TextView giveFeedTextGuide;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mItem;

    public ItemUserGalleryEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast must match the widget type declared in the layout for that id, or construction
        // throws ClassCastException.
        this.emptyImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.pokeText = (android.widget.TextView) bindings[2];
        this.giveFeedText = (android.widget.TextView) bindings[3];
        this.giveFeedTextGuide = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation and leaves 0x1 free for the item. For example,
            // after construction the word is 0x2; a setItem before the rebind makes it 0x3, and
            // executeBindings then resets it to 0.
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
        // Only variable id 32 is handled; the cast throws ClassCastException for an object that is
        // not a UserViewModel, and any other id returns false.
        switch (variableId) {
            case 32:
                setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel item) {
        // The reference is stored outside the lock; only the flag update is synchronized. Passing
        // null is allowed and simply stores null.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a change for id 32 so that observers of this binding see the new item;
        // super.requestRebind then schedules executeBindings.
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
            // Both bits are cleared together, so a pending item change and a pending invalidation
            // are consumed by one pass.
            mDirtyFlags = 0;
        }
    }

    public static ItemUserGalleryEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemUserGalleryEmptyBinding>inflate(inflater, R.layout.item_user_gallery_empty, root, attachToRoot, bindingComponent);
    }
    public static ItemUserGalleryEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryEmptyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_user_gallery_empty, null, false), bindingComponent);
    }
    public static ItemUserGalleryEmptyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserGalleryEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Mismatched or null tags throw here before any field is mapped.
        if (!"layout/item_user_gallery_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserGalleryEmptyBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
