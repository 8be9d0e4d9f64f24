/*
 * Binds a user profile header layout to a UserViewModel item: it shows the item's short name in
 * the status text, loads its thumbnail into the round avatar, and shows the approval icon only for
 * the two approved account types. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the views whose inputs changed. Three listener slots are kept: slot 2 on the item itself,
 * and slots 0 and 1 on the item's thumbnail and short-name fields, which are re-attached on each
 * pass that reads them.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.AccountType;
import co.alnoto.peeper.model.Peep;

public class ItemMeGalleryHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout view ids to slot indexes 4 to 16 in the array that mapBindings fills. These
     * views carry no binding expressions, so they are found by id. Slots 0 to 3 hold the root and
     * the three bound views, whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.me_header_peeper_count_layout, 4);
        viewIds.put(R.id.tv_me_header_peeper_count, 5);
        viewIds.put(R.id.tv_me_header_peeper, 6);
        viewIds.put(R.id.me_header_friends_count_layout, 7);
        viewIds.put(R.id.tv_me_header_friends_count, 8);
        viewIds.put(R.id.tv_me_header_friends, 9);
        viewIds.put(R.id.tv_me_header_total_view_count, 10);
        viewIds.put(R.id.view_me_header_line, 11);
        viewIds.put(R.id.me_header_feed_count_layout, 12);
        viewIds.put(R.id.tv_me_header_feed_count, 13);
        viewIds.put(R.id.me_header_feed_info_layout, 14);
        viewIds.put(R.id.tv_me_header_feed, 15);
        viewIds.put(R.id.iv_me_header_feed_info, 16);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView approvalIcon;
    public final android.widget.ImageView feedInfoIcon;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.widget.LinearLayout feedCountLayout;
    public final android.support.constraint.ConstraintLayout feedInfoLayout;
    public final android.widget.LinearLayout friendsCountLayout;
    public final android.widget.LinearLayout peeperCountLayout;
    public final android.support.v7.widget.AppCompatTextView feedLabel;
    public final android.support.v7.widget.AppCompatTextView feedCountText;
    public final android.support.v7.widget.AppCompatTextView friendsLabel;
    public final android.support.v7.widget.AppCompatTextView friendsCountText;
    public final android.support.v7.widget.AppCompatTextView peeperLabel;
    public final android.support.v7.widget.AppCompatTextView peeperCountText;
    public final android.support.v7.widget.AppCompatTextView totalViewCountText;
    public final android.support.v7.widget.AppCompatTextView statusText;
    public final android.view.View headerLine;
    // variables
    private AccountType mApproval;
    /**
     * Bit set of pending updates: 0x1 is the thumbnail field, 0x2 the short-name field, 0x4 the
     * item, and 0x20 a full refresh. Starting at -1 sets every bit, so hasPendingBindings reports
     * true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    private co.alnoto.peeper.http.model.UserViewModel mItem;
    private Peep mPeep;
    private final android.widget.LinearLayout rootLayout;


    public ItemMeGalleryHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots this binding can listen on, matching the
        // localFieldId values 0 to 2 handled in onFieldChange.
        super(bindingComponent, root, 3);
        // 17 slots cover indexes 0 to 16: the root, the three bound views (approvalIcon,
        // statusText, avatar) and the thirteen id-mapped views (1 + 3 + 13).
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includedLayouts, viewIds);
        this.approvalIcon = (android.support.v7.widget.AppCompatImageView) bindings[2];
        // Only views that receive bound values get their tag cleared after mapBindings has used it
        // to place them.
        this.approvalIcon.setTag(null);
        this.feedInfoIcon = (android.widget.ImageView) bindings[16];
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.avatar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.feedCountLayout = (android.widget.LinearLayout) bindings[12];
        this.feedInfoLayout = (android.support.constraint.ConstraintLayout) bindings[14];
        this.friendsCountLayout = (android.widget.LinearLayout) bindings[7];
        this.peeperCountLayout = (android.widget.LinearLayout) bindings[4];
        this.feedLabel = (android.support.v7.widget.AppCompatTextView) bindings[15];
        this.feedCountText = (android.support.v7.widget.AppCompatTextView) bindings[13];
        this.friendsLabel = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.friendsCountText = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.peeperLabel = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.peeperCountText = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.totalViewCountText = (android.support.v7.widget.AppCompatTextView) bindings[10];
        this.statusText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.statusText.setTag(null);
        this.headerLine = (android.view.View) bindings[11];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all three bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, and every mask that gates a view update in
                // executeBindings includes it. Assigning rather than OR-ing therefore loses
                // nothing, because this bit alone already covers every view.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids 1, 17 and 32 select approval, peep and item. Any other id leaves the
        // binding untouched and returns false, so the caller can tell that the layout has no such
        // variable.
        if (1 == variableId) {
            setApproval((AccountType) variable);
        }
        else if (17 == variableId) {
            setPeep((Peep) variable);
        }
        else if (32 == variableId) {
            setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApproval(AccountType Approval) {
        this.mApproval = Approval;
    }
    public void setPeep(Peep Peep) {
        this.mPeep = Peep;
    }
    public void setItem(co.alnoto.peeper.http.model.UserViewModel Item) {
        // Moves the slot-2 listener to the new item, so property changes on it arrive in
        // onFieldChange with localFieldId 2. This happens before the field is assigned and before
        // the dirty bit is set.
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 falls inside masks 0x24, 0x25 and 0x26, so a new item refreshes the approval
            // icon, the avatar and the status text.
            mDirtyFlags |= 0x4L;
        }
        // Reports property 32 as changed to anyone observing this binding itself.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.UserViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 hold the item's thumbnail field, its short-name field and the item
        // itself, as registered in executeBindings and setItem. Returning true means a rebind is
        // due.
        switch (localFieldId) {
            case 0 :
                return onNameChange((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onStatusChange((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onItemChange((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onNameChange(android.databinding.ObservableField<String> NameObservable, int fieldId) {
        // Only fieldId 0, the catch-all change id, marks the thumbnail dirty. Changes reported
        // under any other property id are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x1 lies only inside mask 0x25 (and the overall 0x27), so only the
                        // avatar is reloaded.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStatusChange(android.databinding.ObservableField<String> StatusObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 lies only inside mask 0x26 (and 0x27), so only the status text is
                        // rewritten.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemChange(co.alnoto.peeper.http.model.UserViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // This is the same bit setItem uses, so a change announced by the item
                        // itself refreshes all three bound views.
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
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int approvedIntValue = 0;
        java.lang.String itemImageThumbnailGet = null;
        android.databinding.ObservableField<String> iItemImageThumbnail = null;
        boolean accountTypeIsApproved = false;
        co.alnoto.peeper.http.model.UserViewModel item = mItem;
        int accountTypeIntValue = 0;
        android.databinding.ObservableField<String> iItemShortName = null;
        java.lang.String itemShortNameGet = null;
        boolean accountTypeIsApprovedByPeeper = false;
        boolean showApprovalIcon = false;
        int approvalIconVisibility = 0;

        // Mask 0x24 is item-or-full-refresh. The approval state depends only on the item, not on
        // its thumbnail or name fields.
        if ((dirtyFlags & 0x24L) != 0) {
            // read AccountType.Approved.intValue
            approvedIntValue = co.alnoto.peeper.http.model.AccountType.Approved.getIntValue();
        }
        // 0x27 groups every input bit, so this block is skipped only when nothing was dirty.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    // With a null item, iItemImageThumbnail stays null, so the avatar loader later
                    // receives null.
                    if(item != null) {
                        // read item.imageThumbnail
                        iItemImageThumbnail = item.getImageThumbnail();
                    }
                    // Re-attaches slot 0 to the current item's thumbnail field on every pass. A
                    // replaced item's old field therefore stops driving the avatar, and set()
                    // calls on the new field arrive through onNameChange.
                    updateRegistration(0, iItemImageThumbnail);


                    if(iItemImageThumbnail != null) {
                        // read item.imageThumbnail.get()
                        itemImageThumbnailGet = iItemImageThumbnail.get();
                    }
            }

            if ((dirtyFlags & 0x24L) != 0) {
                co.alnoto.peeper.http.model.AccountType accountType = null;
                // With a null item or a null account type, accountTypeIntValue stays 0 and is
                // compared against Approved as it is.
                if(item != null) {
                    // read item.accountType
                    accountType = item.getAccountType();
                }
                if (accountType != null) {
                    // read item.accountType.intValue
                    accountTypeIntValue = accountType.getIntValue();
                }
                // Example: if the item's type has the same int value as Approved, this is true and
                // bit 0x80 is set. Otherwise 0x40 is set and the ApprovedByPeeper check below
                // runs.
                accountTypeIsApproved = (accountTypeIntValue) == (approvedIntValue);
                if((dirtyFlags & 0x24L) != 0) {
                    if(accountTypeIsApproved) {
                            // Bits 0x40 and up live only in the local dirtyFlags copy. They steer
                            // later steps of this pass and never reach mDirtyFlags.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }

            if ((dirtyFlags & 0x26L) != 0) {

                    if(item != null) {
                        // read item.shortName
                        iItemShortName = item.getShortName();
                    }
                    // Slot 1 follows the current short-name field in the same way slot 0 follows
                    // the thumbnail. Its changes arrive through onStatusChange.
                    updateRegistration(1, iItemShortName);


                    if(iItemShortName != null) {
                        // read item.shortName.get()
                        itemShortNameGet = iItemShortName.get();
                    }
            }
        }

        // Runs only when the Approved comparison failed, so ApprovedByPeeper is read just for
        // accounts that still need it.
        if ((dirtyFlags & 0x40L) != 0) {
            // read item.accountType.intValue == AccountType.ApprovedByPeeper.intValue
            accountTypeIsApprovedByPeeper = (accountTypeIntValue) == (co.alnoto.peeper.http.model.AccountType.ApprovedByPeeper.getIntValue());
        }
        if ((dirtyFlags & 0x24L) != 0) {


                // the icon is shown for accounts approved either way
                showApprovalIcon = ((accountTypeIsApproved) ? (true) : (accountTypeIsApprovedByPeeper));
            if((dirtyFlags & 0x24L) != 0) {
                if(showApprovalIcon) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // GONE rather than INVISIBLE, so a hidden icon takes no space in the header.
                approvalIconVisibility = ((showApprovalIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.approvalIcon.setVisibility(approvalIconVisibility);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Runs for thumbnail, item or full-refresh changes. It may receive null when the item
            // or its thumbnail value is absent.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfileImage(this.avatar, itemImageThumbnailGet);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // Runs for short-name, item or full-refresh changes. A null name value is passed
            // through to the text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, itemShortNameGet);
        }
    }
    public static ItemMeGalleryHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag string. Any other view, including an untagged
        // one, makes bind throw instead of wrapping the wrong layout.
        if (!"layout/item_me_gallery_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMeGalleryHeaderBinding(bindingComponent, view);
    }

}
