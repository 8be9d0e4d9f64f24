/*
 * Binds one user to a row showing an avatar, a handle prefixed with @ and a full name, plus two
 * action containers that carry no data. setUser stores the model and marks it dirty. The binding
 * also listens to the user and to its thumbnail, username and full-name fields, and each change
 * sets one bit in mDirtyFlags. executeBindings snapshots and clears those bits, rereads only the
 * values whose masks they hit, re-registers listeners on the current fields and pushes the results
 * into the three views.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemNoticeFriendsContentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_accept, 4);
        // Only the two containers are found by id, at slots 4 and 5. The avatar, name and handle
        // views fill slots 1 to 3 without an id entry, and the constructor clears their tags.
        sViewsWithIds.put(R.id.layout_delete, 5);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.RelativeLayout layoutAccept;
    public final android.widget.RelativeLayout layoutDelete;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView handleText;
    public final android.widget.TextView nameText;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel user;

    public ItemNoticeFriendsContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 reserves listener slots 0 to 3, matching the local field ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.layoutAccept = (android.widget.RelativeLayout) bindings[4];
        this.layoutDelete = (android.widget.RelativeLayout) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.handleText = (android.widget.TextView) bindings[3];
        this.handleText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) is in every mask tested in executeBindings, so a full invalidation
                // rebinds the avatar, handle and name together.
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
        switch(variableId) {
            // Id 32 is the user variable; a value of another type fails the cast with a
            // ClassCastException.
            case 32 :
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel User) {
        // Registering slot 3 moves the listener to this user, so field-0 changes on it reach
        // onUserChanged.
        updateRegistration(3, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that id 32 changed, before scheduling the rebind.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the avatar field, 1 the
        // handle field, 2 the name field and 3 the user.
        switch (localFieldId) {
            case 0 :
                return onAvatarChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onHandleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onUserChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onAvatarChanged(android.databinding.ObservableField<java.lang.String> User_avatar, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField reports, sets the avatar bit
        // 0x1. Other ids return false, reporting no change.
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
    private boolean onHandleChanged(android.databinding.ObservableField<java.lang.String> User_handle, int fieldId) {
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
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> User_name, int fieldId) {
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
    private boolean onUserChanged(co.alnoto.peeper.http.model.UserViewModel User, int fieldId) {
        // The same rule applies to the user itself: only fieldId 0 marks 0x8. That bit lies in all
        // three masks, so it refreshes every view.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock lets changes that arrive during the
            // rebind set new bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String userAvatar = null;
        java.lang.String userHandle = null;
        android.databinding.ObservableField<java.lang.String> userAvatarJavaLangObjectNull = null;
        co.alnoto.peeper.http.model.UserViewModel user = this.user;
        java.lang.String userHandleJavaLangStringNull = null;
        java.lang.String userName = null;
        android.databinding.ObservableField<java.lang.String> userHandleJavaLangObjectNull = null;
        android.databinding.ObservableField<java.lang.String> userName_1 = null;
        java.lang.String userNameJavaLangStringNull = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines avatar 0x1, user 0x8 and invalidate 0x10. For example, a
            // thumbnail-only change sets 0x1, which passes this test but not 0x1a or 0x1c, so the
            // handle and name are left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                if (user != null) {
                    // read user.avatar
                    userAvatarJavaLangObjectNull = user.getImageThumbnail();
                }
                // Called whether or not the field is null, so slot 0 always follows the current
                // user's thumbnail field.
                updateRegistration(0, userAvatarJavaLangObjectNull);

                if (userAvatarJavaLangObjectNull != null) {
                    // read user.avatar.get()
                    userAvatar = userAvatarJavaLangObjectNull.get();
                }
            }


            // 0x1a combines handle 0x2, user 0x8 and invalidate 0x10; a handle of ann becomes
            // @ann.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (user != null) {
                    // read user.handle
                    userHandleJavaLangObjectNull = user.getUsername();
                }
                updateRegistration(1, userHandleJavaLangObjectNull);

                if (userHandleJavaLangObjectNull != null) {
                    // read user.handle.get()
                    userHandleJavaLangStringNull = userHandleJavaLangObjectNull.get();
                }


                    // read ("@") + (user.handle.get())
                    userHandle = ("@") + (userHandleJavaLangStringNull);
            }


            if ((dirtyFlags & 0x1cL) != 0) {
                if (user != null) {
                    // read user.name
                    userName_1 = user.getFullName();
                }
                updateRegistration(2, userName_1);

                if (userName_1 != null) {
                    // read user.name.get()
                    userNameJavaLangStringNull = userName_1.get();
                }
                    // With no user or no name, the text stays null.
                    userName = userNameJavaLangStringNull;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The avatar view is loaded with whatever string was read, including null when no user
            // or thumbnail is present.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfileImage(this.avatarImage, userAvatar);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.handleText, userHandle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user.avatar
        flag 1 (0x2L): user.handle
        flag 2 (0x4L): user.name
        flag 3 (0x8L): user
        flag 4 (0x10L): null
    flag mapping end*/
    public static ItemNoticeFriendsContentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_notice_friends_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNoticeFriendsContentBinding(bindingComponent, view);
    }
}
