/*
 * Binds a photo cover layout: a circular profile photo, the person's full name, an approval icon,
 * a close button, two description texts and a peeling button. setPhoto registers a UserViewModel
 * on observer slot 2, and executeBindings registers its thumbnail and full-name fields on slots 0
 * and 1, so a change to any of the three sets a dirty bit through onFieldChange. executeBindings
 * then reads the photo's thumbnail URL, full name and account type and updates only the views
 * whose bits are set. The dirty bits are 1 thumbnail, 2 full name, 4 photo and 16 full refresh; 32
 * and 64 are set locally to record whether the account is Approved.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.AccountType;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewPhotoCoverBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds only the four id-found views; slots 1 to 3 are not listed, so mapBindings fills them
     * from binding tags on those views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewPhotoCoverBinding.sViewsWithIds.put(R.id.photo_cover_close_button, 4);
        ViewPhotoCoverBinding.sViewsWithIds.put(R.id.photo_cover_desc_total, 5);
        ViewPhotoCoverBinding.sViewsWithIds.put(R.id.photo_cover_desc_new, 6);
        ViewPhotoCoverBinding.sViewsWithIds.put(R.id.photo_cover_peeling_button, 7);
    }

    public final AppCompatImageView approvedIcon;
    public final AppCompatImageButton closeButton;
    public final CircleImageView coverPhoto;
    public final AppCompatTextView coverTitle;
    private AccountType mApproval;
    private long mDirtyFlags;
    /**
     * Observed through slot 2; null is allowed and leaves thumbnail, name and account type null or
     * 0 in executeBindings.
     */
    private UserViewModel mPhoto;
    public final AppCompatTextView newDesc;
    public final AppCompatImageButton peelingButton;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView totalDesc;

    public ViewPhotoCoverBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three observable slots: 0 for the thumbnail field, 1 for the full-name field, 2 for the
        // photo itself.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ViewPhotoCoverBinding.sIncludes, ViewPhotoCoverBinding.sViewsWithIds);
        this.approvedIcon = (AppCompatImageView) bindings[3];
        (this.approvedIcon).setTag((Object) null);
        this.closeButton = (AppCompatImageButton) bindings[4];
        this.newDesc = (AppCompatTextView) bindings[6];
        this.totalDesc = (AppCompatTextView) bindings[5];
        this.rootLayout = (ConstraintLayout) bindings[0];
        (this.rootLayout).setTag((Object) null);
        this.peelingButton = (AppCompatImageButton) bindings[7];
        this.coverPhoto = (CircleImageView) bindings[1];
        (this.coverPhoto).setTag((Object) null);
        this.coverTitle = (AppCompatTextView) bindings[2];
        (this.coverTitle).setTag((Object) null);
        this.setRootTag(root);
        // Sets bit 16, which every mask in executeBindings includes, so the first pass fills all
        // three bound views.
        this.invalidateAll();
    }

    public static ViewPhotoCoverBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Throws when the view is not this layout's root, including when its tag is null.
        if (!"layout/view_photo_cover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPhotoCoverBinding(dataBindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        boolean b = true;
        // Id 1 casts to AccountType and id 32 to UserViewModel; a wrong type throws
        // ClassCastException, and any other id returns false.
        switch (variableId) {
            default: {
                b = false;
                break;
            }
            case 1: {
                this.setApproval((AccountType) obj);
                break;
            }
            case 32: {
                this.setPhoto((UserViewModel) obj);
                break;
            }
        }
        return b;
    }

    public void setApproval(final AccountType mApproval) {
        // Stores the value without setting a dirty bit or requesting a rebind; executeBindings
        // does not read it.
        this.mApproval = mApproval;
    }

    public void setPhoto(final UserViewModel mPhoto) {
        // Registers the new photo on slot 2 in place of the previous one, so its change events
        // reach onFieldChange as id 2.
        this.updateRegistration(2, mPhoto);
        this.mPhoto = mPhoto;
        synchronized (this) {
            // Bit 4 falls inside masks 0x15, 0x16 and 0x14, so the next pass reloads the photo,
            // the name and the approval icon.
            this.mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that variable 32, the same id setVariable maps to
        // setPhoto, has changed.
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int id, final Object o, final int n) {
        boolean changed;
        // The id is the observer slot that fired; each handler returns true only when it set a
        // bit, and only then is a rebind scheduled.
        switch (id) {
            case 0:
                changed = this.onChangeCaption((ObservableField<String>) o, n);
                break;
            case 1:
                changed = this.onChangeTitle((ObservableField<String>) o, n);
                break;
            case 2:
                changed = this.onPhotoChange((UserViewModel) o, n);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    private boolean onChangeCaption(final ObservableField<String> observableField, final int n) {
        boolean b = true;
        // Only property id 0, meaning the whole object changed, marks the thumbnail dirty; a
        // change of any other single property returns false and is ignored.
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                    return b;
                }
            }
        }
        return b;
    }

    private boolean onChangeTitle(final ObservableField<String> observableField, final int n) {
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            // Same rule as onChangeCaption, but for the full-name field on slot 1 and bit 2.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                    return b;
                }
            }
        }
        return b;
    }

    private boolean onPhotoChange(final UserViewModel userViewModel, final int n) {
        boolean b = true;
        switch (n) {
            default: {
                b = false;
                break;
            }
            // Same rule for the photo on slot 2; bit 4 refreshes every bound view.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                    return b;
                }
            }
        }
        return b;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int approvedValue = 0;
        String thumbnailUrl = null;
        ObservableField<String> imageThumbnail = null;
        String fullNameValue = null;
        boolean isApproved = false;
        final UserViewModel userViewModel = this.mPhoto;
        int accountTypeValue = 0;
        // Mask 0x14 is photo or full refresh, the only cases in which account type and icon
        // visibility are computed.
        if ((mDirtyFlags & 0x14L) != 0x0L) {
            approvedValue = AccountType.Approved.getIntValue();
        }
        // 0x17 covers thumbnail, name, photo and full refresh; a lone bit 8 is not in it, so such
        // a pass would bind nothing.
        if ((mDirtyFlags & 0x17L) != 0x0L) {
            if ((mDirtyFlags & 0x15L) != 0x0L) {
                if (userViewModel != null) {
                    imageThumbnail = userViewModel.getImageThumbnail();
                }
                // Moves slot 0 to the current photo's thumbnail field, or clears it when there is
                // no photo or field, so later thumbnail edits set bit 1.
                this.updateRegistration(0, imageThumbnail);
                if (imageThumbnail != null) {
                    thumbnailUrl = imageThumbnail.get();
                }
            }
            if ((mDirtyFlags & 0x14L) != 0x0L) {
                AccountType accountType;
                if (userViewModel != null) {
                    accountType = userViewModel.getAccountType();
                } else {
                    accountType = null;
                }
                if (accountType != null) {
                    // A missing photo or account type leaves the value at 0, which then counts as
                    // approved only if Approved's int value is also 0.
                    accountTypeValue = accountType.getIntValue();
                }
                isApproved = (accountTypeValue == approvedValue);
                if ((mDirtyFlags & 0x14L) != 0x0L) {
                    if (isApproved) {
                        // Records the result as bit 64 when approved and bit 32 otherwise; the
                        // test below reads bit 32 to decide whether to check ApprovedByPeeper.
                        mDirtyFlags |= 64L;
                    } else {
                        mDirtyFlags |= 32L;
                    }
                }
            }
            if ((mDirtyFlags & 0x16L) != 0x0L) {
                ObservableField<String> fullName;
                if (userViewModel != null) {
                    fullName = userViewModel.getFullName();
                } else {
                    fullName = null;
                }
                // Moves slot 1 to the current full-name field, so a later name change sets bit 2
                // and rebinds only the title.
                this.updateRegistration(1, fullName);
                if (fullName != null) {
                    fullNameValue = fullName.get();
                }
            }
        }
        // The approval icon is shown for approved and peeper-approved accounts
        boolean showApprovedIcon;
        // Bit 32 is set only when the account is not Approved; for example an account whose value
        // equals ApprovedByPeeper's ends up with showApprovedIcon true.
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            showApprovedIcon = (accountTypeValue == AccountType.ApprovedByPeeper.getIntValue());
        } else {
            showApprovedIcon = false;
        }
        int approvedIconVisibility;
        if ((mDirtyFlags & 0x14L) != 0x0L) {
            if (isApproved) {
                showApprovedIcon = true;
            }
            if ((mDirtyFlags & 0x14L) != 0x0L) {
                if (showApprovedIcon) {
                    // These two bits are written only to the local copy and are not read after
                    // this point.
                    mDirtyFlags |= 256L;
                } else {
                    mDirtyFlags |= 128L;
                }
            }
            // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the icon's space in the
            // layout.
            approvedIconVisibility = showApprovedIcon ? 0 : 4;
        } else {
            // Not applied, because the setVisibility call below needs the same 0x14 mask.
            approvedIconVisibility = 0;
        }
        if ((mDirtyFlags & 0x14L) != 0x0L) {
            this.approvedIcon.setVisibility(approvedIconVisibility);
        }
        if ((mDirtyFlags & 0x15L) != 0x0L) {
            // Runs on a thumbnail-field, photo or full refresh change; thumbnailUrl is null when
            // there is no photo or field.
            ProfileBindings.loadProfileImage(this.coverPhoto, thumbnailUrl);
        }
        if ((mDirtyFlags & 0x16L) != 0x0L) {
            // Sets a null name when there is no photo or full-name field.
            TextViewBindingAdapter.setText(this.coverTitle, fullNameValue);
        }
    }
}
