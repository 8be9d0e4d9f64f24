/*
 * Binds one shared-image item to a gallery cell that has an original image, a deleted-state image,
 * a deleted icon and an aspect-ratio frame. setItem and the observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, reads the item's thumbnail link, deleted flag, state and aspect ratio, and updates only
 * the views whose input bits were set. Registration slots 0–3 connect each observable to one dirty
 * bit through onFieldChange, so a later change to any of them causes a partial rebind. The
 * constructor ends with invalidateAll, so the first pass sets every view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.ui2.ObservableValue2;

public class RatioMemoriesGalleryImageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The root layout is found by its id rather than by a binding tag, and it fills index 4 of
        // the bindings array, which is where the constructor reads rootLayout from.
        sViewsWithIds.put(R.id.root_layout, 4);
    }
    public final android.widget.ImageView deletedImage;
    public final android.widget.ImageView originalImage;
    public final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView deletedIcon;
    private final co.alnoto.peeper.ui.AspectRatioFrameLayout aspectRatioLayout;
    private co.alnoto.peeper.http.model.SharedImageViewModel mItem;

    public RatioMemoriesGalleryImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable registration slots; slots 0 to 3 are the ones used by
        // updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Five views are mapped: indices 0 to 3 are tagged views bound by this class, and index 4
        // is the id-only root_layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.deletedImage = (android.widget.ImageView) bindings[2];
        this.deletedImage.setTag(null);
        this.originalImage = (android.widget.ImageView) bindings[1];
        this.originalImage.setTag(null);
        this.deletedIcon = (android.widget.ImageView) bindings[3];
        this.deletedIcon.setTag(null);
        this.aspectRatioLayout = (co.alnoto.peeper.ui.AspectRatioFrameLayout) bindings[0];
        this.aspectRatioLayout.setTag(null);
        // Unlike the four bound views above it, this view was found by id, so its tag is left as
        // it is.
        this.rootLayout = (android.widget.RelativeLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit, and it is part of every mask that executeBindings
                // tests (0x14, 0x15, 0x16, 0x1c). Setting it alone therefore re-runs every branch
                // and refreshes every view.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
            switch(variableId) {
                // Variable id 10 is the item. Any other id returns false, which tells the caller
                // that this layout has no such variable.
                case 10 :
                    setItem((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }

        return variableSet;
    }

    public void setItem(co.alnoto.peeper.http.model.SharedImageViewModel Item) {
        // Registers the new item in slot 2, replacing what was there, so a whole-object change on
        // it reaches onChangeItem.
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 appears in all four view masks, so a new item refreshes the images, the
            // aspect ratio and every visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the thumbnail link, 1 is the deleted flag, 2
        // is the item and 3 is the state. Each handler ORs in its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeItemImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemDeleted((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeItem((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
            case 3 :
                return onChangeItemStatus((co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemImageUrl(android.databinding.ObservableField<java.lang.String> Item_imageUrl, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 (a whole-value change) marks the bit. Other property ids return false
            // and do not cause a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemDeleted(android.databinding.ObservableField<java.lang.Boolean> Item_deleted, int fieldId) {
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
    private boolean onChangeItem(co.alnoto.peeper.http.model.SharedImageViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemStatus(co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus> Item_status, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so any change that arrives while
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float itemAspectRatio = 0f;
        ObservableField<String> itemImageUrl = null;
        SharedImageViewModel item = mItem;
        String itemImageUrlGet = null;
        int deletedIconVisibility = 0;
        int originalImageVisibility = 0;
        int deletedImageVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            // The aspect ratio is not observable. It is re-read only when the item is replaced or
            // everything is invalidated (0x14).
            if ((dirtyFlags & 0x14L) != 0 && item != null) {
                itemAspectRatio = item.getAspectRatio();
            }
            // For example, if only the thumbnail link field changes, the flags are 0x1. That value
            // passes this mask and the 0x15 test below, so the image reloads while visibilities
            // and the aspect ratio stay as they are.
            if ((dirtyFlags & 0x15L) != 0) {
                if (item != null) {
                    itemImageUrl = item.getLinkThumbnail();
                }
                // This runs even when the link is null, so a link from a previous item is
                // unregistered and can no longer trigger rebinds.
                updateRegistration(0, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlGet = itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<Boolean> itemDeleted;
                if (item != null) {
                    itemDeleted = item.getDeleted();
                } else {
                    itemDeleted = null;
                }
                updateRegistration(1, itemDeleted);
                // safeUnbox turns a missing flag into false, so an item with no deleted field
                // leaves the icon INVISIBLE, which keeps its layout space.
                boolean itemDeletedGet = DynamicUtil.safeUnbox(itemDeleted != null ? itemDeleted.get() : null);
                if ((dirtyFlags & 0x16L) != 0) {
                    if (itemDeletedGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                deletedIconVisibility = itemDeletedGet ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableValue2<SharedImageViewModel.ImageStatus> itemStatus;
                if (item != null) {
                    itemStatus = item.getState();
                } else {
                    itemStatus = null;
                }
                updateRegistration(3, itemStatus);
                // A null item or null state compares unequal to originalDeleted. That case shows
                // the original image and hides the deleted one.
                boolean originalDeleted = (itemStatus != null ? itemStatus.get() : null)
                        == SharedImageViewModel.ImageStatus.originalDeleted;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (originalDeleted) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                }
                originalImageVisibility = originalDeleted ? View.INVISIBLE : View.VISIBLE;
                deletedImageVisibility = originalDeleted ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // A state-only change (0x8) reaches just these two visibility calls; the image load and
        // the thumbnail are not repeated.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.originalImage.setVisibility(originalImageVisibility);
            this.deletedImage.setVisibility(deletedImageVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ImageBindings.loadSharedImage(this.originalImage, itemImageUrlGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // setThumbnail takes the whole item, so it reruns only when the item is replaced or
            // invalidated, not when its observable fields change.
            ImageBindings.setThumbnail(this.deletedImage, item);
            this.aspectRatioLayout.setAspectRatio(itemAspectRatio);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.deletedIcon.setVisibility(deletedIconVisibility);
        }
    }

    public static RatioMemoriesGalleryImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check ensures the view was inflated from the matching layout; any other view
        // throws a RuntimeException before fields are cast.
        if (!"layout/ratio_memories_gallery_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RatioMemoriesGalleryImageBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.imageUrl
        flag 1 (0x2L): item.deleted
        flag 2 (0x4L): item
        flag 3 (0x8L): item.status
        flag 4 (0x10L): null
        flag 5 (0x20L): !item.deleted.get
        flag 6 (0x40L): item.deleted.get
        flag 7 (0x80L): item.status.get != originalDeleted
        flag 8 (0x100L): item.status.get == originalDeleted
        flag 9 (0x200L): item.status.get != originalDeleted
        flag 10 (0x400L): item.status.get == originalDeleted
    flag mapping end*/
}
