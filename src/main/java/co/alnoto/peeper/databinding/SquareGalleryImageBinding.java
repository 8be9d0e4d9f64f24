/*
 * Binds one shared-image item and a gallery style to a square cell that has a corner badge, an
 * overlay badge, a title, an autofit label and a deleted icon. As in the other cells, setters and
 * observable callbacks only OR bits into mDirtyFlags, and executeBindings takes a snapshot of the
 * bits, clears them and updates only the affected views. The checked flag swaps the two badges and
 * hides the title. The style decides whether the title and label may show, and the label also
 * needs a missing duration. Six registration slots link the item and its five observables to dirty
 * bits 0–5, while the style is a plain field changed only through its setter.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import co.alnoto.peeper.common.view.GalleryFragment;
import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.ui2.ObservableValue;
import co.alnoto.peeper.ui2.ObservableValue2;

public class SquareGalleryImageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView cornerBadge;
    public final android.widget.ImageView overlayBadge;
    private final co.alnoto.peeper.common.view.SquareRelativeLayout squareLayout;
    private final me.grantland.widget.AutofitTextView labelText;
    private final android.widget.ImageView deletedIcon;
    public final android.widget.TextView titleText;
    private co.alnoto.peeper.http.model.SharedImageViewModel mItem;
    private co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle mSelectionState;

    public SquareGalleryImageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Six registration slots, 0 to 5, match the cases in onFieldChange.
        super(bindingComponent, root, 6);
        // sViewsWithIds is null, so all six views are found through their binding tags and each
        // tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cornerBadge = (android.widget.ImageView) bindings[1];
        this.cornerBadge.setTag(null);
        this.overlayBadge = (android.widget.ImageView) bindings[2];
        this.overlayBadge.setTag(null);
        this.squareLayout = (co.alnoto.peeper.common.view.SquareRelativeLayout) bindings[0];
        this.squareLayout.setTag(null);
        this.labelText = (me.grantland.widget.AutofitTextView) bindings[4];
        this.labelText.setTag(null);
        this.deletedIcon = (android.widget.ImageView) bindings[5];
        this.deletedIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask tested in executeBindings (0xd1, 0x92, 0x94, 0x98, 0xf0,
                // 0xb0), so an invalidate refreshes every view.
                mDirtyFlags = 0x80L;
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
            // Id 10 is the item and id 26 is the selection style. Other ids return false.
            switch(variableId) {
                case 10 :
                    setItem((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
                    break;
                case 26 :
                    setSelectionState((co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }

        return variableSet;
    }

    public void setItem(co.alnoto.peeper.http.model.SharedImageViewModel Item) {
        // The item is registered in slot 4, and its observable fields get their own slots during
        // executeBindings.
        updateRegistration(4, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.SharedImageViewModel getItem() {
        return mItem;
    }

    public void setSelectionState(co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle SelectionState) {
        // The style is not registered as an observable, so changes inside it only show after this
        // setter or invalidateAll is called again.
        this.mSelectionState = SelectionState;
        synchronized(this) {
            // Bit 0x40 is in the 0xd1 and 0xf0 masks but not in 0xb0. A style change therefore
            // recomputes the label and title but does not touch the badges.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemDuration((co.alnoto.peeper.ui2.ObservableValue<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeItemTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemImageUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemDeleted((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeItem((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
            case 5 :
                return onChangeItemChecked((co.alnoto.peeper.ui2.ObservableValue2<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDuration(co.alnoto.peeper.ui2.ObservableValue<java.lang.Long> Item_duration, int fieldId) {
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
    private boolean onChangeItemTitle(android.databinding.ObservableField<java.lang.String> Item_title, int fieldId) {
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
    private boolean onChangeItemImageUrl(android.databinding.ObservableField<java.lang.String> Item_imageUrl, int fieldId) {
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
    private boolean onChangeItemDeleted(android.databinding.ObservableField<java.lang.Boolean> Item_deleted, int fieldId) {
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
    private boolean onChangeItem(co.alnoto.peeper.http.model.SharedImageViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemChecked(co.alnoto.peeper.ui2.ObservableValue2<java.lang.Boolean> Item_checked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableValue<Long> itemDuration = null;
        boolean itemDurationMissing = false;
        SharedImageViewModel item = mItem;
        String itemTitleGet = null;
        GalleryFragment.GalleryStyle selectionState = mSelectionState;
        String itemImageUrlGet = null;
        int cornerBadgeVisibility = 0;
        int overlayBadgeVisibility = 0;
        int deletedIconVisibility = 0;
        boolean itemCheckedGet = false;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0xd1 includes the style bit because label visibility depends on both the duration
            // and the style's add-button flag.
            if ((dirtyFlags & 0xd1L) != 0) {
                if (item != null) {
                    itemDuration = item.getDuration();
                }
                updateRegistration(0, itemDuration);
                // The duration counts as missing when the item, the field or its value is null. A
                // value of zero still counts as present and hides the label.
                itemDurationMissing = (itemDuration != null ? itemDuration.get() : null) == null;
                if ((dirtyFlags & 0xd1L) != 0) {
                    if (itemDurationMissing) {
                        // Bit 0x200 (duration missing) is what later allows the style's add-button
                        // flag to be read.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                ObservableField<String> itemTitle;
                if (item != null) {
                    itemTitle = item.getTitle();
                } else {
                    itemTitle = null;
                }
                updateRegistration(1, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x94L) != 0) {
                ObservableField<String> itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.getLinkThumbnail();
                } else {
                    itemImageUrl = null;
                }
                updateRegistration(2, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlGet = itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                ObservableField<Boolean> itemDeleted;
                if (item != null) {
                    itemDeleted = item.getDeleted();
                } else {
                    itemDeleted = null;
                }
                updateRegistration(3, itemDeleted);
                boolean itemDeletedGet = DynamicUtil.safeUnbox(itemDeleted != null ? itemDeleted.get() : null);
                if ((dirtyFlags & 0x98L) != 0) {
                    if (itemDeletedGet) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // GONE removes the deleted icon from layout entirely when the item is not deleted
                // or the flag is null.
                deletedIconVisibility = itemDeletedGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xf0L) != 0) {
                ObservableValue2<Boolean> itemChecked;
                if (item != null) {
                    itemChecked = item.getChecked();
                } else {
                    itemChecked = null;
                }
                updateRegistration(5, itemChecked);
                // safeUnbox treats a null checked value as unchecked.
                itemCheckedGet = DynamicUtil.safeUnbox(itemChecked != null ? itemChecked.get() : null);
                if ((dirtyFlags & 0xf0L) != 0) {
                    if (itemCheckedGet) {
                        dirtyFlags |= 0x800L;
                    } else {
                        // Bit 0x400 (unchecked) gates computing titleVisibility further down. When
                        // the item is checked that value is never needed.
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xb0L) != 0) {
                    if (itemCheckedGet) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xb0L) != 0) {
                    // For example, checked = true gives corner badge GONE and overlay badge
                    // VISIBLE; false gives the reverse.
                    cornerBadgeVisibility = itemCheckedGet ? View.GONE : View.VISIBLE;
                    overlayBadgeVisibility = itemCheckedGet ? View.VISIBLE : View.GONE;
                }
            }
        }
        int titleVisibility = 0;
        boolean showsLabel = false;
        // This block runs only if this pass set 0x200 (duration missing) or 0x400 (unchecked).
        if ((dirtyFlags & 0x600L) != 0) {
            if ((dirtyFlags & 0x400L) != 0) {
                boolean showsTitle = false;
                if (selectionState != null) {
                    // A null style leaves showsTitle false, so the title stays GONE.
                    showsTitle = selectionState.getShowHeader();
                }
                if ((dirtyFlags & 0x400L) != 0) {
                    if (showsTitle) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                titleVisibility = showsTitle ? View.VISIBLE : View.GONE;
            }
            // A null style, or a duration that is present, leaves showsLabel false.
            if ((dirtyFlags & 0x200L) != 0 && selectionState != null) {
                showsLabel = selectionState.getShowAddButton();
            }
        }
        int labelVisibility = 0;
        if ((dirtyFlags & 0xd1L) != 0) {
            // the label is only shown for items without a duration
            if (!itemDurationMissing) {
                showsLabel = false;
            }
            if ((dirtyFlags & 0xd1L) != 0) {
                if (showsLabel) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            labelVisibility = showsLabel ? View.VISIBLE : View.GONE;
        }
        // Worked case: unchecked with the header flag true gives VISIBLE, and checked gives GONE
        // whatever the style says. When 0xf0 is clear the 0 is never applied, because the setter
        // at the end uses the same mask.
        int titleTextVisibility = (dirtyFlags & 0xf0L) != 0 ? (itemCheckedGet ? View.GONE : titleVisibility) : 0;
        if ((dirtyFlags & 0xb0L) != 0) {
            this.cornerBadge.setVisibility(cornerBadgeVisibility);
            this.overlayBadge.setVisibility(overlayBadgeVisibility);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // The thumbnail link is loaded into the corner badge view.
            ImageBindings.loadSharedImage(this.cornerBadge, itemImageUrlGet);
        }
        if ((dirtyFlags & 0xd1L) != 0) {
            this.labelText.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            this.deletedIcon.setVisibility(deletedIconVisibility);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
        }
    }

    public static SquareGalleryImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout throws a RuntimeException instead of being
        // cast into these fields.
        if (!"layout/square_gallery_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SquareGalleryImageBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.duration
        flag 1 (0x2L): item.title
        flag 2 (0x4L): item.imageUrl
        flag 3 (0x8L): item.deleted
        flag 4 (0x10L): item
        flag 5 (0x20L): item.checked
        flag 6 (0x40L): selectionState
        flag 7 (0x80L): null
        flag 8 (0x100L): item.duration.get != null
        flag 9 (0x200L): item.duration.get == null
        flag 10 (0x400L): !item.checked.get
        flag 11 (0x800L): item.checked.get
        flag 12 (0x1000L): label hidden
        flag 13 (0x2000L): label shown
        flag 14 (0x4000L): !item.checked.get
        flag 15 (0x8000L): item.checked.get
        flag 16 (0x10000L): !selectionState.isTitleVisible
        flag 17 (0x20000L): selectionState.isTitleVisible
        flag 18 (0x40000L): !item.deleted.get
        flag 19 (0x80000L): item.deleted.get
        flag 20 (0x100000L): !item.checked.get
        flag 21 (0x200000L): item.checked.get
    flag mapping end*/
}
