/*
 * Binds a user header row to one UserViewModel: the avatar thumbnail, the short name, the
 * friendship button, and a badge whose visibility depends on the account type. setUser registers
 * the model in slot 2. executeBindings registers the model's image-thumbnail and short-name
 * ObservableField values in slots 0 and 1, so their changes arrive through onFieldChange as bits
 * 0x1 and 0x2. A user change or full invalidation (mask 0x24) recomputes the badge and hands the
 * user to the button, while the two field bits only refresh the avatar or the name.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.http.model.AccountType;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.Peep;

public class FriendHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no binding expression; the view-count text and the divider sit
        // at binding indices 5 and 6.
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_user_header_total_view_count, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.divider, 6);
    }

    // views
    @NonNull
    public final android.support.v7.widget.AppCompatImageView badgeView;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final co.alnoto.peeper.common.view.FriendShipButton friendButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView viewCountView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameView;
    // variables
    @Nullable
    private AccountType mApprovalStatus;
    @Nullable
    private Peep mPeep;
    @Nullable
    private UserViewModel mUser;

    /**
     * All bits stay set until the constructor's invalidateAll leaves only 0x20.
     */
    private long mDirtyFlags = -1;


    public FriendHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three listener slots: 0 for the image-thumbnail field, 1 for the short-name field and 2
        // for the user.
        super(bindingComponent, root, 3);
        // Seven-entry array: 0 is the root, 1 the name, 2 the badge, 3 the avatar, 4 the
        // friendship button, and 5 and 6 the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.badgeView = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.badgeView.setTag(null);
        this.divider = (android.view.View) bindings[6];
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.avatarView.setTag(null);
        this.friendButton = (co.alnoto.peeper.common.view.FriendShipButton) bindings[4];
        this.friendButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // divider and viewCountView are reached through sViewsWithIds and, unlike the others, get
        // no setTag(null).
        this.viewCountView = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.nameView = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask tested in executeBindings (0x24, 0x25, 0x26, 0x27), so it
            // refreshes every view.
            mDirtyFlags = 0x20L;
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
        // Ids 1, 17 and 32 are accepted; any other id returns false and stores nothing.
        switch (variableId) {
            case 1:
                setApprovalStatus((AccountType) variable);
                break;
            case 17:
                setPeep((Peep) variable);
                break;
            case 32:
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setApprovalStatus(@Nullable AccountType ApprovalStatus) {
        this.mApprovalStatus = ApprovalStatus;
    }

    public void setPeep(@Nullable Peep Peep) {
        this.mPeep = Peep;
    }

    public void setUser(@Nullable UserViewModel User) {
        updateRegistration(2, User);
        mUser = User;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Nullable
    public UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 carries the image-thumbnail field and slot 1 the short-name field registered in
        // executeBindings, and slot 2 carries the user. Each handler sets its slot's bit on a
        // change with field id 0.
        switch (localFieldId) {
            case 0:
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onTitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onUserChanged((UserViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> Name, int fieldId) {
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

    private boolean onTitleChanged(android.databinding.ObservableField<java.lang.String> Title, int fieldId) {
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

    private boolean onUserChanged(UserViewModel User, int fieldId) {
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
        java.lang.String profileShortNameGet = null;
        java.lang.String profileFeaturedImageThumbnail = null;
        android.databinding.ObservableField<java.lang.String> profileImageThumbnail = null;
        int profileAccountTypeInt0 = 0;
        android.databinding.ObservableField<java.lang.String> profileShortName = null;
        co.alnoto.peeper.http.model.AccountType profileAccountType = null;
        boolean profileAccountTypeIntValueProfileApproved = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserViewModel profile = mUser;
        // Get approved int back for the calculations
        int approved = 0;
        // The Approved value is needed, and fetched, only when the badge is being recomputed.
        if ((dirtyFlags & 0x24L) != 0) {
            approved = AccountType.Approved.getIntValue();
        }

        // 0x27 covers any of the three model bits or 0x20. Inside, 0x25 covers the avatar, 0x24
        // the badge and button, and 0x26 the name.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    // read profile != null ? profile.imageThumbnail : null
                    profileImageThumbnail = (profile != null) ? profile.getImageThumbnail() : null;
                    // Moves slot 0's listener onto the current user's thumbnail field. A null user
                    // drops the listener and leaves the URL null.
                    updateRegistration(0, profileImageThumbnail);


                if (profileImageThumbnail != null) {
                    // read profile.imageThumbnail.get()
                    profileFeaturedImageThumbnail = profileImageThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {

                    // read profile != null ? profile.accountType : null
                    profileAccountType = (profile != null) ? profile.getAccountType() : null;

                // read profile.accountType != null ? profile.accountType.intValue : 0
                profileAccountTypeInt0 = (profileAccountType != null) ? profileAccountType.getIntValue() : 0;
                // read (profile.accountType != null ? profile.accountType.intValue : 0) == AccountType.Approved
                profileAccountTypeIntValueProfileApproved = profileAccountTypeInt0 == approved;
                // The local dirtyFlags records the outcome: 0x80 when the type matches Approved,
                // 0x40 otherwise. Only 0x40 leads to the second comparison below. A null user or
                // null account type compares as 0.
                if((dirtyFlags & 0x24L) != 0) {
                    if(profileAccountTypeIntValueProfileApproved) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    // read profile != null ? profile.shortName : null
                    profileShortName = (profile != null) ? profile.getShortName() : null;
                    // Moves slot 1's listener onto the short-name field. A null user leaves the
                    // name null, and setText receives that null.
                    updateRegistration(1, profileShortName);


                if (profileShortName != null) {
                    // read profile.shortName.get()
                    profileShortNameGet = profileShortName.get();
                }
            }
        }
        // the badge is shown for Approved and ApprovedByPeeper accounts
        boolean profileAccountTypeIntValueProfileApprovedApprovalStatus = false;
        int badgeViewAndroidVisibleGone = 0;
        // Reached only when 0x24 was set and the type did not match Approved, so the
        // ApprovedByPeeper check is skipped once the first check succeeds.
        if ((dirtyFlags & 0x40L) != 0) {

                // read profile.accountType.intValue == AccountType.ApprovedByPeeper
                profileAccountTypeIntValueProfileApprovedApprovalStatus = profileAccountTypeInt0 == AccountType.ApprovedByPeeper.getIntValue();
        }
        // Example: for an ApprovedByPeeper user after setUser (0x4), the first check is false, so
        // 0x40 is set. The second check is then true, the combined value is true, and the badge
        // becomes VISIBLE. A type matching neither gives false twice, which means GONE.
        if ((dirtyFlags & 0x24L) != 0) {


                // read profileAccountTypeIntValueProfileApproved ? profileAccountTypeIntValueProfileApproved : profile.accountType.intValue == AccountType.ApprovedByPeeper
                profileAccountTypeIntValueProfileApprovedApprovalStatus = profileAccountTypeIntValueProfileApproved ? profileAccountTypeIntValueProfileApproved : profileAccountTypeIntValueProfileApprovedApprovalStatus;
                if((dirtyFlags & 0x24L) != 0) {
                    if(profileAccountTypeIntValueProfileApprovedApprovalStatus) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {


            // read profileAccountTypeIntValueProfileApprovedApprovalStatus ? View.VISIBLE : View.GONE
            badgeViewAndroidVisibleGone = profileAccountTypeIntValueProfileApprovedApprovalStatus ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The badge and the button depend only on the user, so they share the 0x24 gate. A
        // thumbnail or name change alone (0x1 or 0x2) leaves them untouched.
        if ((dirtyFlags & 0x24L) != 0) {
            this.badgeView.setVisibility(badgeViewAndroidVisibleGone);
            this.friendButton.setUser(profile);
        }
        // Example: a new thumbnail value sets 0x1. 0x1 & 0x25 is nonzero, so the avatar reloads,
        // while 0x1 & 0x26 and 0x1 & 0x24 are zero.
        if ((dirtyFlags & 0x25L) != 0) {
            co.alnoto.peeper.http.model.ProfileBindings.loadProfileImage(this.avatarView, profileFeaturedImageThumbnail);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, profileShortNameGet);
        }
    }

    public static FriendHeaderBinding bind(View view, DataBindingComponent component) {
        // Requires the item_friend_header layout tag on the root, and otherwise throws a
        // RuntimeException.
        if (!"layout/item_friend_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendHeaderBinding(component, view);
    }
}
