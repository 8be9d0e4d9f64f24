/*
 * Binds a one-line system chat row: the message text of a PeepRealmChat is shown in a single
 * TextView. setChatMessage stores the chat, sets bit 0x1, notifies listeners and requests a
 * rebind, while invalidateAll uses bit 0x2. executeBindings clears both bits under the lock and
 * then writes the message, or null when no chat is set. The factories inflate or wrap a root and
 * check its layout tag before the constructor maps the one child.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ChatMessageSystemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The message TextView takes slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.message_text, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView messageText;
    // variables
    private co.alnoto.peeper.model.PeepRealmChat mChatMessage;

    public ChatMessageSystemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to the superclass means no observed fields. A message changed inside the
        // same chat object shows only after setChatMessage or invalidateAll runs again.
        super(bindingComponent, root, 0);
        // Two slots cover the root and the message text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's plain tag makes a second bind on the same view fail.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if message_text is not a TextView.
        this.messageText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x2 because 0x1 belongs to the chat variable. A new binding starts with flags
            // 0x2.
            mDirtyFlags = 0x2L;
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
        // Only id 4 is accepted. Other ids return false, and a non-PeepRealmChat value throws in
        // the cast.
        switch (variableId) {
            case 4:
                setChatMessage((co.alnoto.peeper.model.PeepRealmChat) variable);
                return true;
        }
        return false;
    }

    public void setChatMessage(co.alnoto.peeper.model.PeepRealmChat chatMessage) {
        // Assigned before the lock. The following rebind reads it after taking the lock in
        // executeBindings.
        this.mChatMessage = chatMessage;
        synchronized(this) {
            // ORs in 0x1, so pending flags 0x2 become 0x3, and executeBindings zeroes them either
            // way.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 4 are told before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.PeepRealmChat getChatMessage() {
        return mChatMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and clear happen in one step so a concurrent setter's bit survives into the
            // next rebind.
            mDirtyFlags = 0;
        }
        // Read once into a local so the null check and the getMessage call use the same object.
        co.alnoto.peeper.model.PeepRealmChat chat = mChatMessage;
        // Written on every rebind regardless of which bit was set. A null chat passes null text.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, chat != null ? chat.getMessage() : null);
    }

    public static ChatMessageSystemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageSystemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates chat_message_system and attaches it only if attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<ChatMessageSystemBinding>inflate(inflater, R.layout.chat_message_system, root, attachToRoot, bindingComponent);
    }
    public static ChatMessageSystemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageSystemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs the bind tag check.
        return bind(inflater.inflate(R.layout.chat_message_system, null, false), bindingComponent);
    }
    public static ChatMessageSystemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatMessageSystemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws a RuntimeException naming the actual tag.
        if (!"layout/chat_message_system_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMessageSystemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
