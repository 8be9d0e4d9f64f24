/*
 * Binds a chat message row to a user model and a chat record. User data changes arrive through
 * setUser and through listeners on the user and on its thumbnail and name fields, held in local
 * slots 0 to 2. The chat record is read only when setChat or invalidateAll marks it dirty.
 * executeBindings turns the collected bits into view updates: message and time text, visibility
 * from the chat's style, and the user's picture and name.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.PeepRealmChat;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageMeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The image layout has an id but no expressions, so it sits at index 5, after the five bound
     * views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview_layout, 5);
    }
    // views
    private final RelativeLayout root;
    public final TextView messageText;
    public final TextView nameText;
    public final TextView timeText;
    public final CircleImageView profileImage;
    public final RelativeLayout imageLayout;
    // variables
    private UserViewModel user;
    private PeepRealmChat chat;

    public ChatMessageMeBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: the user, its thumbnail field and its name field.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.profileImage = (CircleImageView) bindings[1];
        this.profileImage.setTag(null);
        this.imageLayout = (RelativeLayout) bindings[5];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.messageText = (TextView) bindings[4];
        this.messageText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full refresh is bit 0x10, which is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Id 25 routes to setUser and 4 to setChat; other ids return false, and a wrong type fails
        // the cast.
        boolean variableSet = true;
        switch(variableId) {
            default:
                variableSet = false;
                break;
            case 25:
                setUser((UserViewModel) variable);
                break;
            case 4:
                setChat((PeepRealmChat) variable);
                break;
        }
        return variableSet;
    }

    public void setUser(UserViewModel User) {
        // The user is observed in slot 0, so its own change events set bit 0x1 through
        // onChangeUser.
        updateRegistration(0, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public UserViewModel getUser() {
        return this.user;
    }
    public void setChat(PeepRealmChat Chat) {
        // The chat is not registered, so edits inside the chat object reach the views only when
        // setChat or invalidateAll is called again.
        this.chat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 user, 1 thumbnail field, 2 name
        // field.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserViewModel) object, fieldId);
            case 1 :
                return onChangeUserImage((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeUserName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(UserViewModel User, int fieldId) {
        // Only fieldId 0 marks the user dirty; any other fieldId returns false.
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
    private boolean onChangeUserImage(ObservableField<String> UserImage, int fieldId) {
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
    private boolean onChangeUserName(ObservableField<String> UserName, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes made during this pass queue a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean chatStyleRequireTimeStamp = false;
        ObservableField<String> userFullName = null;
        UserViewModel user = this.user;
        ObservableField<String> userThumbnail = null;
        String userThumbnailGet = null;
        String chatTimeString = null;
        String chatMessage = null;
        PeepRealmChat chat = this.chat;
        boolean chatStyleRequireProfile = false;
        int timeTextViewVISIBLEViewGONE = 0;
        int profileImageViewGONEViewVISIBLE = 0;
        String userFullNameGet = null;

        // 0x17 covers user, thumbnail, name and full refresh, guarding both user reads.
        if ((dirtyFlags & 0x17L) != 0L) {
            // 0x13 covers user, thumbnail and full refresh; re-registering slot 1 follows the
            // current user's thumbnail field.
            if ((dirtyFlags & 0x13L) != 0L) {
                // read user.imageThumbnail
                userThumbnail = user != null ? user.getImageThumbnail() : null;
                updateRegistration(1, userThumbnail);
                userThumbnailGet = userThumbnail != null ? userThumbnail.get() : null;
            }
            // 0x15 covers user, name and full refresh, re-registering slot 2 on the current name
            // field.
            if ((dirtyFlags & 0x15L) != 0L) {
                // read user.fullName
                userFullName = user != null ? user.getFullName() : null;
                updateRegistration(2, userFullName);
                userFullNameGet = userFullName != null ? userFullName.get() : null;
            }
        }
        // 0x18 is chat or full refresh. A null chat yields null texts and false style values, so
        // all three visibilities below become GONE.
        if ((dirtyFlags & 0x18L) != 0L) {
           // read chat.timeString
             chatTimeString = chat != null ? chat.getTimeString() : null;
             // read chat.style.requireTimeStamp
             chatStyleRequireTimeStamp = chat != null ? chat.getStyleRequireTimeStamp() : false;
             // read chat.style.requireProfile
             chatStyleRequireProfile = chat != null ? chat.getStyleRequireProfile() : false;
             // read chat.message
             chatMessage = chat != null ? chat.getMessage() : null;

             if((dirtyFlags & 0x18L) != 0) {
                if(chatStyleRequireTimeStamp) {
                    dirtyFlags = dirtyFlags | 0x100L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x80L;
                }
             }
             if((dirtyFlags & 0x18L) != 0) {
                if(chatStyleRequireProfile) {
                    dirtyFlags = dirtyFlags | 0x40L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x20L;
                }
             }


               // read chat.style.requireProfile ? View.VISIBLE : View.GONE
               profileImageViewGONEViewVISIBLE = ((chatStyleRequireProfile) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
               // read chat.style.requireTimeStamp ? View.VISIBLE : View.GONE
               timeTextViewVISIBLEViewGONE = ((chatStyleRequireTimeStamp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a chat with requireProfile false and requireTimeStamp true hides profileImage
        // and nameText but shows timeText.
        if ((dirtyFlags & 0x18L) != 0L) {
            this.profileImage.setVisibility(profileImageViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.messageText, chatMessage);
            // nameText shares the profile visibility, so the name and picture are shown or hidden
            // together.
            this.nameText.setVisibility(profileImageViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.timeText, chatTimeString);
            this.timeText.setVisibility(timeTextViewVISIBLEViewGONE);
        }
        // The picture is loaded even while the image is GONE; its visibility depends only on the
        // chat.
        if ((dirtyFlags & 0x13L) != 0L) {
            ProfileBindings.loadProfile(this.profileImage, userThumbnailGet);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            // The name text is set even when nameText is hidden, so it is already current if the
            // chat style later shows it.
            TextViewBindingAdapter.setText(this.nameText, userFullNameGet);
        }
    }

    public static ChatMessageMeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other tag, including null,
        // throws.
        if (!"layout/chat_message_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMessageMeBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): user.imageThumbnail
        flag 2 (0x4L): user.fullName
        flag 3 (0x8L): chat
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): chat.style.requireProfile is false
        flag 6 (0x40L): chat.style.requireProfile is true
        flag 7 (0x80L): chat.style.requireTimeStamp is false
        flag 8 (0x100L): chat.style.requireTimeStamp is true
    flag mapping end*/
}
