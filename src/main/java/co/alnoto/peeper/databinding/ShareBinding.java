/*
 * Binds one photo tile in a share picker: the photo image, a selected-state icon, and an overlay
 * whose visibility depends on whether the photo is in the current selection. Two variables feed
 * it: the Photo item, and a PhotoShareFragment whose asset stream holds the selected Uploadable
 * list. executeBindings registers that stream in slot 0. Adding or removing entries therefore sets
 * bit 1 and re-checks membership, without the item or the fragment being set again.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.alnoto.peeper.common.view.SquareRelativeLayout;
import co.alnoto.peeper.controller.share.photo.PhotoShareFragment;
import co.alnoto.peeper.controller.share.photo.SelectedBindings;
import co.alnoto.peeper.manager.Photo;
import co.alnoto.peeper.manager.PhotoBindings;
import co.alnoto.peeper.model.upload.Uploadable;
import co.alnoto.peeper.ui2.ObservableValue2;

import java.util.ArrayList;

public class ShareBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private Photo item;
    private PhotoShareFragment bucket;
    /**
     * Dirty bits: 1 the share-list stream, 2 item, 4 bucket, 8 everything.
     */
    private long mDirtyFlags = -1;
    public final RelativeLayout root;
    public final ImageView checkMark;
    public final SquareRelativeLayout container;
    public final ImageView shareIcon;

    public ShareBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the fragment's share-list stream.
        super(bindingComponent, root, 1);
        // None of the views are mapped by ID: slot 0 is the square container root, 1 checkMark, 2
        // shareIcon and 3 root.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.root = (RelativeLayout) bindings[3];
        this.root.setTag(null);
        this.checkMark = (ImageView) bindings[1];
        this.checkMark.setTag(null);
        this.container = (SquareRelativeLayout) bindings[0];
        this.container.setTag(null);
        this.shareIcon = (ImageView) bindings[2];
        this.shareIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable ids 19 and 24 select the item and the fragment; any other id is refused
            // with false.
            case 19:
                setItem((Photo) variable);
                return true;
            case 24:
                setBucket((PhotoShareFragment) variable);
                return true;
            default:
                return false;
        }
    }

    public void setItem(Photo Item) {
        // The item is never registered, so only this setter can trigger the photo and membership
        // refresh when it changes.
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setBucket(PhotoShareFragment Bucket) {
        // The fragment itself is only stored; its stream is registered during the next
        // executeBindings.
        this.bucket = Bucket;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShares((ObservableValue2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeShares(ObservableValue2<ArrayList<Uploadable>> Shares, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean containsStrikethrough = false;
        int itemIsSelfyGetVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Photo item = this.item;
        PhotoShareFragment bucket = this.bucket;
        // Mask 15 covers every bit, so any change to the item, the fragment or the list recomputes
        // membership.
        if ((15 & dirtyFlags) != 0) {
            ArrayList<Uploadable> uploadable;
            ObservableValue2<ArrayList<Uploadable>> shares;
            if (bucket != null) {
                shares = bucket.getAsset();
            } else {
                shares = null;
            }
            // Registering on each pass follows the current fragment's stream; with a null fragment
            // the old listener is dropped.
            updateRegistration(0, (ObservableValue2) shares);
            if (shares != null) {
                uploadable = (ArrayList) shares.get();
            } else {
                uploadable = null;
            }
            if (uploadable != null) {
                // Membership uses the list's contains with the item; a null fragment, stream or
                // list leaves the flag false.
                containsStrikethrough = uploadable.contains(item);
            }
            if ((15 & dirtyFlags) != 0) {
                if (containsStrikethrough) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so the root overlay shows only while the item
            // is in the list; an item that is not in the list gets GONE.
            if (containsStrikethrough) {
                itemIsSelfyGetVisibility = 0;
            } else {
                itemIsSelfyGetVisibility = 8;
            }
        }
        if ((15 & dirtyFlags) != 0) {
            this.root.setVisibility(itemIsSelfyGetVisibility);
            SelectedBindings.setSelected(this.shareIcon, containsStrikethrough);
        }
        // Mask 10 is bit 2 plus the all bit, so a change to the list alone does not reload the
        // photo image.
        if ((10 & dirtyFlags) != 0) {
            PhotoBindings.bindPhoto(this.checkMark, item);
        }
    }

    public static ShareBinding bindView(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout throws, and the message includes the actual tag.
        if ("layout/item_share_0".equals(view.getTag())) {
            return new ShareBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
