/*
 * Wraps the chat_emoticon_me layout and exposes its emoticon SimpleDraweeView, and it holds one
 * variable, a PeepRealmChat. setChat stores the chat, sets its dirty bit, notifies listeners and
 * requests a rebind. executeBindings only clears the flags and never reads the chat, so the image
 * is not set by this class and callers load it through the public field. The bit layout is 0x1 for
 * the chat and 0x2 for invalidate-all.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ChatEmoticonMeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The emoticon view takes slot 1, and slot 0 is the root.
        sViewsWithIds.put(R.id.emoticon_image, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView emoticonImage;
    // variables
    private co.alnoto.peeper.model.PeepRealmChat mChat;

    public ChatEmoticonMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots cover the root and the emoticon image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, so binding the same root again fails the tag check.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if emoticon_image in the layout is not a SimpleDraweeView.
        this.emoticonImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses 0x2 because bit 0x1 belongs to the chat variable. A new binding therefore
            // starts with flags 0x2.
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
        // Id 4 is the only variable handled, and any other id returns false. An object of the
        // wrong type for id 4 throws ClassCastException in the cast.
        switch (variableId) {
            case 4:
                setChat((co.alnoto.peeper.model.PeepRealmChat) variable);
                return true;
        }
        return false;
    }

    public void setChat(co.alnoto.peeper.model.PeepRealmChat chat) {
        // Stored outside the lock. Only the flag update below is synchronized.
        this.mChat = chat;
        synchronized(this) {
            // ORs in bit 0x1 instead of overwriting. Calling setChat on a new binding before any
            // rebind leaves the flags at 0x2 | 0x1 = 0x3, and executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 4 hear about the change before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.PeepRealmChat getChat() {
        return mChat;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields of the chat.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock keeps a concurrent setChat bit from
            // being lost. No view is updated afterwards, so a new chat does not change the image
            // here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ChatEmoticonMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatEmoticonMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates chat_emoticon_me through DataBindingUtil, which attaches to root only if asked.
        return android.databinding.DataBindingUtil.<ChatEmoticonMeBinding>inflate(inflater, R.layout.chat_emoticon_me, root, attachToRoot, bindingComponent);
    }
    public static ChatEmoticonMeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatEmoticonMeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind so a parentless inflate still passes the tag check.
        return bind(inflater.inflate(R.layout.chat_emoticon_me, null, false), bindingComponent);
    }
    public static ChatEmoticonMeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatEmoticonMeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, and so does a root already bound here, whose tag was
        // cleared.
        if (!"layout/chat_emoticon_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatEmoticonMeBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
