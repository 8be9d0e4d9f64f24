/*
 * Binds one gallery tile to a SharedImageViewModel and a GalleryFragment.GalleryStyle. The model's
 * observable values drive the thumbnail URL, the title text and its visibility, the badge, the
 * duration text, the overlay and the frame's aspect ratio. The model and five of its observables
 * hold six registration slots (0 to 5). A change in any of them, or a call to setMediaItem,
 * setSelectionState or invalidateAll, ORs one low bit into mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits, recomputes only the values whose bits are set,
 * re-registers the observables it reads, and writes only the views that depend on them.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.common.view.GalleryFragment;
import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.ui.AspectRatioFrameLayout;
import co.alnoto.peeper.ui2.ObservableValue;
import co.alnoto.peeper.ui2.ObservableValue2;

import me.grantland.widget.AutofitTextView;

public class RatioGalleryImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        // Only root_layout is found by id, at slot 6. Slots 0 to 5 are the views whose tags the
        // constructor clears.
        viewIndexes.put(R.id.root_layout, 6);
    }
    public final ImageView thumbnailImage;
    public final ImageView overlayImage;
    private final AspectRatioFrameLayout aspectRatioLayout;
    private final AutofitTextView durationText;
    private final ImageView badgeIcon;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    // item
    private SharedImageViewModel mMediaItem;
    // state
    private GalleryFragment.GalleryStyle mSelectionState;
    // runtime
    private long mDirtyFlags = -1L;

    public RatioGalleryImageBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of registration slots, one for each case in onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexes);
        this.thumbnailImage = (ImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        this.overlayImage = (ImageView) bindings[2];
        this.overlayImage.setTag(null);
        this.aspectRatioLayout = (AspectRatioFrameLayout) bindings[0];
        this.aspectRatioLayout.setTag(null);
        this.durationText = (AutofitTextView) bindings[4];
        this.durationText.setTag(null);
        this.badgeIcon = (ImageView) bindings[5];
        this.badgeIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[6];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings, so a full invalidation recomputes and
            // rewrites every view.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 10 is the media item and id 26 the selection style, matching what the setters
            // pass to notifyPropertyChanged. Any other id returns false.
            case 10 :
                setMediaItem((SharedImageViewModel) variable);
                return true;
            case 26 :
                setSelectionState((GalleryFragment.GalleryStyle) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    public void setMediaItem(SharedImageViewModel MediaItem) {
        // Registering before storing moves the slot 4 listener from the old model to the new one;
        // a null model only drops the old listener.
        updateRegistration(4, MediaItem);
        this.mMediaItem = MediaItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public SharedImageViewModel getMediaItem() {
        return mMediaItem;
    }

    public void setSelectionState(GalleryFragment.GalleryStyle SelectionState) {
        this.mSelectionState = SelectionState;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number picks the handler, and each cast matches the type registered in that
        // slot in executeBindings. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onDurationChanged((ObservableValue) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField) object, fieldId);
            case 2 :
                return onUrlChanged((ObservableField) object, fieldId);
            case 3 :
                return onFlagChanged((ObservableField) object, fieldId);
            case 4 :
                return onMediaItemChanged((SharedImageViewModel) object, fieldId);
            case 5 :
                return onStateChanged((ObservableValue2) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the five below act only on field id 0, each ORing its own bit. Any other
     * field id returns false and triggers nothing.
     */
    private boolean onDurationChanged(ObservableValue<Long> MediaItemChatRoomsDuration, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> MediaItemTimeLeftText, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onUrlChanged(ObservableField<String> MediaItemLinkThumbnail, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onFlagChanged(ObservableField<Boolean> MediaItemHasChat, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onMediaItemChanged(SharedImageViewModel MediaItem, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onStateChanged(ObservableValue2<SharedImageViewModel.ImageStatus> MediaItemState, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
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
        ObservableValue<Long> mediaItemChatRooms = null;
        boolean mediaItemChatRoomsDurationNull = false;
        float mediaItemAspectRatio = 0f;
        SharedImageViewModel mediaItem = mMediaItem;
        String mediaItemTimeLeftText = null;
        GalleryFragment.GalleryStyle selectionState = mSelectionState;
        String mediaItemLinkThumbnail = null;
        boolean mediaItemStateEqualsNormal = false;
        int thumbnailVisibility = 0;
        int overlayVisibility = 0;
        int badgeVisibility = 0;

        // 0xff covers all eight low bits, so this block runs for any pending change. Each inner
        // mask lists the bits its value depends on; for example, 0xd1 is invalidation, selection
        // style, model and duration.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xd1L) != 0) {
                // read mediaItem.chatRooms
                if (mediaItem != null) {
                    mediaItemChatRooms = mediaItem.getDuration();
                }
                // Slot 0 is re-registered on every pass through this block; with no model, null is
                // passed, which drops the old listener.
                updateRegistration(0, mediaItemChatRooms);

                // read mediaItem.chatRooms.get() == null
                mediaItemChatRoomsDurationNull = (mediaItemChatRooms != null ? mediaItemChatRooms.get() : null) == null;
                if ((dirtyFlags & 0xd1L) != 0) {
                    // 0x200 marks a null duration value and 0x100 a present one; the showAddButton
                    // read further down is gated on 0x200.
                    if (mediaItemChatRoomsDurationNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x92L) != 0) {
                    // read mediaItem.timeLeftText
                    ObservableField<String> mediaItemTimeLeft = mediaItem != null ? mediaItem.getTimeLeftText() : null;
                    updateRegistration(1, mediaItemTimeLeft);
                    // With no model or no title observable, the title text stays null and the view
                    // is cleared.
                    if (mediaItemTimeLeft != null) {
                        mediaItemTimeLeftText = mediaItemTimeLeft.get();
                    }
            }
            if ((dirtyFlags & 0x90L) != 0) {

                    if (mediaItem != null) {
                        // read mediaItem.aspectRatio
                        mediaItemAspectRatio = mediaItem.getAspectRatio();
                    }
            }
            if ((dirtyFlags & 0x94L) != 0) {

                    // read mediaItem.linkThumbnail
                    ObservableField<String> mediaItemThumbnail = mediaItem != null ? mediaItem.getLinkThumbnail() : null;
                    updateRegistration(2, mediaItemThumbnail);
                    if (mediaItemThumbnail != null) {
                        mediaItemLinkThumbnail = mediaItemThumbnail.get();
                    }
            }
            if ((dirtyFlags & 0x98L) != 0) {
                    // read mediaItem.hasChat
                    ObservableField<Boolean> mediaItemHasChat = mediaItem != null ? mediaItem.getHasChat() : null;
                    updateRegistration(3, mediaItemHasChat);
                    // safeUnbox turns a missing value into false, so a model without the
                    // observable, or one holding null, hides the badge.
                    boolean hasChat = DynamicUtil.safeUnbox(mediaItemHasChat != null ? mediaItemHasChat.get() : null);
                if ((dirtyFlags & 0x98L) != 0) {
                    if (hasChat) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // INVISIBLE rather than GONE keeps the badge's space in the layout.
                    badgeVisibility = hasChat ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xf0L) != 0) {

                    // read mediaItem.state
                    ObservableValue2<SharedImageViewModel.ImageStatus> mediaItemState = mediaItem != null ? mediaItem.getState() : null;
                    updateRegistration(5, mediaItemState);

                    // read mediaItem.state.get()
                    SharedImageViewModel.ImageStatus mediaItemStateGetValue = mediaItemState != null ? mediaItemState.get() : null;

                    // A null model or null state gives false here and counts as not normal: the
                    // overlay shows and the thumbnail and title are hidden.
                    mediaItemStateEqualsNormal = mediaItemStateGetValue == SharedImageViewModel.ImageStatus.normal;
                if ((dirtyFlags & 0xf0L) != 0) {
                    // 0x80000 marks the normal state and gates the showHeader read below.
                    if (mediaItemStateEqualsNormal) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xb0L) != 0) {
                    boolean mediaItemStateNotNormal = mediaItemStateGetValue != SharedImageViewModel.ImageStatus.normal;
                    if (mediaItemStateNotNormal) {
                            dirtyFlags |= 0x2000L | 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L | 0x100000L;
                    }
                    // the thumbnail shows in the normal state, the overlay in any other
                    thumbnailVisibility = mediaItemStateNotNormal ? View.INVISIBLE : View.VISIBLE;
                    overlayVisibility = mediaItemStateNotNormal ? View.VISIBLE : View.INVISIBLE;
                }
            }
        }

        boolean selectionStateShowAddButton = false;
        boolean selectionStateShowHeader = false;
        // 0x80200 combines the two gating bits: showHeader is read only for a normal state and
        // showAddButton only for a null duration, and each only when a selection style is set.
        if ((dirtyFlags & 0x80200L) != 0) {
            if ((dirtyFlags & 0x80000L) != 0 && selectionState != null) {
                // read selectionState.showHeader
                selectionStateShowHeader = selectionState.getShowHeader();
            }
            if ((dirtyFlags & 0x200L) != 0 && selectionState != null) {
                // read selectionState.showAddButton
                selectionStateShowAddButton = selectionState.getShowAddButton();
            }
        }
        int durationVisibility = 0;
        if ((dirtyFlags & 0xd1L) != 0) {
            // The duration text is visible only when the duration value is null and the style's
            // showAddButton is true. Example: a duration holding 5 sets 0x100, showAddButton is
            // never read and stays false, so the view goes INVISIBLE. A null duration with
            // showAddButton true gives VISIBLE.
            if (!mediaItemChatRoomsDurationNull) {
                selectionStateShowAddButton = false;
            }
            if (selectionStateShowAddButton) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            durationVisibility = selectionStateShowAddButton ? View.VISIBLE : View.INVISIBLE;
        }
        int titleVisibility = 0;
        if ((dirtyFlags & 0xf0L) != 0) {
            // The title shows only for a normal state with showHeader true. A non-normal state
            // forces it hidden whatever the style says.
            if (!mediaItemStateEqualsNormal) {
                selectionStateShowHeader = false;
            }
            if (selectionStateShowHeader) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
            titleVisibility = selectionStateShowHeader ? View.VISIBLE : View.INVISIBLE;
        }
        // From here each view is written only if a bit it depends on is set. Example: a hasChat
        // change alone sets 0x8, which matches only 0x98, so only the badge visibility is
        // rewritten.
        if ((dirtyFlags & 0xb0L) != 0) {

            this.thumbnailImage.setVisibility(thumbnailVisibility);
            this.overlayImage.setVisibility(overlayVisibility);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // The URL may be null when the model or its observable is missing;
            // ImageBindings.loadSharedImage receives it as it is.
            ImageBindings.loadSharedImage(this.thumbnailImage, mediaItemLinkThumbnail);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // The overlay gets the whole model, possibly null. This call and the aspect ratio
            // depend only on the model and invalidation bits.
            ImageBindings.setThumbnail(this.overlayImage, mediaItem);
            this.aspectRatioLayout.setAspectRatio(mediaItemAspectRatio);
        }
        if ((dirtyFlags & 0xd1L) != 0) {

            this.durationText.setVisibility(durationVisibility);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            this.badgeIcon.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, mediaItemTimeLeftText);
        }
        if ((dirtyFlags & 0xf0L) != 0) {

            // Title text and title visibility use different masks. A state change (0x20) only
            // toggles visibility, and a text change (0x2) only rewrites the text.
            this.titleText.setVisibility(titleVisibility);
        }
    }
    public static RatioGalleryImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException that reports the actual tag unless the root carries the
        // ratio_gallery_image layout tag.
        if (!"layout/ratio_gallery_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RatioGalleryImageBinding(bindingComponent, view);
    }

}
