/*
 * Binds a user's thumbnail to an avatar image and a count from a peep model to a text view; the
 * title, subtitle and next icon are kept only as references. setUser registers a listener on the
 * user. setPeep only stores the peep and marks it dirty, so the binding observes the peep's count
 * field but not the peep itself. Listener callbacks each set one bit in mDirtyFlags.
 * executeBindings snapshots those bits, rereads the affected values and updates only the matching
 * views.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DynamicUtil;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemNoticeMeHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageview_next, 3);
        sViewsWithIds.put(R.id.textview, 4);
        // The id-mapped views take slots 3 to 5. The avatar at slot 1 and the count text at slot 2
        // have no id entries and have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.textview_sub, 5);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.widget.ImageView nextIcon;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView title;
    public final me.grantland.widget.AutofitTextView requestCountText;
    public final android.widget.TextView subtitle;
    // variables
    private co.alnoto.peeper.model.Peep peep;
    private co.alnoto.peeper.http.model.UserViewModel user;

    public ItemNoticeMeHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 reserves listener slots 0 to 2: the thumbnail field, the user and the count field.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nextIcon = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[4];
        this.requestCountText = (me.grantland.widget.AutofitTextView) bindings[2];
        this.requestCountText.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks used by executeBindings, so a full invalidation
                // refreshes both the avatar and the count.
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
            // Id 17 selects the peep and id 32 the user. Other ids return false, and a value of
            // the wrong type fails the cast.
            case 17 :
                setPeep((co.alnoto.peeper.model.Peep) variable);
                return true;
            case 32 :
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setPeep(co.alnoto.peeper.model.Peep Peep) {
        // No updateRegistration call here, so changes reported by the peep object itself do not
        // reach onFieldChange. Only its count field is registered, in executeBindings.
        this.peep = Peep;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setUser(co.alnoto.peeper.http.model.UserViewModel User) {
        // Registers slot 1 on the new user, so its field-0 changes set 0x2 through onUserChanged.
        updateRegistration(1, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations: 0 is the thumbnail field, 1 the user and 2 the count
        // field.
        switch (localFieldId) {
            case 0 :
                return onAvatarChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onUserChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 2 :
                return onFriendRequestCountChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onAvatarChanged(android.databinding.ObservableField<java.lang.String> User_avatar, int fieldId) {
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
    private boolean onUserChanged(co.alnoto.peeper.http.model.UserViewModel User, int fieldId) {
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
    private boolean onFriendRequestCountChanged(android.databinding.ObservableField<java.lang.Integer> Peep_friendRequestCount, int fieldId) {
        // Only fieldId 0 marks the count bit 0x4; other ids report no change.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and zeroed together under the lock, so bits set during this pass wait
            // for the next one.
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.model.Peep peep = this.peep;
        java.lang.Integer peepFriendRequestCount = null;
        java.lang.String userAvatar = null;
        android.databinding.ObservableField<java.lang.Integer> peepFriendRequestCountJavaLangObjectNull = null;
        android.databinding.ObservableField<java.lang.String> userAvatarJavaLangObjectNull = null;
        java.lang.String peepFriendRequestCountJavaLangStringNull = null;
        co.alnoto.peeper.http.model.UserViewModel user = this.user;

        // 0x1c combines count 0x4, peep 0x8 and invalidate 0x10. A user-only change (0x2) skips
        // this block and leaves the count text untouched.
        if ((dirtyFlags & 0x1cL) != 0) {


                if (peep != null) {
                    // read peep.friendRequestCount
                    peepFriendRequestCountJavaLangObjectNull = peep.getFriendRequestCount();
                }
            // Runs even when the field is null, so slot 2 always tracks the current peep's count
            // field.
            updateRegistration(2, peepFriendRequestCountJavaLangObjectNull);


            if ((dirtyFlags & 0x1cL) != 0) {
                if (peepFriendRequestCountJavaLangObjectNull != null) {
                    // read peep.friendRequestCount.get()
                    peepFriendRequestCount = peepFriendRequestCountJavaLangObjectNull.get();
                }
                    // read String.valueOf(peep.friendRequestCount.get()), a missing count shows as 0
                    peepFriendRequestCountJavaLangStringNull = java.lang.String.valueOf(DynamicUtil.safeUnbox(peepFriendRequestCount));
            }
        }

        // 0x13 combines thumbnail 0x1, user 0x2 and invalidate 0x10. setPeep's 0x8 is not in it,
        // so a new peep never reloads the avatar.
        if ((dirtyFlags & 0x13L) != 0) {


                if (user != null) {
                    // read user.avatar
                    userAvatarJavaLangObjectNull = user.getImageThumbnail();
                }
            // Slot 0 follows the current user's thumbnail field, null included.
            updateRegistration(0, userAvatarJavaLangObjectNull);


            if ((dirtyFlags & 0x13L) != 0) {
                if (userAvatarJavaLangObjectNull != null) {
                    // read user.avatar.get()
                    userAvatar = userAvatarJavaLangObjectNull.get();
                }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Receives a null string when there is no user or no thumbnail value.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfileImage(this.avatarImage, userAvatar);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The text is the decimal form of the unboxed count; for example, 12 becomes "12".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.requestCountText, peepFriendRequestCountJavaLangStringNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user.avatar
        flag 1 (0x2L): user
        flag 2 (0x4L): peep.friendRequestCount
        flag 3 (0x8L): peep
        flag 4 (0x10L): null
    flag mapping end*/
    public static ItemNoticeMeHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for any other layout throws before construction.
        if (!"layout/item_notice_me_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNoticeMeHeaderBinding(bindingComponent, view);
    }
}
