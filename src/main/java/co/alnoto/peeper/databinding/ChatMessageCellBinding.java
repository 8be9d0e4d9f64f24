/*
 * Binds one chat-message row: a ChattingMessageInfo item supplies the sender's nickname,
 * profile-picture URL and message text, which go into two text views and a circular avatar.
 * Setting the item or invalidating marks a bit in a shared dirty-flag word and requests a rebind.
 * executeBindings later takes and clears that word under the object lock and writes the values to
 * the views. Nothing inside the item is watched, so a later change to its fields reaches the views
 * only after setItem or invalidateAll is called again.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.manager.ChatMessage;
import co.alnoto.peeper.manager.ChattingMessageInfo;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatMessageCellBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout ids of the three views that carry no data to slots 4 to 6 of the bindings
     * array. Slots 0 to 3 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.open_chatting_message_owner_background, 4);
        viewIndexes.put(R.id.open_chatting_message_margin_top, 5);
        viewIndexes.put(R.id.open_chatting_message_margin_bottom, 6);
    }
    public final AppCompatTextView messageText;
    public final View marginBottomView;
    public final View marginTopView;
    public final View ownerBackgroundView;
    public final AppCompatTextView nameText;
    public final CircleImageView avatarImage;
    private final ConstraintLayout rootLayout;
    // item
    private ChattingMessageInfo mItem;
    // runtime
    private long mDirtyFlags = -1L;

    public ChatMessageCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 7 views into one array, with the root at slot 0 and the ids from viewIndexes at
        // their slots. Each cast below depends on the layout putting that view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexes);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (AppCompatTextView) bindings[3];
        this.messageText.setTag(null);
        this.marginBottomView = (View) bindings[6];
        this.marginTopView = (View) bindings[5];
        this.ownerBackgroundView = (View) bindings[4];
        this.nameText = (AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled even if setItem is never called; with
        // no item they get null text and a null avatar URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending item bit is replaced; 0x2 alone
            // already refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the constructor's invalidation until executeBindings has taken the
            // flags.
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
            // Id 8 is the item variable, the same id setItem passes to notifyPropertyChanged. Any
            // other id is refused with false, and a value of another type fails the cast with a
            // ClassCastException.
            case 8:
                setItem((ChattingMessageInfo) variable);
                return true;
            default:
                variableSet = false;
        }
        return variableSet;
    }
    public void setItem(ChattingMessageInfo item) {
        // The item is stored before the flag is set, so the rebind that follows sees the new
        // reference.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots to super, so there is no registration for a
        // change to arrive on.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setItem arriving during this
            // bind sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String javaLangStringItemChatMessageText = null;
        String javaLangStringItemSenderProfileUrl = null;
        String javaLangStringItemSenderNickname = null;
        ChattingMessageInfo item = mItem;
        ChatMessage itemChatMessage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, so both texts are cleared and the
                // avatar loader gets null. A null chat message clears only the message text.
                if (item != null) {
                    // read item.senderProfileUrl
                    javaLangStringItemSenderProfileUrl = item.getSenderProfileUrl();
                    // read item.senderNickname
                    javaLangStringItemSenderNickname = item.getSenderNickname();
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
            TextViewBindingAdapter.setText(this.nameText, javaLangStringItemSenderNickname);
            // The URL, possibly null, is handed to ProfileBindings.loadProfile, which fills the
            // circular avatar.
            ProfileBindings.loadProfile(this.avatarImage, javaLangStringItemSenderProfileUrl);
        }
    }
    public static ChatMessageCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the open_chatting_message_cell layout tag. Any other view, including
        // one with no tag, is refused with a RuntimeException that shows the tag it found.
        if (!"layout/open_chatting_message_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatMessageCellBinding(bindingComponent, view);
    }

}
