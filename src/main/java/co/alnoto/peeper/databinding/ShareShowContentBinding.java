/*
 * Binds one friend row in a share selection list: a round avatar loaded from the friend's
 * thumbnail URL, and the friend's full name. setFriend registers the UserViewModel in slot 2.
 * executeBindings then registers its thumbnail and full-name fields in slots 0 and 1, so a change
 * to either field sets its own bit and refreshes only its view. The checkbox and the select row
 * are exposed to callers, but nothing here binds them.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareShowContentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private UserViewModel friend;
    /**
     * Dirty bits: 1 avatar URL, 2 full name, 4 friend, 8 everything.
     */
    private long mDirtyFlags = -1L;
    public final CheckBox checkBox;
    public final CircleImageView avatar;
    public final LinearLayout selectRow;
    private final LinearLayout root;
    public final TextView nameText;

    static {
        sViewsWithIds = new SparseIntArray();
        // These IDs put the select row at slot 3 and the checkbox at slot 4; slots 0–2 hold the
        // root, the avatar and the name, found from tagged views.
        sViewsWithIds.put(R.id.ll_share_select_friend_cell, 3);
        sViewsWithIds.put(R.id.cb_friend, 4);
    }

    public ShareShowContentBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 the thumbnail field, 1 the full-name field, 2 the friend
        // model.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[4];
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.selectRow = (LinearLayout) bindings[3];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone passes masks 13 and 14, so the first pass loads both the avatar and the
            // name.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 32 is the only id accepted; any other id returns false.
            case 32:
                setFriend((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setFriend(UserViewModel Friend) {
        // Moves slot 2's listener to the new friend. A later change notification from that friend
        // with field id 0 sets bit 4 through onChangeFriend, which re-reads both fields.
        updateRegistration(2, Friend);
        this.friend = Friend;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slots used with updateRegistration, so each cast matches the
        // type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeAvatarUrl((ObservableField) object, fieldId);
            case 1:
                return onChangeName((ObservableField) object, fieldId);
            case 2:
                return onChangeFriend((UserViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAvatarUrl(ObservableField<String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeFriend(UserViewModel Friend, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String displayName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserViewModel friend = this.friend;
        ObservableField<String> name;
        String avatarUrlGet = null;
        // Masks: 13 = 8|4|1 for the avatar, 14 = 8|4|2 for the name. For example, a full-name
        // change sets bit 2, which passes 14 but not 13, so the avatar is not reloaded.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (friend != null) {
                    name = friend.getImageThumbnail();
                } else {
                    name = null;
                }
                // Registering on each pass follows the current friend's field; with a null friend
                // the old listener is dropped.
                updateRegistration(0, (ObservableField) name);
                if (name != null) {
                    avatarUrlGet = (String) name.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableField<String> displayNameField;
                if (friend != null) {
                    displayNameField = friend.getFullName();
                } else {
                    displayNameField = null;
                }
                updateRegistration(1, (ObservableField) displayNameField);
                if (displayNameField != null) {
                    displayName = (String) displayNameField.get();
                }
            }
        }
        if ((13 & dirtyFlags) != 0) {
            // A null URL (no friend, or no thumbnail) is still passed on, so loadProfile decides
            // what the avatar shows in that case.
            ProfileBindings.loadProfile(this.avatar, avatarUrlGet);
        }
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, displayName);
        }
    }

    public static ShareShowContentBinding bindView(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout throws, and the message includes the actual tag.
        if ("layout/item_share_show_content_0".equals(view.getTag())) {
            return new ShareShowContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
