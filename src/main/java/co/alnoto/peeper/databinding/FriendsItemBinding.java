/*
 * Binds a friend list row to a UserViewModel. The thumbnail goes to the avatar, the full name and
 * an "@"-prefixed username go to two text views, and the user object itself goes to the friendship
 * button. Four observable slots (thumbnail, username, full name, user) each set their own dirty
 * bit on change. executeBindings snapshots and clears the mask under the lock, rereads only the
 * fields whose masks match, and updates each view only when a bit in its own mask is set.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.common.view.FriendShipButton;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.Peep;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendsItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * null because every view this class keeps is reached through a binding tag, not an id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final CircleImageView avatarView;
    private UserViewModel user;
    private Peep peep;
    /**
     * Pending-update bits as listed in the flag mapping at the end of the class. Starts with all
     * bits set until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView nameText;
    private final TextView handleText;
    private final FriendShipButton friendShipButton;

    public FriendsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots: 0 thumbnail, 1 username, 2 full name and 3 user, matching the
        // updateRegistration ids.
        super(bindingComponent, root, 4);
        // Five entries: the root at 0, then the avatar, name, handle and friendship button at 1 to
        // 4. All are found by binding tag, and each tag is cleared once the view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.handleText = (TextView) bindings[3];
        this.handleText.setTag(null);
        this.friendShipButton = (FriendShipButton) bindings[4];
        this.friendShipButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is flag 5, the invalidate-all bit. It lies inside every per-view mask (0x29,
            // 0x2a, 0x2c and 0x28), so the first pass sets all four views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 17 selects the peep variable and 32 the user variable. Any other id returns false.
            case 17:
                setPeep((Peep) variable);
                break;
            case 32:
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPeep(Peep peep) {
        // Only stores the peep: no dirty bit is set and no rebind is requested.
        this.peep = peep;
    }

    public void setUser(UserViewModel user) {
        // Moves the slot-3 listener to the new user, so that the user's own change notices reach
        // onUserChanged.
        updateRegistration(0x3, user);
        this.user = user;
        synchronized (this) {
            // 0x8 lies in all four per-view masks, so replacing the user refreshes the avatar,
            // name, handle and button.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public UserViewModel getUser() {
        return user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change to the handler for its slot. Each handler sets one bit and returns true
        // only for field id 0, the any-change id.
        switch (localFieldId) {
            case 0:
                return onAvatarUrlChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onHandleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onUserChanged((UserViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onAvatarUrlChanged(ObservableField<String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onHandleChanged(ObservableField<String> Handle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onUserChanged(UserViewModel User, int fieldId) {
        switch (fieldId) {
            // A change reported by the user object itself sets the same bit as setUser.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so a bit set by a callback after this
        // point is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        co.alnoto.peeper.http.model.UserViewModel user = this.user;
        java.lang.String userImageThumbnailGet = null;
        java.lang.String userFullNameGet = null;
        java.lang.String stringValueOfuserUsernameGet = null;

        // 0x2f is the four data bits plus invalidate-all. With none of them set, no getter is
        // read.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x29 is thumbnail 0x1 plus user 0x8 plus invalidate-all 0x20.
            if (((dirtyFlags & 0x29L) != 0)) {
                ObservableField<String> userImageThumbnail = null;
                if (user != null) {
                    // read user.imageThumbnail
                    userImageThumbnail = user.getImageThumbnail();
                }
                // Re-points slot 0 at the current thumbnail field, or clears it when there is no
                // user or field.
                updateRegistration(0, userImageThumbnail);
                if (userImageThumbnail != null) {
                    userImageThumbnailGet = userImageThumbnail.get();
                }
            }
            // 0x2a is username 0x2 plus user 0x8 plus invalidate-all 0x20. A username-only change
            // leaves 0x2, which passes here but fails 0x29 and 0x2c, so only the handle is reread.
            if (((dirtyFlags & 0x2aL) != 0)) {
                ObservableField<String> userUsername = null;
                if (user != null) {
                    // read user.username
                    userUsername = user.getUsername();
                }
                // Re-points slot 1 at the current username field so that its changes set bit 0x2.
                updateRegistration(1, userUsername);
                // read ("@") + (user.username.get())
                stringValueOfuserUsernameGet = ("@") + (userUsername != null ? userUsername.get() : null);
            }
            // 0x2c is full name 0x4 plus user 0x8 plus invalidate-all 0x20.
            if (((dirtyFlags & 0x2cL) != 0)) {
                ObservableField<String> userFullName = null;
                if (user != null) {
                    // read user.fullName
                    userFullName = user.getFullName();
                }
                // Re-points slot 2 at the current full-name field so that its changes set bit 0x4.
                updateRegistration(2, userFullName);
                if (userFullName != null) {
                    userFullNameGet = userFullName.get();
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatarView, userImageThumbnailGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userFullNameGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.handleText, stringValueOfuserUsernameGet);
        }
        // 0x28 is user 0x8 plus invalidate-all 0x20. The button gets the user only when the user
        // is replaced, reports a change itself, or everything is invalidated; edits to its
        // individual fields alone do not reach the button.
        if ((dirtyFlags & 0x28L) != 0) {
            this.friendShipButton.setUser(user);
        }
    }

    public static FriendsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag.
        if (!"layout/item_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendsItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user.imageThumbnail
        flag 1 (0x2L): @${user.username}
        flag 2 (0x4L): user.fullName
        flag 3 (0x8L): user
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
