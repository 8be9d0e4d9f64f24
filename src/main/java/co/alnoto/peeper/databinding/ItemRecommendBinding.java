/*
 * Binds one recommended-user row to a UserViewModel. The item's thumbnail, username, full name and
 * message fields feed the avatar, the id text, the title text and the info text. setItem registers
 * the item in slot 3 and sets bit 0x8. executeBindings registers each of the four ObservableFields
 * in its own slot (0, 1, 2, 4). A change callback then arrives through onFieldChange and sets that
 * field's bit (0x1, 0x2, 0x4, 0x10). invalidateAll sets 0x20. executeBindings recomputes only the
 * views whose mask meets the pending bits, reading the fields through the current item.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemRecommendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views are found by id into slots 5 to 7. The four bound views in slots 1 to
        // 4 are not listed here, and the constructor clears their tags.
        sViewsWithIds.put(R.id.ll_recommend_text, 5);
        sViewsWithIds.put(R.id.iv_recommend_check, 6);
        sViewsWithIds.put(R.id.line, 7);
    }
    // views
    @NonNull
    public final AppCompatCheckBox recommendCheck;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout recommendText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView infoText;
    @NonNull
    public final AppCompatTextView idText;
    // variables
    @Nullable
    private UserViewModel mItem;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable slots, matching the localFieldId values 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, sViewsWithIds);
        this.recommendCheck = (AppCompatCheckBox) bindings[6];
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.divider = (View) bindings[7];
        this.recommendText = (LinearLayout) bindings[5];
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.infoText = (AppCompatTextView) bindings[4];
        this.infoText.setTag(null);
        this.idText = (AppCompatTextView) bindings[3];
        this.idText.setTag(null);
        // This passes the constructor parameter root. The field of the same name is reached only
        // as this.root.
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every output mask (0x29, 0x2a, 0x2c, 0x38), so a full refresh
                // rewrites all four bound views.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
        
            // Id 32 is the only variable accepted. Any other id returns false and changes nothing.
            case 32 :
                setItem((UserViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable UserViewModel Item) {
        // Slot 3 holds the item itself, so a notification from the item comes back through
        // onFieldChange as onChangeItem.
        updateRegistration(3, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x8 appears in all four output masks. A new item therefore refreshes every view,
            // and the field slots are re-registered to the new item's fields on the next
            // executeBindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Nullable
    public UserViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot tells which observable fired: 0 is the avatar field, 1 the username, 2 the full
        // name, 3 the item and 4 the message. Returning true tells the caller that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemAvatar((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeItemId((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeItem((UserViewModel) object, fieldId);
            case 4 :
                return onChangeItemInfo((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemAvatar(ObservableField<String> ItemAvatar, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the field dirty, and any other id returns false. The four
            // handlers below follow the same rule, each with its own bit.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemId(ObservableField<String> ItemId, int fieldId) {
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
    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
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
    private boolean onChangeItem(UserViewModel Item, int fieldId) {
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
    private boolean onChangeItemInfo(ObservableField<String> ItemInfo, int fieldId) {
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
            // Copying and zeroing the flags under the lock keeps any change that arrives during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAvatarGet = null;
        java.lang.String itemTitleGet = null;
        co.alnoto.peeper.http.model.UserViewModel item = mItem;
        int youChattingPeopleNumberAppCompatTextViewVISIBLEYouChattingPeopleNumberLength0GONEVISIBLE = 0;
        java.lang.String youChattingPeopleNumber = null;
        int youChattingPeopleNumberLength = 0;
        java.lang.String itemIdGetS = null;
        android.databinding.ObservableField<java.lang.String> itemAvatar = null;
        android.databinding.ObservableField<java.lang.String> itemId = null;
        android.databinding.ObservableField<java.lang.String> itemTitle = null;
        android.databinding.ObservableField<java.lang.String> itemInfo = null;
        boolean youChattingPeopleNumberLength0 = false;
        java.lang.String itemIdGet = null;

        // 0x3f covers bits 0x1 to 0x20, so any pending change enters this block. For example, a
        // title change alone leaves 0x4. Masks 0x29, 0x2a and 0x38 share no bit with it, so only
        // the 0x2c branch runs and only titleText is refreshed.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {
                    if (item != null) {
                        itemAvatar = item.getImageThumbnail();
                    }
                    // This runs even when itemAvatar is null, so slot 0 follows whatever field the
                    // current item supplies, or nothing when there is no item.
                    updateRegistration(0, itemAvatar);


                    if (itemAvatar != null) {
                        itemAvatarGet = itemAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                    if (item != null) {
                        itemId = item.getUsername();
                    }
                    updateRegistration(1, itemId);


                    if (itemId != null) {
                        itemIdGet = itemId.get();
                    }


                    // Java string concatenation turns a null username into "@null". A username
                    // "abc" becomes "@abc".
                    itemIdGetS = ("@") + (itemIdGet);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                    if (item != null) {
                        itemTitle = item.getFullName();
                    }
                    updateRegistration(2, itemTitle);


                    if (itemTitle != null) {
                        itemTitleGet = itemTitle.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (item != null) {
                        itemInfo = item.getMsg();
                    }
                    updateRegistration(4, itemInfo);


                    if (itemInfo != null) {
                        youChattingPeopleNumber = itemInfo.get();
                    }


                    // A null message is counted as length 0, the same as an empty string.
                    if (youChattingPeopleNumber != null) {
                        youChattingPeopleNumberLength = youChattingPeopleNumber.length();
                    }

                    youChattingPeopleNumberLength0 = (youChattingPeopleNumberLength) == (0);
                    if(youChattingPeopleNumberLength0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // the info text is hidden while it is empty
                    youChattingPeopleNumberAppCompatTextViewVISIBLEYouChattingPeopleNumberLength0GONEVISIBLE = ((youChattingPeopleNumberLength0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The thumbnail value goes through ProfileBindings.loadProfile, not a text setter. It
            // receives null when the item or its thumbnail field is missing.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatar, itemAvatarGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Text and visibility share mask 0x38, so they are updated together. A message "hi"
            // (length 2) makes the view VISIBLE, while "" or null makes it GONE.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, youChattingPeopleNumber);
            this.infoText.setVisibility(youChattingPeopleNumberAppCompatTextViewVISIBLEYouChattingPeopleNumberLength0GONEVISIBLE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, itemIdGetS);
        }
    }
    public static ItemRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag, or a RuntimeException is thrown.
        if (!"layout/item_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendBinding(bindingComponent, view);
    }
}
