/*
 * Binds a UserViewModel to a mini profile layout. The thumbnail goes to profileImage, the username
 * passes through a format string to nameText, the full name goes to subtitleText, and the message
 * goes to noteText, whose visibility follows whether that message has any characters. The same
 * user object is also handed to friendshipButton. setUser and the observed-field listeners set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits, reads only
 * the values whose masks match, and writes only the matching views.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentMiniprofileBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibt_close, 6);
        sViewsWithIds.put(R.id.ibt_option, 7);
        sViewsWithIds.put(R.id.ll_me_buttons, 8);
        sViewsWithIds.put(R.id.ll_btn_profile, 9);
        sViewsWithIds.put(R.id.ll_btn_status, 10);
        sViewsWithIds.put(R.id.ll_profile_home, 11);
        sViewsWithIds.put(R.id.ibt_home, 12);
    }
    // views
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageButton homeButton;
    @NonNull
    public final android.widget.ImageButton optionButton;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.widget.LinearLayout profileButtonLayout;
    @NonNull
    public final android.widget.LinearLayout statusButtonLayout;
    @NonNull
    public final co.alnoto.peeper.common.view.FriendShipButton friendshipButton;
    @NonNull
    public final android.widget.LinearLayout meButtonsLayout;
    @NonNull
    public final android.widget.LinearLayout profileHomeLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView noteText;
    // variables
    private co.alnoto.peeper.model.Peep mPeep;
    private co.alnoto.peeper.http.model.UserViewModel mUser;
    /**
     * Bits: 0x1 user.imageThumbnail, 0x2 user.username, 0x4 user.fullName, 0x8 user, 0x10
     * user.msg, 0x40 full refresh. -1 sets all of them until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMiniprofileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five listener slots, 0–4, which onFieldChange matches.
        super(bindingComponent, root, 5);
        // Thirteen slots, because the highest index used is 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.ImageButton) bindings[6];
        this.homeButton = (android.widget.ImageButton) bindings[12];
        this.optionButton = (android.widget.ImageButton) bindings[7];
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.profileImage.setTag(null);
        this.profileButtonLayout = (android.widget.LinearLayout) bindings[9];
        this.statusButtonLayout = (android.widget.LinearLayout) bindings[10];
        this.friendshipButton = (co.alnoto.peeper.common.view.FriendShipButton) bindings[3];
        this.friendshipButton.setTag(null);
        this.meButtonsLayout = (android.widget.LinearLayout) bindings[8];
        this.profileHomeLayout = (android.widget.LinearLayout) bindings[11];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view that executeBindings writes has its tag cleared once it has been mapped.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.noteText = (android.widget.TextView) bindings[4];
        this.noteText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask tested in executeBindings (0x5f, 0x49, 0x4a, 0x4c, 0x58,
                // 0x48), so every bound view is rewritten.
                mDirtyFlags = 0x40L;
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
            // 17 goes to setPeep and 32 to setUser; any other id returns false.
            if (17 == variableId) {
                setPeep((co.alnoto.peeper.model.Peep) variable);
            }
            else if (32 == variableId) {
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPeep(@Nullable co.alnoto.peeper.model.Peep peep) {
        this.mPeep = peep;
    }
    public void setUser(@Nullable co.alnoto.peeper.http.model.UserViewModel user) {
        // Slot 3 listens to the user object itself, and the listener is swapped before the field
        // is assigned.
        updateRegistration(3, user);
        this.mUser = user;
        synchronized(this) {
            // 0x8 appears in all five view masks, so a new user rewrites the image, both name
            // texts, the note and the friendship button.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls: 0 imageThumbnail, 1 username, 2 fullName, 3
        // user, 4 msg. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserDisplayName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUserSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeUser((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 4 :
                return onChangeUserNote((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserAvatar(android.databinding.ObservableField<java.lang.String> userAvatar, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false with no bit set.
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
    private boolean onChangeUserDisplayName(android.databinding.ObservableField<java.lang.String> userDisplayName, int fieldId) {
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
    private boolean onChangeUserSubtitle(android.databinding.ObservableField<java.lang.String> userSubtitle, int fieldId) {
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
    private boolean onChangeUser(co.alnoto.peeper.http.model.UserViewModel user, int fieldId) {
        // A change reported by the user object itself is handled like a new user, through 0x8.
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
    private boolean onChangeUserNote(android.databinding.ObservableField<java.lang.String> userNote, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen under the lock, so changes that arrive mid-pass are
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // user.msg.get().length() > 0 ? View.VISIBLE : View.GONE
        int userMsgVisibility = 0;
        // user name formatted with R.string.MiniProfile_Format_UserName
        java.lang.String formattedUserName = null;
        // localize variables for thread safety
        // user
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        // user.imageThumbnail
        android.databinding.ObservableField<java.lang.String> userImageThumbnail = null;
        // user.imageThumbnail.get()
        java.lang.String userImageThumbnailGet = null;
        // user.username
        android.databinding.ObservableField<java.lang.String> userUsername = null;
        // user.username.get()
        java.lang.String userUsernameGet = null;
        // user.fullName
        android.databinding.ObservableField<java.lang.String> userFullName = null;
        // user.fullName.get()
        java.lang.String userFullNameGet = null;
        // user.msg
        android.databinding.ObservableField<java.lang.String> userMsg = null;
        // user.msg.get()
        java.lang.String userMsgGet = null;
        // user.msg.get().length() > 0
        boolean userMsgGetLengthGt0 = false;

        // 0x5f joins every source bit with 0x40, and the inner tests pick which values to read.
        // For example, a username change sets only 0x2, which only 0x4a contains, so only nameText
        // is rewritten.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x49L) != 0) {
                if (user != null) {
                    // read user.imageThumbnail
                    userImageThumbnail = user.getImageThumbnail();
                }
                // Re-points slot 0 to the thumbnail field read now, so later sets on that field
                // mark 0x1.
                updateRegistration(0, userImageThumbnail);
                if(userImageThumbnail != null) {
                    // read user.imageThumbnail.get()
                    userImageThumbnailGet = userImageThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (user != null) {
                    // read user.username
                    userUsername = user.getUsername();
                }
                updateRegistration(1, userUsername);
                if(userUsername != null) {
                    // read user.username.get()
                    userUsernameGet = userUsername.get();
                }
                // Formats even when the user or username is null, in which case null is passed as
                // the argument.
                formattedUserName = this.nameText.getResources().getString(R.string.MiniProfile_Format_UserName, userUsernameGet);
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                if (user != null) {
                    // read user.fullName
                    userFullName = user.getFullName();
                }
                updateRegistration(2, userFullName);
                if(userFullName != null) {
                    // read user.fullName.get()
                    userFullNameGet = userFullName.get();
                }
            }
            // A null user or null message counts as length 0, so the note becomes GONE; a message
            // "hi" has length 2 and makes it VISIBLE.
            if ((dirtyFlags & 0x58L) != 0) {
                if (user != null) {
                    // read user.msg
                    userMsg = user.getMsg();
                }
                // Slot 4 follows the msg field of the current user.
                updateRegistration(4, userMsg);
                if(userMsg != null) {
                    // read user.msg.get()
                    userMsgGet = userMsg.get();
                }

                // read user.msg.get().length() > 0
                userMsgGetLengthGt0 = ((userMsgGet) != null ? userMsgGet.length() : 0) > (0);
                if((dirtyFlags & 0x58L) != 0) {
                    if(userMsgGetLengthGt0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read user.msg.get().length() > 0 ? View.VISIBLE : View.GONE
                userMsgVisibility = ((userMsgGetLengthGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Only the thumbnail string is passed; a null user sends null.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.profileImage, userImageThumbnailGet);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The button receives the whole user, which may be null, and only on a user swap, a
            // change on the user object or a full refresh.
            this.friendshipButton.setUser(user);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // Shows the string formatted in the 0x4a branch.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, formattedUserName);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, userFullNameGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, userMsgGet);
            // Visibility comes from the length test above and is set in the same pass as the text.
            this.noteText.setVisibility(userMsgVisibility);
        }
    }
    @NonNull
    public static FragmentMiniprofileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, quoting the tag found, unless the view carries this layout's
        // tag.
        if (!"layout/fragment_miniprofile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMiniprofileBinding(bindingComponent, view);
    }
}
