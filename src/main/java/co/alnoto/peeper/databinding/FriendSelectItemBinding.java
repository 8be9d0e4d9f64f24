/*
 * Binds a friend-picker row to one UserViewModel, showing its thumbnail in the avatar view and its
 * full name in the text view. setUser registers the user as an observable and sets its dirty bit.
 * Changes to the thumbnail and name fields come back through onFieldChange, and each sets its own
 * bit. executeBindings then takes and clears the bits under the lock and pushes only the affected
 * values to the views. Bits set by callbacks after that snapshot are kept for the next pass.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendSelectItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression, mapped to their slot in the bindings array. The
     * line view goes to index 3 and the arrow to 4, after the root (0), the avatar (1) and the
     * name (2), which are found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.iv_friend_select_arrow, 4);
    }

    public final AppCompatImageView arrowView;
    public final CircleImageView avatarView;
    public final View lineView;
    public final AppCompatTextView nameText;
    private UserViewModel user;
    /**
     * Bit mask of pending updates, laid out as in the flag mapping at the end of the class. It
     * starts with all bits set, and the constructor's invalidateAll narrows it to the
     * invalidate-all bit.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public FriendSelectItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots: 0 for the thumbnail field, 1 for the name field
        // and 2 for the user itself, matching the ids passed to updateRegistration.
        super(bindingComponent, root, 3);
        // Collects the layout's five views into one array, indexed by binding tag or by the
        // sViewsWithIds entries. Views found by tag have that tag cleared right after they are
        // captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.arrowView = (AppCompatImageView) bindings[4];
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.lineView = (View) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        // Stores this binding as the root view's tag so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the invalidate-all bit. It lies inside both the 0xd and 0xe masks in
            // executeBindings, so the next pass refreshes both the avatar and the name.
            dirtyFlags = 0x8L;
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
            // 32 is the user variable's id, the same id setUser passes to notifyPropertyChanged.
            // Any other id is ignored and reported as not set.
            case 32:
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUser(UserViewModel user) {
        // Moves the slot-2 listener from the previous user to this one, so the user's own change
        // notices reach onUserChanged. A null user only drops the old listener.
        updateRegistration(0x2, user);
        this.user = user;
        synchronized (this) {
            // 0x4 lies in both masks 0xd and 0xe, so a new user rereads both the thumbnail and the
            // name.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result makes the base class
        // schedule a rebind; false, including for an unknown slot, schedules nothing.
        switch (localFieldId) {
            case 0:
                return onAvatarUrlChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onUserChanged((UserViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onAvatarUrlChanged(ObservableField<String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id an observable uses to report any change. Other property ids are
            // ignored and return false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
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
                    dirtyFlags |= 0x2L;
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
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so a bit set by a change callback
        // after this point is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String userImageThumbnailGet = null;
        java.lang.String userFullNameGet = null;
        co.alnoto.peeper.http.model.UserViewModel user = this.user;

        // 0xf covers all four flags, so the reads below are skipped only when nothing is pending.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is thumbnail 0x1 plus user 0x4 plus invalidate-all 0x8. A name-only change
            // leaves just 0x2, which misses this mask, so the avatar is not reloaded.
            if (((dirtyFlags & 0xdL) != 0)) {
                ObservableField<String> userImageThumbnail = null;
                if (user != null) {
                    // read user.imageThumbnail
                    userImageThumbnail = user.getImageThumbnail();
                }
                // Re-points slot 0 at the current user's thumbnail field, or clears it when there
                // is no user or field, so that later changes to the field set bit 0x1.
                updateRegistration(0, userImageThumbnail);
                if (userImageThumbnail != null) {
                    userImageThumbnailGet = userImageThumbnail.get();
                }
            }
            // 0xe is name 0x2 plus user 0x4 plus invalidate-all 0x8.
            if (((dirtyFlags & 0xeL) != 0)) {
                ObservableField<String> userFullName = null;
                if (user != null) {
                    // read user.fullName
                    userFullName = user.getFullName();
                }
                // Re-points slot 1 at the current name field so that its changes set bit 0x2.
                updateRegistration(1, userFullName);
                if (userFullName != null) {
                    userFullNameGet = userFullName.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives null when there is no user, no thumbnail field or no value in it.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatarView, userImageThumbnailGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userFullNameGet);
        }
    }

    public static FriendSelectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag. Any other tag, or none, fails with a
        // RuntimeException that names the tag found.
        if (!"layout/item_friend_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendSelectItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user.imageThumbnail
        flag 1 (0x2L): user.fullName
        flag 2 (0x4L): user
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
