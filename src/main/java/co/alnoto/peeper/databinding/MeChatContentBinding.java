/*
 * Binds a square chat-content cell's image view to a SharedImageViewModel, loading the item's
 * link-thumbnail URL through ImageBindings.loadSharedImage. setItem and the field-change callbacks
 * mark dirty bits and request a rebind. executeBindings reads and clears those bits, re-registers
 * the thumbnail field and reloads the image. Two listener slots are used: 0 for the thumbnail
 * field and 1 for the item itself.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;

public class MeChatContentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    private final co.alnoto.peeper.common.view.SquareRelativeLayout mboundView0;
    public final android.widget.ImageView image;
    private SharedImageViewModel mItem;
    private long mDirtyFlags = -1;

    public MeChatContentBinding(DataBindingComponent bindingComponent, View root) {
        // Two listener slots, and a two-element view array: index 0 is the root layout and index 1
        // the image.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (co.alnoto.peeper.common.view.SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-rebind bit; 0x1 (thumbnail field) and 0x2 (item) sit below it.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only id 10 is accepted, as the item; other ids return false and leave the state
        // unchanged.
        switch (variableId) {
            case 10 :
                setItem((SharedImageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setItem(SharedImageViewModel Item) {
        // Moves slot 1's listener to the new item and sets 0x2, so the thumbnail field is looked
        // up again on the next pass.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemLinkThumbnail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItem((SharedImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLinkThumbnail(android.databinding.ObservableField<java.lang.String> ItemLinkThumbnail, int fieldId) {
        // Only fieldId 0, a change of the held value, marks bit 0x1; other ids return false, so no
        // rebind is scheduled.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItem(SharedImageViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock so that a change arriving mid-pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLinkThumbnail = null;
        co.alnoto.peeper.http.model.SharedImageViewModel Item = mItem;

        // 0x7 covers all three bits, so a change to the field or the item, or a full rebind,
        // re-reads the thumbnail and reloads the image. With a null item, slot 0 is unregistered
        // and the loader receives a null URL.
        if ((dirtyFlags & 0x7L) != 0) {
                ObservableField<String> ItemLinkThumbnail = null;
                if (Item != null) {
                    ItemLinkThumbnail = Item.getLinkThumbnail();
                }
                updateRegistration(0, ItemLinkThumbnail);
                if (ItemLinkThumbnail != null) {
                    itemLinkThumbnail = ItemLinkThumbnail.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageBindings.loadSharedImage(this.image, itemLinkThumbnail);
        }
    }



    public static MeChatContentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag unless the view is tagged as this
        // layout's root.
        if (!"layout/item_me_chat_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag()
            );
        }
        return new MeChatContentBinding(bindingComponent, view);
    }

}
