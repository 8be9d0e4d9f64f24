/*
 * Binds one chat row so that its TextView shows the message of a PeepRealmChat. setChat and
 * setVariable store the chat and set bit 0x1. invalidateAll sets bit 0x2. Both then ask for a
 * rebind. executeBindings later takes and clears those bits under the lock, and it writes the
 * message when either bit was pending. bind checks the root view's tag before it builds the
 * binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.model.PeepRealmChat;

public class ItemRealmChatTestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The id-mapped view fills slot 2 of the three slots. The message view in slot 1 is not
        // listed here, and, like the root, it has its tag cleared after mapping.
        sViewsWithIds.put(R.id.ll_home_social_item, 2);
    }
    // views
    @NonNull
    public final LinearLayout llHomeSocialItem;
    @NonNull
    public final TextView message;
    @NonNull
    private final LinearLayout llRoot;
    // variables
    @Nullable
    private PeepRealmChat mRealmChat;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemRealmChatTestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are registered, so the chat is not watched. A change inside the chat
        // reaches the screen only after setChat or invalidateAll.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.llHomeSocialItem = (LinearLayout) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.message = (TextView) bindings[1];
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh. executeBindings tests mask 0x3, so this bit
                // rewrites the message just as a new chat would.
                mDirtyFlags = 2L;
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
        
            case 4 :
                // Id 4 is the only variable accepted. Any other id leaves the binding untouched
                // and returns false.
                setChat((PeepRealmChat) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setChat(@Nullable PeepRealmChat Chat) {
        this.mRealmChat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setChat that arrives while
            // binding runs keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PeepRealmChat realmChat = mRealmChat;
        String chatMessage = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // When no chat is set, chatMessage stays null and null is handed to the text view.
                if (realmChat != null) {
                    chatMessage = realmChat.getMessage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.message, chatMessage);
        }
    }
    public static ItemRealmChatTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag. Any other tag, or none, ends in a
        // RuntimeException.
        if (!"layout/item_realm_chat_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRealmChatTestBinding(bindingComponent, view);
    }
}
