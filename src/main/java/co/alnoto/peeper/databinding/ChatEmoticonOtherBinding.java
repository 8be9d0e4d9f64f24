/*
 * Binds a chat emoticon row to a UserViewModel and a PeepRealmChat, writing the user's thumbnail
 * and full name and the chat's time text and visibility flags into the row's views. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates just the views whose bits are set.
 * The user and its two observable fields are watched through registration slots 0 to 2, while the
 * chat is read again only when setChat is called.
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatEmoticonOtherBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two id-only views to their slots in the bindings array: imageview_layout to 4 and
     * imageview_emoticon to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit set of pending work: 0x1 user, 0x2 the user's thumbnail field, 0x4 the user's full name
     * field, 0x8 chat, 0x10 full invalidate. It starts with all bits set, and the constructor's
     * invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    private PeepRealmChat chat;

    private UserViewModel user;

    /**
     * executeBindings writes nothing to this view or to imageLayout; they are exposed for direct
     * access.
     */
    public final SimpleDraweeView emoticonImage;

    public final RelativeLayout imageLayout;

    public final CircleImageView profileImage;

    public final TextView nameText;

    public final TextView timeText;

    /**
     * Three observable slots are reserved, 0 for the user, 1 for its thumbnail field and 2 for its
     * full name. mapBindings fills six view slots: 0 root, 1 profile image, 2 name, 3 time, 4
     * image layout, 5 emoticon.
     */
    public ChatEmoticonOtherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.profileImage = (CircleImageView) bindings[1];
        this.profileImage.setTag(null);
        this.emoticonImage = (SimpleDraweeView) bindings[5];
        this.imageLayout = (RelativeLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    /**
     * Assigns 0x10 instead of OR-ing it in. Every mask in executeBindings includes 0x10, so any
     * bits this overwrites would have been handled anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, including right after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 4 sets the chat and id 25 sets the user. Any other id returns false and leaves
     * state unchanged, and a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 4 :
                setChat((PeepRealmChat) variable);
                break;
            case 25 :
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Routes change callbacks by registration slot: 0 for the user, 1 for its thumbnail field, 2
     * for its full name field. Any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUserChange((UserViewModel) object, fieldId);
            case 1 :
                return onImageChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onFullNameChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets this handler's bit; any other property id returns false and leaves the
     * flags unchanged. The two handlers below follow the same rule for bits 0x2 and 0x4.
     */
    private boolean onUserChange(UserViewModel USER, int fieldId) {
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
    private boolean onImageChange(ObservableField<String> IMAGE, int fieldId) {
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
    private boolean onFullNameChange(ObservableField<String> FULL_NAME, int fieldId) {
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

    /**
     * Copying and then zeroing the flags under the lock lets changes that arrive during binding
     * set fresh bits for the next pass, so they are not lost. For example, setUser alone leaves
     * 0x1: masks 0x13 and 0x15 match, so the thumbnail and name are refreshed, while 0x18 does
     * not, so the chat views stay as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fullNameUserValue = null;
        ObservableField<java.lang.String> userImageThumbnail = null;
        java.lang.String userGetImageThumbnail = null;
        java.lang.String timeStringChatValue = null;
        PeepRealmChat chat = this.chat;
        boolean styleRequireTimeStampChat = false;
        boolean styleRequireProfileChat = false;
        UserViewModel user = this.user;
        ObservableField<java.lang.String> userFullName = null;
        int profileVisibility = 0;
        int timeVisibility = 0;

        if ((dirtyFlags & 0x17L) != 0) {



                if ((dirtyFlags & 0x13L) != 0) {
                        if (user != null) {
                                // read user.imageThumbnail
                                userImageThumbnail = user.getImageThumbnail();
                        }
                        // Re-registers slot 1 on the current thumbnail field, or clears it when
                        // the user or field is null, so the old field of a replaced user stops
                        // triggering rebinds.
                        updateRegistration(1, userImageThumbnail);
                        if (userImageThumbnail != null) {
                                // read user.imageThumbnail.get()
                                userGetImageThumbnail = userImageThumbnail.get();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {
                        if (user != null) {
                                // read user.fullName
                                userFullName = user.getFullName();
                        }
                        updateRegistration(2, userFullName);
                        if (userFullName != null) {
                                // read user.fullName.get()
                                fullNameUserValue = userFullName.get();
                        }
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // With a null chat both flags stay false, so the profile image, name and time all
                // become GONE and the time text is set to null.
                if (chat != null) {
                        // read chat.timeString
                        timeStringChatValue = chat.getTimeString();
                        // read chat.styleRequireTimeStamp
                        styleRequireTimeStampChat = chat.getStyleRequireTimeStamp();
                        // read chat.styleRequireProfile
                        styleRequireProfileChat = chat.getStyleRequireProfile();
                }
                if((dirtyFlags & 0x18L) != 0) {
                        if(styleRequireTimeStampChat) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }
                if((dirtyFlags & 0x18L) != 0) {
                        if(styleRequireProfileChat) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                }


                // read chat.styleRequireProfile ? View.VISIBLE : View.GONE
                profileVisibility = ((styleRequireProfileChat) ? (View.VISIBLE) : (View.GONE));
                // read chat.styleRequireTimeStamp ? View.VISIBLE : View.GONE
                timeVisibility = ((styleRequireTimeStampChat) ? (View.VISIBLE) : (View.GONE));
        }
        // One visibility value drives both the avatar and the name text, so they show or hide
        // together.
        if ((dirtyFlags & 0x18L) != 0) {
            this.profileImage.setVisibility(profileVisibility);
            this.nameText.setVisibility(profileVisibility);
            TextViewBindingAdapter.setText(this.timeText, timeStringChatValue);
            this.timeText.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs even when the user is null, passing a null thumbnail string to loadProfile.
            ProfileBindings.loadProfile(this.profileImage, userGetImageThumbnail);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, fullNameUserValue);
        }
    }

    //
    // getters and setters
    //
    
    public void setUser(UserViewModel user) {
            // Registering before storing makes slot 0 follow the new user. The thumbnail and name
            // slots move over on the next executeBindings.
            updateRegistration(0, user);
        this.user= user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public UserViewModel getUser() {
        return user;
    }
    /**
     * No registration is made here, so changes inside the chat are picked up only when setChat is
     * called again.
     */
    public void setChat(PeepRealmChat chat) {
        this.chat= chat;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_layout, 4);
        sViewsWithIds.put(R.id.imageview_emoticon, 5);
    }
    //use bindingComponent for data binding of 3rd party classes
    public static ChatEmoticonOtherBinding bind(View view, DataBindingComponent component) {
        // Rejects any view whose tag isn't this layout's marker, throwing a RuntimeException that
        // names the tag found.
        if (!"layout/chat_emoticon_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatEmoticonOtherBinding(component, view);
    }
}
