/*
 * Binds one invite-friends list row to a UserViewModel. The user's thumbnail URL, full name and
 * username feed an avatar image and two text views, and the user object itself goes to a
 * friendship button. Setters and field-change callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and refreshes just
 * the views whose mask matches. Each of the user's three ObservableFields is re-registered in its
 * own listener slot on every pass, so those listeners follow whichever user is current.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.Peep;

public class InviteFriendsAddBinding extends ViewDataBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views looked up by id, so
     * mapBindings fills its array from tagged views alone.
     */
    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final co.alnoto.peeper.common.view.FriendShipButton mboundView3;
    private UserViewModel mUser;
    private Peep mPeep;
    // 0x1-0x4: the user's observed fields, 0x8: the user, 0x20: full rebind
    private long mDirtyFlags = -1;

    public InviteFriendsAddBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 reserves four listener slots: 0 to 2 for the user's thumbnail, username and
        // display-name fields, and 3 for the user itself.
        super(bindingComponent, root, 4);
        // The 5 sizes the array: index 0 is the root, 1 the avatar, 2 and 3 the texts, and 4 the
        // friendship button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (co.alnoto.peeper.common.view.FriendShipButton) bindings[4];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit, so the first pass sets every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs; every mask in executeBindings includes 0x20, so the
                // next pass recomputes all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 held before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 17 goes to setPeep and 32 to setUser; any other id is reported with false so the
        // caller knows it was not consumed. A value of the wrong type fails at the cast.
        switch (variableId) {
            case 17 :
                setPeep((Peep) variable);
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

    public void setPeep(Peep Peep) {
        this.mPeep = Peep;
    }

    public void setUser(UserViewModel User) {
        // Moves slot 3's listener from the old user to the new one, so later notifications from
        // the user land in onChangeUser.
        updateRegistration(3, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x8 is in every view mask, so a new user refreshes the avatar, both texts and
            // the button on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener's slot number picks the handler: slot 0 sets 0x1, 1 sets 0x2, 2 sets 0x4
        // and 3 sets 0x8. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeUserProfileImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUserDisplayName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeUser((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserProfileImage(android.databinding.ObservableField<java.lang.String> UserProfileImage, int fieldId) {
        // Only fieldId 0, a change of the whole held value, marks the bit; any other id returns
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
    private boolean onChangeUserUsername(android.databinding.ObservableField<java.lang.String> UserUsername, int fieldId) {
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
    private boolean onChangeUserDisplayName(android.databinding.ObservableField<java.lang.String> UserDisplayName, int fieldId) {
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
    private boolean onChangeUser(UserViewModel User, int fieldId) {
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
        // Copying and clearing the flags inside the lock means a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileImage = null;
        java.lang.String userHandle = null;
        java.lang.String userDisplayName = null;
        co.alnoto.peeper.http.model.UserViewModel User = mUser;

        // 0x2f is the union of the three field masks. Each field mask holds its own bit, the user
        // bit 0x8 and the full-rebind bit 0x20. If only the username changed, the flags are 0x2:
        // 0x29 and 0x2c miss and 0x2a hits, so only the handle is rebuilt.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> UserProfileImage = null;
                if (User != null) {
                    UserProfileImage = User.getImageThumbnail();
                }
                // Re-registering on each pass keeps slot 0 on the current user's thumbnail field;
                // with no user, null is passed and the slot is unregistered.
                updateRegistration(0, UserProfileImage);
                if (UserProfileImage != null) {
                    userProfileImage = UserProfileImage.get();
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> UserUsername = null;
                if (User != null) {
                    UserUsername = User.getUsername();
                }
                updateRegistration(1, UserUsername);
                // The handle is the username with "@" prepended, so a username "abc" is shown as
                // "@abc".
                userHandle = "@" + (UserUsername != null ? UserUsername.get() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<String> UserDisplayName = null;
                if (User != null) {
                    UserDisplayName = User.getFullName();
                }
                updateRegistration(2, UserDisplayName);
                if (UserDisplayName != null) {
                    userDisplayName = UserDisplayName.get();
                }
            }
        }
        // The view updates reuse the same masks, so a view is touched only when its value was
        // recomputed above.
        if ((dirtyFlags & 0x29L) != 0) {
            ProfileBindings.loadProfile(this.avatar, userProfileImage);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, userDisplayName);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, userHandle);
        }
        // The button takes the whole user, so it updates on a new user or a full rebind (0x28) but
        // not when one of the user's fields changes.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView3.setUser(User);
        }
    }



    public static InviteFriendsAddBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker string; comparing from the
        // literal means a null tag throws the RuntimeException naming the tag, not a
        // NullPointerException.
        if (!"layout/item_invite_friends_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag()
            );
        }
        return new InviteFriendsAddBinding(bindingComponent, view);
    }

}
