/*
 * Binds a square item layout to one SharedImageViewModel, showing its link thumbnail in avatarView
 * and its time-left text in nameView. setFriend registers the model in slot 2. executeBindings
 * then registers the model's two ObservableField values in slots 0 and 1, so later changes to
 * either come back through onFieldChange as dirty bits. Each bit drives only the view that depends
 * on it, so a text change never reloads the image and vice versa.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.http.model.SharedImageViewModel;

public class FriendContentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final android.widget.ImageView avatarView;
    @NonNull
    private final co.alnoto.peeper.common.view.SquareRelativeLayout contentLayout;
    public final android.widget.TextView nameView;
    // variables
    @Nullable
    private SharedImageViewModel mFriend;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1;

    public FriendContentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three listener slots: 0 for the time-left field, 1 for the thumbnail field and 2 for the
        // model itself.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.contentLayout = (co.alnoto.peeper.common.view.SquareRelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks tested in executeBindings (0xd and 0xe), so it refreshes
            // both views.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 10 is accepted. The value is cast to SharedImageViewModel, so any other type
            // throws a ClassCastException.
            case 10:
                setFriend((SharedImageViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFriend(@Nullable SharedImageViewModel Friend) {
        updateRegistration(2, Friend);
        mFriend = Friend;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the time-left field and slot 1 the thumbnail field registered in
        // executeBindings, and slot 2 holds the model. Each handler sets its slot's dirty bit when
        // the change carries field id 0.
        switch (localFieldId) {
            case 0:
                return onAvatarUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onFriendChanged((SharedImageViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onAvatarUrlChanged(android.databinding.ObservableField<java.lang.String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFriendChanged(SharedImageViewModel Friend, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String friendAvatarUrlGet = null;
        android.databinding.ObservableField<java.lang.String> friendTimeLeftText = null;
        java.lang.String friendAvatarUrlGetFriendTimeLeftTextGet = null;
        android.databinding.ObservableField<java.lang.String> friendLinkThumbnail = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SharedImageViewModel friend = mFriend;
        // 0xf means any change at all. The inner masks split the work: 0xd (0x8 | 0x4 | 0x1)
        // covers the text and 0xe (0x8 | 0x4 | 0x2) the image.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    // read friend != null ? friend.timeLeftText : null
                    friendTimeLeftText = (friend != null) ? friend.getTimeLeftText() : null;
                    // Re-registering on each model change moves slot 0's listener to the new
                    // model's field. When friend is null, the field is null, the listener is
                    // dropped and the text stays null.
                    updateRegistration(0, friendTimeLeftText);


                if (friendTimeLeftText != null) {
                    // read friend.timeLeftText.get()
                    friendAvatarUrlGetFriendTimeLeftTextGet = friendTimeLeftText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read friend != null ? friend.linkThumbnail : null
                    friendLinkThumbnail = (friend != null) ? friend.getLinkThumbnail() : null;
                    // Does the same for slot 1 and the thumbnail field. A null model or null field
                    // leaves friendAvatarUrlGet null, and that null is still passed to
                    // loadSharedImage below.
                    updateRegistration(1, friendLinkThumbnail);


                if (friendLinkThumbnail != null) {
                    // read friend.linkThumbnail.get()
                    friendAvatarUrlGet = friendLinkThumbnail.get();
                }
            }
        }
        // Example: a new thumbnail value fires slot 1 and sets 0x2. 0x2 & 0xe is nonzero, so the
        // image reloads, while 0x2 & 0xd is zero, so nameView keeps its text.
        if ((dirtyFlags & 0xeL) != 0) {
            co.alnoto.peeper.http.model.ImageBindings.loadSharedImage(this.avatarView, friendAvatarUrlGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, friendAvatarUrlGetFriendTimeLeftTextGet);
        }
    }

    @NonNull
    public static co.alnoto.peeper.databinding.FriendContentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Requires the item_friend_content layout tag on the root, and otherwise throws a
        // RuntimeException.
        if (!"layout/item_friend_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new co.alnoto.peeper.databinding.FriendContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): friend.timeLeftText
        flag 1 (0x2L): friend.linkThumbnail
        flag 2 (0x4L): friend
        flag 3 (0x8L): null
    flag mapping end*/
}
