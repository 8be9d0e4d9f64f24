/*
 * Binds a UserViewModel to a row that shows an avatar, a name, a photo frame and a badge. setUser
 * and the field handlers OR bits into mDirtyFlags. executeBindings snapshots and clears those
 * bits, reads only the affected user fields, re-registers their listeners and writes only the
 * affected views. The bits are 0x1 for the thumbnail, 0x2 for the field registered on slot 1, 0x8
 * for the full name, 0x10 for follow, 0x20 for the user, 0x40 for the paid feed count and 0x100
 * for everything; 0x4 appears in no read mask. The badge depends on two fields: it shows only when
 * follow equals 1 and the friend value is not 3.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.ExtensionsKt;
import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserImageSeenState;
import co.alnoto.peeper.http.model.UserViewModel;

public class HomeContentNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is found by id, at slot 5; slots 0 to 4 hold the tagged views.
        sViewsWithIds.put(R.id.view_home_item_line, 5);
    }
    // views
    @NonNull
    public final android.view.View photoFrame;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView badgeView;
    @NonNull
    public final View dividerView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameView;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mProfile;
    private co.alnoto.peeper.http.model.UserImageSeenState mSeenState;
    private UserViewModel mUser;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeContentNewBinding(DataBindingComponent bindingComponent, View root) {
        // 7 observable slots, 0 to 6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.photoFrame = (android.view.View) bindings[4];
        this.photoFrame.setTag(null);
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.badgeView = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.badgeView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.nameView.setTag(null);
        this.dividerView = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every read and write mask (0x121, 0x128, 0x132 and 0x160), so a
                // full invalidate recomputes and rewrites every bound view.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts three variable ids, 14 for profile, 2 for seen state and 32 for user; any other
        // id returns false.
        switch(variableId) {
            case 14 :
                setProfile((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            case 2 :
                setSeenState((co.alnoto.peeper.http.model.UserImageSeenState) variable);
                break;
            case 32 :
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setProfile(@Nullable co.alnoto.peeper.http.model.UserViewModel Profile) {
        // Only stores the reference; unlike setUser, it sets no dirty bit and requests no rebind.
        this.mProfile = Profile;
    }

    public void setSeenState(@Nullable co.alnoto.peeper.http.model.UserImageSeenState SeenState) {
        this.mSeenState = SeenState;
    }

    public void setUser(@Nullable UserViewModel User) {
        // Slot 5 listens on the user itself, and its change sets 0x20, which is in every read
        // mask.
        updateRegistration(5, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: slot 1 holds user.getFriend(), slot 4
        // holds user.getFollow() and slot 6 holds user.getPaidFeedCount(); returning true
        // schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onAvatarUrlChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSeenCountChanged((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onProfileChanged((UserViewModel) object, fieldId);
            case 3 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onFollowStateChanged((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onUserChanged((UserViewModel) object, fieldId);
            case 6 :
                return onImageCountChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onAvatarUrlChanged(ObservableField<String> AvatarUrl, int fieldId) {
        // Only fieldId 0, a change of the whole field value, marks the bit; any other id returns
        // false.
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
    private boolean onSeenCountChanged(ObservableField<Integer> SeenCount, int fieldId) {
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
    private boolean onProfileChanged(UserViewModel Profile, int fieldId) {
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
    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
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
    private boolean onFollowStateChanged(ObservableField<Integer> FollowState, int fieldId) {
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
    private boolean onUserChanged(UserViewModel User, int fieldId) {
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
    private boolean onImageCountChanged(ObservableField<Integer> ImageCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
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
            // Clearing under the lock means a change that arrives while the views are being
            // written sets bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String avatarUrlUser = null;
        android.databinding.ObservableField<java.lang.String> avatarUrlUserImageThumbnail = null;
        int emptyImageValue = 0;
        java.lang.String nameUser = null;
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        int seeAllImageValue = 0;
        // The two enum values are only compared against the image count, so they are read under
        // the same 0x160 mask that the count uses.
        if ((dirtyFlags & 0x160L) != 0) {
            emptyImageValue = UserImageSeenState.EmptyImage.getIntValue();
            seeAllImageValue = UserImageSeenState.SeeAllImage.getIntValue();
        }
        boolean followed;
        Drawable photoFrameBackground;
        int photoFrameVisibility;
        // 0x17b is the union of the four read masks; if only 0x4 is set, everything falls to the
        // defaults in the else branch and no view is written.
        if ((dirtyFlags & 0x17bL) != 0) {
            if ((dirtyFlags & 0x121L) != 0) {
                if (user != null) {
                    // read user.imageThumbnail
                    avatarUrlUserImageThumbnail = user.getImageThumbnail();
                }
                updateRegistration(0, avatarUrlUserImageThumbnail);
                if (avatarUrlUserImageThumbnail != null) {
                    avatarUrlUser = avatarUrlUserImageThumbnail.get();
                }
            }
            // Example: a name change sets 0x8, and 0x8 & 0x128 is nonzero, so the full name is
            // re-read and only nameView is rewritten at the end.
            if ((dirtyFlags & 0x128L) != 0) {
                android.databinding.ObservableField<java.lang.String> nameUserFullName;
                if (user != null) {
                    // read user.fullName
                    nameUserFullName = user.getFullName();
                } else {
                    nameUserFullName = null;
                }
                updateRegistration(3, nameUserFullName);
                if (nameUserFullName != null) {
                    nameUser = nameUserFullName.get();
                }
            }
            if ((dirtyFlags & 0x132L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> followUserFollow;
                if (user != null) {
                    // read user.follow
                    followUserFollow = user.getFollow();
                } else {
                    followUserFollow = null;
                }
                updateRegistration(4, followUserFollow);
                // A null field or null value unboxes to 0, so a missing user counts as not
                // followed.
                followed = DynamicUtil.safeUnbox(followUserFollow != null ? followUserFollow.get() : null) == 1;
                // 0x4000 records the followed case and is read below to decide whether the friend
                // field is fetched; 0x2000 is not read again.
                if ((dirtyFlags & 0x132L) != 0) {
                    if (followed) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                followed = false;
            }
            if ((dirtyFlags & 0x160L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> imageCount;
                if (user != null) {
                    imageCount = user.getPaidFeedCount();
                } else {
                    imageCount = null;
                }
                updateRegistration(6, imageCount);
                // Example: a count equal to EmptyImage's int value makes the frame INVISIBLE,
                // which keeps its layout space. A count equal to SeeAllImage's value gives the
                // confirmed-photo background. Any other count is visible with the new-photo
                // background.
                int imageCountValue = DynamicUtil.safeUnbox(imageCount != null ? imageCount.get() : null);
                boolean isEmptyImage = imageCountValue == emptyImageValue;
                boolean isSeeAllImage = imageCountValue == seeAllImageValue;
                // Bits 0x800 through 0x10000 only record branches; none of them is read later.
                if ((dirtyFlags & 0x160L) != 0) {
                    if (isEmptyImage) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x160L) != 0) {
                    if (isSeeAllImage) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                photoFrameVisibility = isEmptyImage ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                photoFrameBackground = isSeeAllImage ? getDrawableFromResource(photoFrame, R.drawable.main_home_content_circle_confirmed_photo)
                        : getDrawableFromResource(photoFrame, R.drawable.main_home_content_circle_new_photo);
            } else {
                photoFrameVisibility = 0;
                photoFrameBackground = null;
            }
        } else {
            // Leaving every value at its default is harmless, because each write mask below is a
            // subset of 0x17b and so is also skipped.
            followed = false;
            photoFrameVisibility = 0;
            nameUser = null;
            avatarUrlUser = null;
            photoFrameBackground = null;
        }
        // the friend state is only read when the user is followed (flag 0x4000)
        boolean showBadge;
        if ((dirtyFlags & 0x4000L) != 0) {
            android.databinding.ObservableField<java.lang.Integer> followFriend;
            if (user != null) {
                followFriend = user.getFriend();
            } else {
                followFriend = null;
            }
            updateRegistration(1, followFriend);
            // Example: when followed, a friend value of 3 hides the badge, while a null friend
            // field unboxes to 0 and shows it.
            showBadge = DynamicUtil.safeUnbox(followFriend != null ? followFriend.get() : null) != 3;
        } else {
            showBadge = false;
        }
        Drawable badgeDrawable;
        int badgeVisibility;
        // Runs whenever the follow, slot 1, user or full-refresh bit is set; with follow 0, 0x4000
        // was never set, so showBadge is already false and the badge becomes GONE.
        if ((dirtyFlags & 0x132L) != 0) {
            if (!followed) {
                showBadge = false;
            }
            if ((dirtyFlags & 0x132L) != 0) {
                if (showBadge) {
                        // These bits, like the earlier branch bits, are not read after this point.
                        dirtyFlags = dirtyFlags | 0x400L | 0x40000L;
                }
                else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x20000L;
                }
            }
            badgeDrawable = showBadge ? getDrawableFromResource(badgeView, R.drawable.badge_peep)
                    : getDrawableFromResource(badgeView, R.drawable.badge_peep);
            badgeVisibility = showBadge ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            badgeVisibility = 0;
            badgeDrawable = null;
        }
        // Each view is written only when the mask for its own read matched, so unrelated field
        // changes leave it untouched.
        if ((dirtyFlags & 0x160L) != 0) {
            ViewBindingAdapter.setBackground(this.photoFrame, photoFrameBackground);
            this.photoFrame.setVisibility(photoFrameVisibility);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            ProfileBindings.loadProfileImage(this.avatarView, avatarUrlUser);
        }
        if ((dirtyFlags & 0x132L) != 0) {
            ExtensionsKt.setSrcDrawable(this.badgeView, badgeDrawable);
            this.badgeView.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0x128L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameUser);
        }
    }
    @NonNull
    public static HomeContentNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view triggers a RuntimeException
        // before a binding is built.
        if (!"layout/item_home_content_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeContentNewBinding(bindingComponent, view);
    }
}
