/*
 * Keeps the views of a photo viewer action bar in step with two observable models: the photo's
 * time-left text goes to timeText, and the user's full name and image thumbnail go to nameText and
 * profileImage. Setters and field listeners only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and refreshes just the views whose masks
 * match. Each model and each observed field has its own listener slot (0–4), so onFieldChange can
 * route a change to the right bit. Instances are built through bind, which checks the root view's
 * tag first.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.R;

public class ActionbarPhotoNewBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.photo_viewer_button_back, 4);
        sViewsWithIds.put(R.id.empty, 5);
        sViewsWithIds.put(R.id.photo_viewer_layout_time, 6);
        sViewsWithIds.put(R.id.photo_viewer_image_time, 7);
        sViewsWithIds.put(R.id.photo_viewer_layout_profile, 8);
        sViewsWithIds.put(R.id.photo_viewer_button_layout, 9);
        sViewsWithIds.put(R.id.photo_viewer_button_download, 10);
        sViewsWithIds.put(R.id.photo_viewer_button_option, 11);
    }
    // views
    @NonNull
    public final android.widget.ImageButton emptyButton;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton buttonBack;
    @NonNull
    public final android.widget.ImageButton buttonDownload;
    @NonNull
    public final android.support.constraint.ConstraintLayout buttonLayout;
    @NonNull
    public final android.widget.ImageButton buttonOption;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageTime;
    @NonNull
    public final android.widget.LinearLayout layoutProfile;
    @NonNull
    public final android.widget.LinearLayout layoutTime;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView nameText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView timeText;
    // variables
    private co.alnoto.peeper.http.model.SharedImageViewModel mPhoto;
    private co.alnoto.peeper.http.model.UserViewModel mUser;
    /**
     * Bits: 0x1 photo.timeLeftText, 0x2 photo, 0x4 user, 0x8 user.fullName, 0x10
     * user.imageThumbnail, 0x20 full refresh. Starting at -1 sets every bit until the
     * constructor's invalidateAll narrows the value to 0x20.
     */
    private long mDirtyFlags = -1L;

    public ActionbarPhotoNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves listener slots 0–4, which the updateRegistration calls and onFieldChange
        // use.
        super(bindingComponent, root, 5);
        // Twelve slots cover the highest index used below, which is 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.emptyButton = (android.widget.ImageButton) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each view that executeBindings writes has its tag cleared once it has been found.
        this.mboundView0.setTag(null);
        this.buttonBack = (android.support.v7.widget.AppCompatImageButton) bindings[4];
        this.buttonDownload = (android.widget.ImageButton) bindings[10];
        this.buttonLayout = (android.support.constraint.ConstraintLayout) bindings[9];
        this.buttonOption = (android.widget.ImageButton) bindings[11];
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.profileImage.setTag(null);
        this.imageTime = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.layoutProfile = (android.widget.LinearLayout) bindings[8];
        this.layoutTime = (android.widget.LinearLayout) bindings[6];
        this.nameText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.nameText.setTag(null);
        this.timeText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x23, 0x2c, 0x34, 0x3c),
                // so this forces every bound view to refresh.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit means a pass is still owed. executeBindings zeroes the flags, after
            // which this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Routes by variable id: 10 goes to setPhoto and 16 to setUser. Any other id returns
            // false and leaves all state alone.
            if (10 == variableId) {
                setPhoto((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
            }
            else if (16 == variableId) {
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPhoto(@Nullable co.alnoto.peeper.http.model.SharedImageViewModel photo) {
        // Moves slot 1's listener to the new photo before the field is replaced, so change notices
        // from the photo itself reach onChangePhoto.
        updateRegistration(1, photo);
        this.mPhoto = photo;
        synchronized(this) {
            // 0x2 refreshes only timeText, because mask 0x23 is the only one that includes it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setUser(@Nullable co.alnoto.peeper.http.model.UserViewModel user) {
        // Slot 2 follows the user object itself.
        updateRegistration(2, user);
        this.mUser = user;
        synchronized(this) {
            // 0x4 falls in masks 0x2c and 0x34, so a new user refreshes both nameText and
            // profileImage but leaves timeText untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 photo.timeLeftText, 1 photo, 2 user,
        // 3 user.fullName, 4 user.imageThumbnail. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePhoto((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
            case 2 :
                return onChangeUser((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 3 :
                return onChangeUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeUserAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoName(android.databinding.ObservableField<java.lang.String> photoName, int fieldId) {
        // Only fieldId 0 marks the time text dirty; any other property id returns false and sets
        // nothing.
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
    private boolean onChangePhoto(co.alnoto.peeper.http.model.SharedImageViewModel photo, int fieldId) {
        // A change reported by the photo object itself is handled like replacing it, with bit 0x2.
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
    private boolean onChangeUser(co.alnoto.peeper.http.model.UserViewModel user, int fieldId) {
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
    private boolean onChangeUserName(android.databinding.ObservableField<java.lang.String> userName, int fieldId) {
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
    private boolean onChangeUserAvatar(android.databinding.ObservableField<java.lang.String> userAvatar, int fieldId) {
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
            // The flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // photo.timeLeftText.get()
        java.lang.String photoTimeLeftTextGet = null;
        // photo
        co.alnoto.peeper.http.model.SharedImageViewModel photo = mPhoto;
        // user
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        // user.imageThumbnail
        android.databinding.ObservableField<java.lang.String> userAvatar = null;
        // user.imageThumbnail.get()
        java.lang.String userAvatarGet = null;
        // photo != null
        boolean photoJavaLangObjectNull = false;
        // photo.timeLeftText
        android.databinding.ObservableField<java.lang.String> photoTimeLeftText = null;
        // user != null
        boolean userJavaLangObjectNull = false;
        // user.fullName
        android.databinding.ObservableField<java.lang.String> userFullName = null;
        // user.fullName.get()
        java.lang.String userFullNameGet = null;

        // Runs for the photo bit, the time-field bit or a full refresh. With a null photo the
        // string stays null, and timeText is given null.
        if ((dirtyFlags & 0x23L) != 0) {
                // photo != null
                photoJavaLangObjectNull = (photo) != (null);
            if (photoJavaLangObjectNull) {
                // read photo.timeLeftText
                photoTimeLeftText = photo.getTimeLeftText();
            }
            // Re-aims slot 0 at the field read now, so a later set on a new photo's time field
            // still reaches onChangePhotoName.
            updateRegistration(0, photoTimeLeftText);

            if(photoTimeLeftText != null) {
                // read photo.timeLeftText.get()
                photoTimeLeftTextGet = photoTimeLeftText.get();
            }
        }
        // This outer guard covers both user-derived values. For example, after setUser only 0x4 is
        // set, which passes this test, 0x2c and 0x34.
        if ((dirtyFlags & 0x3cL) != 0) {


            if ((dirtyFlags & 0x2cL) != 0) {
                    // user != null
                    userJavaLangObjectNull = (user) != (null);
                if (userJavaLangObjectNull) {
                    // read user.fullName
                    userFullName = user.getFullName();
                }
                updateRegistration(3, userFullName);

                if(userFullName != null) {
                    // read user.fullName.get()
                    userFullNameGet = userFullName.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // user != null
                    userJavaLangObjectNull = (user) != (null);
                if (userJavaLangObjectNull) {
                    // read user.imageThumbnail
                    userAvatar = user.getImageThumbnail();
                }
                updateRegistration(4, userAvatar);

                if(userAvatar != null) {
                    // read user.imageThumbnail.get()
                    userAvatarGet = userAvatar.get();
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Only the thumbnail string reaches ProfileBindings.loadProfile; a null user or null
            // field passes null.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.profileImage, userAvatarGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userFullNameGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, photoTimeLeftTextGet);
        }
    }
    @NonNull
    public static ActionbarPhotoNewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view that lacks this layout's tag, throwing RuntimeException with the tag it
        // found.
        if (!"layout/actionbar_photo_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionbarPhotoNewBinding(bindingComponent, view);
    }
}
