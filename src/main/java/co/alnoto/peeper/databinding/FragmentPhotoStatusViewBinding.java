/*
 * Gives a photo status panel typed access to twenty views: count rows for permission, views,
 * reshows and feed, gift-feed and ranking buttons, a tag label, and an owner profile group. All
 * are found once in the constructor. Nothing is bound from data, so the layout's content must be
 * set by code that reads these public fields. setVariable refuses every id, onFieldChange never
 * matches, and executeBindings only clears the dirty flags raised by invalidateAll.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentPhotoStatusViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow this table in id order: permission group 2–4, view count 5–7, reshow count
        // 8–10, feed count 11–13, buttons 14 and 15, tag 16, owner profile 17–20. Slot 1 is the
        // icon layout.
        sViewsWithIds.put(R.id.photo_status_icon_layout, 1);
        sViewsWithIds.put(R.id.photo_status_permission_layout, 2);
        sViewsWithIds.put(R.id.photo_status_permission_icon, 3);
        sViewsWithIds.put(R.id.photo_status_permission_text, 4);
        sViewsWithIds.put(R.id.photo_status_view_count_layout, 5);
        sViewsWithIds.put(R.id.photo_status_view_count_icon, 6);
        sViewsWithIds.put(R.id.photo_status_view_count_text, 7);
        sViewsWithIds.put(R.id.photo_status_reshow_count_layout, 8);
        sViewsWithIds.put(R.id.photo_status_reshow_count_icon, 9);
        sViewsWithIds.put(R.id.photo_status_reshow_count_text, 10);
        sViewsWithIds.put(R.id.photo_status_feed_count_layout, 11);
        sViewsWithIds.put(R.id.photo_status_feed_count_icon, 12);
        sViewsWithIds.put(R.id.photo_status_feed_count_text, 13);
        sViewsWithIds.put(R.id.photo_status_gift_feed_button, 14);
        sViewsWithIds.put(R.id.photo_status_ranking_button, 15);
        sViewsWithIds.put(R.id.photo_status_tag, 16);
        sViewsWithIds.put(R.id.photo_status_owner_profile_layout, 17);
        sViewsWithIds.put(R.id.photo_status_owner_profile_image, 18);
        sViewsWithIds.put(R.id.photo_status_owner_profile_reshow_icon, 19);
        sViewsWithIds.put(R.id.photo_status_owner_profile_name, 20);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView photoStatusFeedCountIcon;
    /**
     * Slot 11; the feed count icon and text are slots 12 and 13.
     */
    public final android.widget.LinearLayout photoStatusFeedCountLayout;
    public final me.grantland.widget.AutofitTextView photoStatusFeedCountText;
    public final android.support.v7.widget.AppCompatImageButton photoStatusGiftFeedButton;
    public final android.support.constraint.ConstraintLayout photoStatusIconLayout;
    /**
     * Slot 18, the owner's profile image; slot 19 is the reshow icon and slot 20 the owner's name.
     */
    public final de.hdodenhof.circleimageview.CircleImageView photoStatusOwnerProfileImage;
    public final android.support.constraint.ConstraintLayout photoStatusOwnerProfileLayout;
    public final android.support.v7.widget.AppCompatTextView photoStatusOwnerProfileName;
    public final android.support.v7.widget.AppCompatImageView photoStatusOwnerProfileReshowIcon;
    public final android.support.v7.widget.AppCompatImageView photoStatusPermissionIcon;
    public final android.widget.LinearLayout photoStatusPermissionLayout;
    public final me.grantland.widget.AutofitTextView photoStatusPermissionText;
    public final android.support.v7.widget.AppCompatImageButton photoStatusRankingButton;
    public final android.support.v7.widget.AppCompatImageView photoStatusReshowCountIcon;
    public final android.widget.LinearLayout photoStatusReshowCountLayout;
    public final me.grantland.widget.AutofitTextView photoStatusReshowCountText;
    /**
     * Slot 0, the root; the only view whose tag is cleared, since no view here takes bound data.
     */
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView photoStatusTag;
    public final android.support.v7.widget.AppCompatImageView photoStatusViewCountIcon;
    public final android.widget.LinearLayout photoStatusViewCountLayout;
    public final me.grantland.widget.AutofitTextView photoStatusViewCountText;

    public FragmentPhotoStatusViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots; nothing is registered for change notices.
        super(bindingComponent, root, 0);
        // 21 slots, one per view field; each cast below must match the view the layout has at that
        // slot, or a ClassCastException is thrown.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.photoStatusFeedCountIcon = (android.support.v7.widget.AppCompatImageView) bindings[12];
        this.photoStatusFeedCountLayout = (android.widget.LinearLayout) bindings[11];
        this.photoStatusFeedCountText = (me.grantland.widget.AutofitTextView) bindings[13];
        // Slot 14; slot 15 holds the ranking button.
        this.photoStatusGiftFeedButton = (android.support.v7.widget.AppCompatImageButton) bindings[14];
        this.photoStatusIconLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.photoStatusOwnerProfileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[18];
        this.photoStatusOwnerProfileLayout = (android.support.constraint.ConstraintLayout) bindings[17];
        this.photoStatusOwnerProfileName = (android.support.v7.widget.AppCompatTextView) bindings[20];
        this.photoStatusOwnerProfileReshowIcon = (android.support.v7.widget.AppCompatImageView) bindings[19];
        this.photoStatusPermissionIcon = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.photoStatusPermissionLayout = (android.widget.LinearLayout) bindings[2];
        this.photoStatusPermissionText = (me.grantland.widget.AutofitTextView) bindings[4];
        this.photoStatusRankingButton = (android.support.v7.widget.AppCompatImageButton) bindings[15];
        this.photoStatusReshowCountIcon = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.photoStatusReshowCountLayout = (android.widget.LinearLayout) bindings[8];
        this.photoStatusReshowCountText = (me.grantland.widget.AutofitTextView) bindings[10];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 16, the tag label, found by id like every view except the root.
        this.photoStatusTag = (android.support.v7.widget.AppCompatTextView) bindings[16];
        this.photoStatusViewCountIcon = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.photoStatusViewCountLayout = (android.widget.LinearLayout) bindings[5];
        this.photoStatusViewCountText = (me.grantland.widget.AutofitTextView) bindings[7];
        // Stores the binding on the root view so the view can be mapped back to it.
        setRootTag(root);
        // Raises bit 0x1 so hasPendingBindings is true until executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this class uses; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // With no declared variables, every id gets false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local ids exist, so no case matches and no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only takes and zeroes the flags under the lock; there are no expressions to
            // apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentPhotoStatusViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // verify tag is correct
        Object tag = view.getTag();
        // A null or different root tag throws RuntimeException before any view is cast.
        if (!"layout/fragment_photo_status_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentPhotoStatusViewBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
