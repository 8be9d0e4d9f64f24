/*
 * Binds a system-message row, showing only the text of the item's chat message in a single text
 * view inside a constraint layout. setItem and invalidateAll mark bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits under the object lock before writing the
 * text. Nothing inside the item is observed, so a change there shows only after setItem or
 * invalidateAll is called again.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.manager.ChatMessage;
import co.alnoto.peeper.manager.ChattingMessageInfo;

public class SystemMessageCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view is found by id; the bindings array holds just the root at slot 0 and the message
     * text at slot 1.
     */
    private static final SparseIntArray viewIndexes = null;

    public final AppCompatTextView messageText;
    private final ConstraintLayout rootLayout;
    // item
    private ChattingMessageInfo mItem;
    // runtime
    private long mDirtyFlags = -1L;

    public SystemMessageCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexes);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (AppCompatTextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        // Schedules the first bind; with no item set, the text is cleared to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 8 is the item variable, the same id setItem notifies. Other ids return false, and
            // a value that is not a ChattingMessageInfo fails the cast.
            case 8:
                setItem((ChattingMessageInfo) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    public void setItem(ChattingMessageInfo item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super is given 0 observable slots, so no field change can arrive here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing in one locked step keeps a setItem that arrives during the bind
            // from being lost; it sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringItemChatMessageText = null;
        ChatMessage itemChatMessage = null;
        ChattingMessageInfo item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or a null chat message leaves the text null, which empties the view.
                if (item != null) {
                    // read item.chatMessage
                    itemChatMessage = item.getChatMessage();
                }


                if (itemChatMessage != null) {
                    // read item.chatMessage.text
                    javaLangStringItemChatMessageText = itemChatMessage.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, javaLangStringItemChatMessageText);
        }
    }
    public static SystemMessageCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with the open_chatting_system_message_cell layout tag is accepted;
        // anything else throws a RuntimeException with the tag found.
        if (!"layout/open_chatting_system_message_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SystemMessageCellBinding(bindingComponent, view);
    }

}
