/*
 * Binds an action bar layout to a shared photo and a user model. Setters and observable-field
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later reads those
 * bits to decide which views to refresh. Observable children are registered in local field slots 0
 * to 4, so their change events return through onFieldChange with that slot number. Bit 0x20 stands
 * for a full refresh and is part of every mask in executeBindings, so invalidateAll refreshes
 * every bound view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActionbarPhotoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no binding expressions, mapped to their index in the bindings array
     * (5 to 13); indices 0 to 4 are the tagged views that receive values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar, 5);
        sViewsWithIds.put(R.id.actionbar_left, 6);
        sViewsWithIds.put(R.id.empty, 7);
        sViewsWithIds.put(R.id.actionbar_center, 8);
        sViewsWithIds.put(R.id.actionbar_center_time, 9);
        sViewsWithIds.put(R.id.actionbar_center_profile, 10);
        sViewsWithIds.put(R.id.photo_viewer_button_layout, 11);
        sViewsWithIds.put(R.id.photo_viewer_button_download, 12);
        sViewsWithIds.put(R.id.actionbar_right, 13);
    }
    // views
    public final RelativeLayout actionBar;
    public final AppCompatTextView titleText;
    public final LinearLayout profileLayout;
    public final LinearLayout timeLayout;
    public final ImageButton leftButton;
    public final LinearLayout statusBarLayout;
    public final ImageButton rightButton;
    public final View emptyView;
    private final CircleImageView profileImage;
    public final ImageButton downloadButton;
    public final LinearLayout buttonLayout;
    public final View statusBar;
    public final TextView timeText;
    public final TextView nameText;
    // variables
    private SharedImageViewModel photo;
    private UserViewModel user;

    public ActionbarPhotoBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the number of observable local field slots, matching cases 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5);
        // 14 is the total number of views collected from the layout, indices 0 through 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.actionBar = (RelativeLayout) bindings[8];
        this.titleText = (AppCompatTextView) bindings[4];
        // Only the views with expressions (indices 0 to 4) carry binding tags, and those tags are
        // cleared once the views are captured.
        this.titleText.setTag(null);
        this.profileLayout = (LinearLayout) bindings[10];
        this.timeLayout = (LinearLayout) bindings[9];
        this.leftButton = (ImageButton) bindings[6];
        this.statusBarLayout = (LinearLayout) bindings[0];
        this.statusBarLayout.setTag(null);
        this.rightButton = (ImageButton) bindings[13];
        this.emptyView = (View) bindings[7];
        this.profileImage = (CircleImageView) bindings[2];
        this.profileImage.setTag(null);
        this.downloadButton = (ImageButton) bindings[12];
        this.buttonLayout = (LinearLayout) bindings[11];
        this.statusBar = (View) bindings[5];
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with the full-refresh bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x20 alone is enough because every mask in executeBindings
        // includes it.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 10 routes to setPhoto and 16 to setUser; any other id is ignored and
        // reported as false. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            default:
                variableSet = false;
                break;
            case 10:
                setPhoto((SharedImageViewModel) variable);
                break;
            case 16:
                setUser((UserViewModel) variable);
                break;
        }
        return variableSet;
    }

    public void setPhoto(SharedImageViewModel Photo) {
        // Observes the new photo in slot 1, replacing whatever was observed there, so the photo's
        // own property changes arrive as onFieldChange(1, ...).
        updateRegistration(1, Photo);
        this.photo = Photo;
        synchronized(this) {
            // Bit 0x2 is tested by the 0x23 and 0x22 masks in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setUser(UserViewModel User) {
        // Slot 2 observes the user; bit 0x4 feeds the 0x3c, 0x2c and 0x34 masks.
        updateRegistration(2, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; an unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangePhoto((SharedImageViewModel) object, fieldId);
            case 2 :
                return onChangeUser((UserViewModel) object, fieldId);
            case 3 :
                return onChangeUserName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeUserStatus((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoTitle(ObservableField<String> PhotoTitle, int fieldId) {
        // Each handler reacts only to fieldId 0, sets its own bit and returns true; any other
        // fieldId leaves the flags untouched and returns false.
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
    private boolean onChangePhoto(SharedImageViewModel Photo, int fieldId) {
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
    private boolean onChangeUser(UserViewModel User, int fieldId) {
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
    private boolean onChangeUserName(ObservableField<String> UserName, int fieldId) {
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
    private boolean onChangeUserStatus(ObservableField<String> UserStatus, int fieldId) {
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
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String userThumbnailUrl = null;
        String userFullName = null;
        String photoTitle = null;
        SharedImageViewModel photo = this.photo;
        ObservableField<String> userFullName1 = null;
        ObservableField<String> userThumbnailUrl1 = null;
        ObservableField<String> photoTitleText = null;
        UserViewModel user = this.user;

        // 0x23 covers timeLeftText (0x1), photo (0x2) and full refresh (0x20). Re-registering slot
        // 0 moves the listener to the current photo's field, or to nothing when either is null.
        // Example: if only timeLeftText fires, dirtyFlags is 0x1; 0x1 & 0x23 is nonzero, so
        // timeText is updated, while 0x1 & 0x22 is zero and titleText is skipped.
        if ((dirtyFlags & 0x23L) != 0L) {
            // read photo.timeLeftText
            photoTitleText = photo != null ? photo.getTimeLeftText() : null;
            updateRegistration(0, photoTitleText);
            // read photo.timeLeftText.get()
            photoTitle = photoTitleText != null ? photoTitleText.get() : null;
        }
        // 0x3c covers user, fullName, thumbnail and full refresh, guarding both reads below.
        if ((dirtyFlags & 0x3cL) != 0L) {
            // 0x2c is user, fullName and full refresh; a thumbnail-only change (0x10) skips this
            // read.
            if ((dirtyFlags & 0x2cL) != 0L) {
                // read user.fullName
                userFullName1 = user != null ? user.getFullName() : null;
                updateRegistration(3, userFullName1);
                userFullName = userFullName1 != null ? userFullName1.get() : null;
            }
            // 0x34 is user, thumbnail and full refresh; a name-only change (0x8) skips this read.
            if ((dirtyFlags & 0x34L) != 0L) {
                // read user.imageThumbnail
                userThumbnailUrl1 = user != null ? user.getImageThumbnail() : null;
                updateRegistration(4, userThumbnailUrl1);
                userThumbnailUrl = userThumbnailUrl1 != null ? userThumbnailUrl1.get() : null;
            }
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            // titleText is given the whole photo, so it refreshes when the photo is replaced or on
            // full refresh, not when only timeLeftText changes.
            ImageBindings.setPublishingTimeText(this.titleText, photo);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // A null user or thumbnail field passes a null URL to loadProfile.
            ProfileBindings.loadProfile(this.profileImage, userThumbnailUrl);
        }
        if ((dirtyFlags & 0x23L) != 0L) {
            // A null photo or timeLeftText field leaves photoTitle null.
            TextViewBindingAdapter.setText(this.timeText, photoTitle);
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, userFullName);
        }
    }

    public static ActionbarPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other tag, including null,
        // throws.
        if (!"layout/actionbar_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionbarPhotoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): photo.timeLeftText
        flag 1 (0x2L): photo
        flag 2 (0x4L): user
        flag 3 (0x8L): user.fullName
        flag 4 (0x10L): user.imageThumbnail
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
