/*
 * Binds one chat row for another user's message: a PeepRealmChat supplies the message and time
 * texts, and a UserViewModel supplies the name and profile image. Each setter stores its value,
 * ORs its own dirty bit, notifies listeners and requests a rebind. Bit 0x1 is the chat, 0x2 the
 * user and 0x4 invalidate-all. executeBindings then clears the flags and pushes all four values at
 * once, writing null into every view whose source is missing.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ChatMessageOtherBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 hold profileImage, nameText, messageText and timeText, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.message_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    public final android.widget.TextView nameText;
    public final android.widget.TextView messageText;
    public final android.widget.TextView timeText;
    // variables
    private co.alnoto.peeper.model.PeepRealmChat mChatMessage;
    /**
     * The user shown in the row. Its name and thumbnail are read once per rebind.
     */
    private co.alnoto.peeper.http.model.UserViewModel mItem;

    public ChatMessageOtherBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed here means this binding registers no observed fields. Changes inside the
        // chat or user are shown only after a setter or invalidateAll triggers a rebind.
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each cast must match the layout. profile_image has to be a CircleImageView, or
        // construction throws ClassCastException.
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.nameText = (android.widget.TextView) bindings[2];
        this.messageText = (android.widget.TextView) bindings[3];
        this.timeText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 sits above the two variable bits, so a new binding starts with flags 0x4.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 goes to the chat and id 32 to the user. Any other id returns false, and a value of
        // the wrong type throws ClassCastException in the cast.
        switch (variableId) {
            case 4:
                setChatMessage((co.alnoto.peeper.model.PeepRealmChat) variable);
                return true;
            case 32:
                setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setChatMessage(co.alnoto.peeper.model.PeepRealmChat chatMessage) {
        this.mChatMessage = chatMessage;
        synchronized(this) {
            // Sets only the chat bit. For example, flags 0x4 become 0x5 if the first rebind has
            // not run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.PeepRealmChat getChatMessage() {
        return mChatMessage;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel item) {
        this.mItem = item;
        synchronized(this) {
            // Sets only the user bit. Calling both setters on a cleared binding gives 0x1 | 0x2 =
            // 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 32 before the rebind is scheduled.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock lets bits set by a setter during the rebind trigger a later
            // one instead of being lost.
            mDirtyFlags = 0;
        }
        // Copies both variables into locals so each is read once and a null check and its use see
        // the same object.
        co.alnoto.peeper.model.PeepRealmChat chat = mChatMessage;
        co.alnoto.peeper.http.model.UserViewModel user = mItem;
        // All four views are written whichever bits were set. A null chat sets the message and
        // time texts to null.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, chat != null ? chat.getMessage() : null);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, chat != null ? chat.getTimeString() : null);
        // A null user gives a null name, and loadProfile receives a null thumbnail.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, user != null ? user.getFullName().get() : null);
        co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.profileImage, user != null ? user.getImageThumbnail().get() : null);
    }

    public static ChatMessageOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates chat_message_other through DataBindingUtil, which attaches to root only when
        // asked.
        return android.databinding.DataBindingUtil.<ChatMessageOtherBinding>inflate(inflater, R.layout.chat_message_other, root, attachToRoot, bindingComponent);
    }
    public static ChatMessageOtherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageOtherBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parentless inflate passes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.chat_message_other, null, false), bindingComponent);
    }
    public static ChatMessageOtherBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageOtherBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view with a null or different tag, including a root already bound here.
        if (!"layout/chat_message_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMessageOtherBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
