/*
 * Binds the home header layout to a UserViewModel and a Peep. The peeping and friends counts
 * become text, and the Peep's hasNewBadge flag sets the visibility of homeTitle. Setters and
 * field-change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings takes
 * the bits under the lock and recomputes each output only when a bit it depends on is set. The
 * model and its ObservableFields are watched through four registration slots, and each field slot
 * is re-registered on every pass that reads it, so swapping a model moves the listeners to the new
 * fields.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.http.model.UserViewModel;

public class ItemHomeHeaderBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes; the ids listed here fill slots 4 to 10, while slots 1 to 3 hold
        // the views bound by expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.rl_btn_home_add_friend, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.home_add_friend, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.rl_btn_home_notice, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.notice_badge, 7);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_info, 8);
        sViewsWithIds.put(co.alnoto.peeper.R.id.ll_btn_home_peeping, 9);
        sViewsWithIds.put(co.alnoto.peeper.R.id.ll_btn_home_friends, 10);
    }
    // views
    @NonNull
    public final android.widget.ImageView homeAddFriend;
    @NonNull
    public final android.widget.TextView homeInfo;
    @NonNull
    public final me.grantland.widget.AutofitTextView homeTitle;
    @NonNull
    public final android.widget.LinearLayout friendsButton;
    @NonNull
    public final android.widget.LinearLayout peepingButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout addFriendButton;
    @NonNull
    public final android.widget.ImageView noticeBadge;
    @NonNull
    public final android.widget.RelativeLayout noticeButton;
    @NonNull
    private final android.widget.TextView friendsCountText;
    @NonNull
    private final android.widget.TextView peepingCountText;
    // variables
    @Nullable
    private UserViewModel mUserModel;
    @Nullable
    private co.alnoto.peeper.model.Peep mPeep;

    // Update Flags
    private long mDirtyFlags = -1L;
    
    public ItemHomeHeaderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots: 0 peep.hasNewBadge, 1 userModel, 2 peepingCount, 3 friendsCount.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.homeAddFriend = (android.widget.ImageView) bindings[5];
        this.friendsButton = (android.widget.LinearLayout) bindings[10];
        this.peepingButton = (android.widget.LinearLayout) bindings[9];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The three expression-bound views have their lookup tags cleared; the id-mapped views
        // keep theirs.
        this.friendsCountText = (android.widget.TextView) bindings[2];
        this.friendsCountText.setTag(null);
        this.peepingCountText = (android.widget.TextView) bindings[3];
        this.peepingCountText.setTag(null);
        this.noticeBadge = (android.widget.ImageView) bindings[7];
        this.addFriendButton = (android.widget.RelativeLayout) bindings[4];
        this.noticeButton = (android.widget.RelativeLayout) bindings[6];
        this.homeTitle = (me.grantland.widget.AutofitTextView) bindings[1];
        this.homeTitle.setTag(null);
        this.homeInfo = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidate bit; every output mask in executeBindings includes
                // it, so the first pass fills all three views.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 32 and 17 select the user model and the peep; any other id returns false.
        boolean variableSet = true;
            switch (variableId) {
                case 32 :
                    setUserModel((UserViewModel) variable);
                    break;
                case 17 :
                    setPeep((co.alnoto.peeper.model.Peep) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setUserModel(@Nullable UserViewModel UserModel) {
        // userModel itself is observed in slot 1, so a whole-object change on it sets bit 0x2 and
        // refreshes both counts.
        updateRegistration(1, UserModel);
        this.mUserModel = UserModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setPeep(@Nullable co.alnoto.peeper.model.Peep Peep) {
        // Unlike setUserModel, this does not register the peep object; only its hasNewBadge field
        // is watched, and that registration happens in executeBindings.
        this.mPeep = Peep;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps one slot to its bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8; a non-zero
        // fieldId returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangePeepHasNewBadge((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeUserModel((UserViewModel) object, fieldId);
            case 2 :
                return onChangeUserModelPeepingCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeUserModelFriendsCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePeepHasNewBadge(android.databinding.ObservableField<java.lang.Boolean> PeepHasNewBadge, int fieldId) {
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
    private boolean onChangeUserModel(UserViewModel UserModel, int fieldId) {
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
    private boolean onChangeUserModelPeepingCount(android.databinding.ObservableField<java.lang.Integer> UserModelPeepingCount, int fieldId) {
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
    private boolean onChangeUserModelFriendsCount(android.databinding.ObservableField<java.lang.Integer> UserModelFriendsCount, int fieldId) {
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
        // Takes and clears the flags under the lock so updates arriving while views are written
        // land in the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.model.Peep peep = mPeep;
        int peepHasNewBadgeViewVISIBLEViewGONE = 0;
        android.databinding.ObservableField<java.lang.Boolean> peepHasNewBadge = null;
        UserViewModel userModel = mUserModel;

        // 0x31 is hasNewBadge (0x1), peep (0x10) and invalidate (0x20); a change to either count
        // alone skips the badge work.
        if ((dirtyFlags & 0x31L) != 0) {
                if (peep != null) {
                    // read peep.hasNewBadge
                    peepHasNewBadge = peep.getHasNewBadge();
                }
                // Re-pointed on every pass so slot 0 follows the field of the current peep, not
                // one from a replaced peep.
                updateRegistration(0, peepHasNewBadge);

                // read safeUnbox(peep.hasNewBadge.get())
                boolean peepHasNewBadgeGet = android.databinding.DynamicUtil.safeUnbox(peepHasNewBadge != null ? peepHasNewBadge.get() : null);
            // Records the chosen branch in the local copy only: 0x80 for VISIBLE, 0x40 for GONE.
            if((dirtyFlags & 0x31L) != 0) {
                if(peepHasNewBadgeGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // A missing peep, a missing field or a null value unboxes to false, so homeTitle is
            // GONE; only a stored true makes it VISIBLE.
            peepHasNewBadgeViewVISIBLEViewGONE = ((peepHasNewBadgeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        java.lang.String userModelPeepingCountString;
        java.lang.String userModelFriendsCountString;
        // 0x2e is the union of the two count masks, so when neither count is affected both strings
        // default to null without reading userModel.
        if ((dirtyFlags & 0x2eL) != 0) {
            // 0x26 covers userModel (0x2), peepingCount (0x4) and invalidate (0x20); a change to
            // friendsCount alone (0x8) leaves this string unread.
            if ((dirtyFlags & 0x26L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> userModelPeepingCount;
                if (userModel != null) {
                    // read userModel.peepingCount
                    userModelPeepingCount = userModel.getPeepingCount();
                } else {
                    userModelPeepingCount = null;
                }
                // Slot 2 follows the current model's field; after this, a null model or null value
                // unboxes to 0, so the text becomes "0".
                updateRegistration(2, userModelPeepingCount);
                // read String.valueOf(safeUnbox(userModel.peepingCount.get()))
                userModelPeepingCountString = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(userModelPeepingCount != null ? userModelPeepingCount.get() : null));
            } else {
                userModelPeepingCountString = null;
            }
            // 0x2a covers userModel (0x2), friendsCount (0x8) and invalidate (0x20).
            if ((dirtyFlags & 0x2aL) != 0) {
                android.databinding.ObservableField<java.lang.Integer> userModelFriendsCount;
                if (userModel != null) {
                    // read userModel.friendsCount
                    userModelFriendsCount = userModel.getFriendsCount();
                } else {
                    userModelFriendsCount = null;
                }
                updateRegistration(3, userModelFriendsCount);
                // read String.valueOf(safeUnbox(userModel.friendsCount.get()))
                userModelFriendsCountString = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(userModelFriendsCount != null ? userModelFriendsCount.get() : null));
            } else {
                userModelFriendsCountString = null;
            }
        } else {
            userModelFriendsCountString = null;
            userModelPeepingCountString = null;
        }
        // Each view is written only under the same mask that computed its string, so a null string
        // from a skipped branch never reaches setText; for example, flags 0x8 update the friends
        // text and leave the peeping text as it was.
        if ((dirtyFlags & 0x2aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.friendsCountText, userModelFriendsCountString);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.peepingCountText, userModelPeepingCountString);
        }
        // Visibility is set whenever the badge mask fires, even if the value has not changed.
        if ((dirtyFlags & 0x31L) != 0) {
                    this.homeTitle.setVisibility(peepHasNewBadgeViewVISIBLEViewGONE);
        }
    }

    public static ItemHomeHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag.
        if (!"layout/item_home_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeHeaderBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): peep.hasNewBadge
        flag 1 (0x2L): userModel
        flag 2 (0x4L): userModel.peepingCount
        flag 3 (0x8L): userModel.friendsCount
        flag 4 (0x10L): peep
        flag 5 (0x20L): null
        flag 6 (0x40L): android.view.View.GONE
        flag 7 (0x80L): android.view.View.VISIBLE
    flag mapping end*/
}
