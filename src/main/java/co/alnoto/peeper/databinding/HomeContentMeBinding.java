/*
 * Binds a UserViewModel to a row that shows the user's avatar, name and a badge. Calling setUser,
 * or a change in one of the user's observable fields, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes those bits and clears them under the instance lock. It then
 * re-reads only the user fields whose bits are set, re-registers listeners on them and writes the
 * results into the matching views. Bits 0x1, 0x2 and 0x8 follow the thumbnail, full-name and
 * memFull fields, 0x4 follows the user itself, and 0x10 forces a refresh of everything.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;

public class HomeContentMeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the binding array for views found by id rather than by tag; slots
     * 4 to 6 come after the tagged views at 0 to 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_home_item_user_me, 4);
        sViewsWithIds.put(R.id.home_item_calendar, 5);
        sViewsWithIds.put(R.id.view_home_item_line, 6);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatImageView iconView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final View dividerView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.AppCompatImageView badgeView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView subtitleView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameView;
    // variables
    private UserViewModel mUser;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x10 before any
     * bind runs; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeContentMeBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, 0 to 3, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 4);
        // Collects the 7 views into one array with the root at index 0; the tagged views get their
        // tags cleared below, while the id-found views at 4 to 6 keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.iconView = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeView = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.badgeView.setTag(null);
        this.subtitleView = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.nameView = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.nameView.setTag(null);
        this.dividerView = (View) bindings[6];
        setRootTag(root);
        // Schedules the first full bind, so with no user set the avatar loads with a null URL, the
        // name is cleared and the badge is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and 0x10 is part of every mask in
                // executeBindings (0x15, 0x16 and 0x1c), so all three bound views are refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed every bit set since the last bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 32 is accepted and routed to setUser; any other id returns false, so
        // the caller learns that this layout has no such variable.
        switch(variableId) {
            case 32 :
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserViewModel User) {
        // Moves slot 2's listener to the new user so that its own change events reach
        // onUserChanged; a null user just drops the listener.
        updateRegistration(2, User);
        this.mUser = User;
        synchronized(this) {
            // 0x4 is in all three read masks, so a new user refreshes the avatar, the name and the
            // badge.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot passed to updateRegistration: 0 is the thumbnail field, 1 the
        // full name, 2 the user and 3 memFull; returning true tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onAvatarUrlChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onUserChanged((UserViewModel) object, fieldId);
            case 3 :
                return onSeenChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onAvatarUrlChanged(ObservableField<String> AvatarUrl, int fieldId) {
        // Only fieldId 0, meaning the whole field value changed, marks the bit; any other id
        // returns false and schedules nothing.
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
    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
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
    private boolean onUserChanged(UserViewModel User, int fieldId) {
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
    private boolean onSeenChanged(ObservableField<Boolean> Seen, int fieldId) {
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
            // Snapshot and clear under the lock, so a change that arrives while the views are
            // being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avatarUrlUser = null;
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        java.lang.String nameUser = null;
        android.databinding.ObservableField<java.lang.String> avatarUrlUserImageThumbnail = null;
        boolean seenValue = false;
        android.databinding.ObservableField<java.lang.String> nameUserFullName = null;
        android.databinding.ObservableField<java.lang.Boolean> seenUserMemFull = null;
        int seenViewVISIBLEViewGONE = 0;

        // 0x1f is the union of all five bits; when none of them is set, nothing is read or
        // written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Example: a thumbnail change sets 0x1, and 0x1 & 0x15 is nonzero, so only this read
            // and the avatar load at the end run.
            if ((dirtyFlags & 0x15L) != 0) {
                if (user != null) {
                    // read user.imageThumbnail
                    avatarUrlUserImageThumbnail = user.getImageThumbnail();
                }
                // Re-registering slot 0 on whatever field the current user holds moves the
                // listener when the user or its field object changes; passing null removes it.
                updateRegistration(0, avatarUrlUserImageThumbnail);
                if (avatarUrlUserImageThumbnail != null) {
                    // read user.imageThumbnail.get()
                    avatarUrlUser = avatarUrlUserImageThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (user != null) {
                    // read user.fullName
                    nameUserFullName = user.getFullName();
                }
                updateRegistration(1, nameUserFullName);
                if (nameUserFullName != null) {
                    // read user.fullName.get()
                    nameUser = nameUserFullName.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (user != null) {
                    // read user.memFull
                    seenUserMemFull = user.isMemFull();
                }
                updateRegistration(3, seenUserMemFull);
                // read user.memFull.get()
                seenValue = DynamicUtil.safeUnbox(seenUserMemFull != null ? seenUserMemFull.get() : null);
                // The 0x20 and 0x40 bits only record which branch was taken; nothing later reads
                // them.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(seenValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read user.memFull.get() ? View.VISIBLE : View.GONE
                seenViewVISIBLEViewGONE = ((seenValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was just recomputed.
        if ((dirtyFlags & 0x15L) != 0) {
            ProfileBindings.loadProfileImage(this.avatarView, avatarUrlUser);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.badgeView.setVisibility(seenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, nameUser);
        }
    }
    @NonNull
    public static HomeContentMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects, with a RuntimeException, any view whose tag is not this layout's root tag
        // before construction starts.
        if (!"layout/item_home_content_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeContentMeBinding(bindingComponent, view);
    }
}
