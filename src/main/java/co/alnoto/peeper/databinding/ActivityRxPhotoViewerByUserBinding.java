/*
 * Binds the photo viewer layout, which has a root RelativeLayout, two included layouts held as
 * child bindings (a header action bar and a chat entry box), and two plain views found by ID. It
 * holds three variables, a user, an image and an image owner, and each setter marks its own dirty
 * bit and schedules a rebind. executeBindings takes and clears the flags, then runs the pending
 * bindings of the header and then the entry box. invalidateAll and hasPendingBindings cover both
 * children as well as this binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ActivityRxPhotoViewerByUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 equals the mapBindings count. Both includes sit inside the root (index 0) and
        // take slots 1 and 2, and each is inflated from the layout at the same position in the
        // last array.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"actionbar_photo_new", "layout_chat_edittext"},
            new int[] {1, 2},
            new int[] {R.layout.actionbar_photo_new, R.layout.layout_chat_edittext});
        // The two plain views take slots 3 and 4, after the include slots, so all indexes stay
        // distinct and below the count of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photo_overlay, 3);
        sViewsWithIds.put(R.id.photo_viewer_keyboard_check, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final ActionbarPhotoNewBinding photoHeader;
    public final LayoutChatEdittextBinding photoMessageEntry;
    public final android.view.View photoOverlay;
    public final android.view.View photoViewerKeyboardCheck;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUser;
    private co.alnoto.peeper.http.model.SharedImageViewModel mImage;
    private co.alnoto.peeper.http.model.UserViewModel mImageOwner;

    public ActivityRxPhotoViewerByUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slots are: 0 root, 1 header binding, 2 chat entry binding, 3 overlay view, 4
        // keyboard check view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoHeader = (ActionbarPhotoNewBinding) bindings[1];
        // Each child is linked as soon as its field is set, so its rebind requests go through this
        // binding.
        setContainedBinding(this.photoHeader);
        this.photoMessageEntry = (LayoutChatEdittextBinding) bindings[2];
        setContainedBinding(this.photoMessageEntry);
        this.photoOverlay = (android.view.View) bindings[3];
        this.photoViewerKeyboardCheck = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits used here: 0x4 user, 0x8 image, 0x10 image owner, 0x20 invalidate-all.
            // Assigning 0x20 drops the other bits.
            mDirtyFlags = 0x20L;
        }
        // Both children are invalidated, so a full refresh reaches the header and the entry box.
        photoHeader.invalidateAll();
        photoMessageEntry.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child having pending work makes this binding report pending. The header is
        // checked first.
        if (photoHeader.hasPendingBindings()) {
            return true;
        }
        if (photoMessageEntry.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // IDs 32 and 10 reach setUser and setImage. There is no case for the image owner, so
            // it can be set only through setImageOwner. Unknown IDs return false.
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
            case 10:
                setImage((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
                return true;
        }
        return false;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        this.mUser = user;
        synchronized(this) {
            // ORed, so another pending bit such as 0x8 from setImage stays set until the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    public void setImage(co.alnoto.peeper.http.model.SharedImageViewModel image) {
        this.mImage = image;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property-change listeners on this binding under ID 10 after the bit is set.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.SharedImageViewModel getImage() {
        return mImage;
    }

    public void setImageOwner(co.alnoto.peeper.http.model.UserViewModel imageOwner) {
        this.mImageOwner = imageOwner;
        synchronized(this) {
            // Unlike setUser and setImage, this setter sends no property-change notification. It
            // only marks bit 0x10 and schedules a rebind.
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getImageOwner() {
        return mImageOwner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock. A setter that runs after this sets its bit on
        // the reset value and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending work and then the entry box's. Each call applies only that
        // child's own queued changes.
        executeBindingsOn(photoHeader);
        executeBindingsOn(photoMessageEntry);
    }

    public static ActivityRxPhotoViewerByUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRxPhotoViewerByUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_rx_photo_viewer_by_user under the given parent and
        // returns the binding for its root.
        return android.databinding.DataBindingUtil.<ActivityRxPhotoViewerByUserBinding>inflate(inflater, R.layout.activity_rx_photo_viewer_by_user, root, attachToRoot, bindingComponent);
    }
    public static ActivityRxPhotoViewerByUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRxPhotoViewerByUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_rx_photo_viewer_by_user, null, false), bindingComponent);
    }
    public static ActivityRxPhotoViewerByUserBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRxPhotoViewerByUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_rx_photo_viewer_by_user with its tag still set
        // passes; anything else throws.
        if (!"layout/activity_rx_photo_viewer_by_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRxPhotoViewerByUserBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
