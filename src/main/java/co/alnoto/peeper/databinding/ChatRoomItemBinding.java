/*
 * Binds a chat room list row to a user model (header name), a shared-image model (thumbnail,
 * avatar status, time-left title and its visibility) and a chat message (time and text). Setters
 * store a model, OR in a dirty bit and request a rebind. Observable sub-fields report changes
 * through onFieldChange, which ORs further bits. executeBindings snapshots and clears the bits,
 * then refreshes only the views whose mask meets them, re-registering listeners on the current
 * models' fields as it goes.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.ui2.ObservableValue2;
import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.PeepRealmChat;
import co.alnoto.peeper.model.PeepRealmChatRoom;

import me.grantland.widget.AutofitTextView;

@SuppressWarnings("all")
public class ChatRoomItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the divider and badge views, which have ids but no bindings, are listed here. The bound
     * views in slots 1 to 6 are found by mapBindings without an entry.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line, 7);
        viewsWithIds.put(R.id.ll_chat_room_badge, 8);
        viewsWithIds.put(R.id.tv_chat_room_badge, 9);
    }

    public final android.widget.ImageView thumbnail;
    public final android.widget.ImageView avatar;
    public final android.view.View divider;
    public final android.widget.LinearLayout badgeLayout;
    public final AutofitTextView badgeText;
    public final AutofitTextView timeText;
    public final TextView messageText;
    public final TextView titleText;
    public final TextView headerText;
    private final ConstraintLayout rootLayout;
    // variables
    private UserViewModel headerModel;
    private SharedImageViewModel roomModel;
    private PeepRealmChat chatMessage;
    private PeepRealmChatRoom chatRoom;
    /**
     * -1 sets every bit, so a binding counts as pending from construction onward.
     */
    private long dirtyFlags = -1;

    public ChatRoomItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable slots, local field ids 0 to 5, used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.thumbnail = (android.widget.ImageView) bindings[1];
        // Bound views have their tags cleared after mapping, while the divider and badge views
        // keep theirs.
        this.thumbnail.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[2];
        this.avatar.setTag(null);
        this.divider = (android.view.View) bindings[7];
        this.badgeLayout = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeText = (AutofitTextView) bindings[9];
        this.timeText = (AutofitTextView) bindings[5];
        this.timeText.setTag(null);
        this.messageText = (android.widget.TextView) bindings[4];
        this.messageText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[6];
        this.titleText.setTag(null);
        this.headerText = (android.widget.TextView) bindings[3];
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit. Every top-level view mask in executeBindings includes
            // it, so after invalidation each view section runs once.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 25 :
                setHeaderModel((UserViewModel) variable);
                break;
            case 10 :
                setRoomModel((SharedImageViewModel) variable);
                break;
            case 4 :
                setChatMessage((PeepRealmChat) variable);
                break;
            case 5 :
                setChatRoom((PeepRealmChatRoom) variable);
                break;
            // An unknown id returns false, so the caller can tell this layout has no such
            // variable.
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHeaderModel(UserViewModel headerModel) {
        // Slot 0 observes the model object itself. updateRegistration drops the listener on the
        // previous model, and null just unregisters.
        updateRegistration(0, headerModel);
        this.headerModel = headerModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public UserViewModel getHeaderModel() {
        return headerModel;
    }

    public void setRoomModel(SharedImageViewModel roomModel) {
        // Slot 4 observes the room model. Its bit 0x10 is part of every roomModel mask in
        // executeBindings, so replacing the model refreshes the title, thumbnail, avatar and
        // visibility.
        updateRegistration(4, roomModel);
        this.roomModel = roomModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setChatMessage(PeepRealmChat chatMessage) {
        // The message isn't observed, so later changes to its fields appear only when this setter
        // runs again or the binding is invalidated.
        this.chatMessage = chatMessage;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setChatRoom(PeepRealmChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each handler ORs bit 1 <<
        // slot. Slot 1 is roomModel.timeLeftText, slot 2 headerModel.fullName, slot 3
        // roomModel.linkThumbnail and slot 5 roomModel.state, whatever the handler names say.
        switch (localFieldId) {
            case 0 :
                return onHeaderModelChanged((UserViewModel) object, fieldId);
            case 1 :
                return onRoomTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onHeaderNameChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onRoomStatusChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onRoomModelChanged((SharedImageViewModel) object, fieldId);
            case 5 :
                return onRoomStateChanged((ObservableValue2<SharedImageViewModel.ImageStatus>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-object change, sets the bit and returns true. Any specific property
     * id returns false and schedules nothing.
     */
    private boolean onHeaderModelChanged(UserViewModel HeaderModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRoomTitleChanged(ObservableField<String> RoomTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onHeaderNameChanged(ObservableField<String> HeaderName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRoomStatusChanged(ObservableField<String> RoomStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRoomModelChanged(SharedImageViewModel RoomModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRoomStateChanged(ObservableValue2<SharedImageViewModel.ImageStatus> RoomState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so a change during this pass
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        co.alnoto.peeper.http.model.UserViewModel headerModel = this.headerModel;
        ObservableField<String> headerModelFullName = null;
        co.alnoto.peeper.model.PeepRealmChat chatMessage = this.chatMessage;
        java.lang.String ChatMessageTimeString = null;
        co.alnoto.peeper.http.model.SharedImageViewModel roomModel = this.roomModel;
        java.lang.String headerModelFullNameGet = null;
        java.lang.String ChatRoomTitleGet = null;
        java.lang.String ChatMessageMessage = null;
        java.lang.String roomModelLinkThumbnailGet = null;
        co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus roomModelStateGet = null;
        boolean roomModelStateGetImageStatusNormal = false;

        // 0x105 covers a full rebind, headerModel or its fullName. For example, a fullName update
        // sets 0x4, and 0x4 & 0x105 is nonzero, so only this block and the headerText update run.
        if ((dirtyFlags & 0x105L) != 0) {
                if (headerModel != null) {
                    // read headerModel.fullName
                    headerModelFullName = headerModel.getFullName();
                }
                // Registration runs even when the field is null, so the listener on the previous
                // model's field is removed.
                updateRegistration(2, headerModelFullName);
                if (headerModelFullName != null) {
                    // read headerModel.fullName.get()
                    headerModelFullNameGet = headerModelFullName.get();
                }
        }
        // 0x140 is the full rebind or a new chat message. A null message leaves both strings null,
        // and that null is then set as the text.
        if ((dirtyFlags & 0x140L) != 0) {
                if (chatMessage != null) {
                    // read ChatMessage.timeString
                    ChatMessageTimeString = chatMessage.getTimeString();
                    // read ChatMessage.message
                    ChatMessageMessage = chatMessage.getMessage();
                }
        }
        // 0x13a joins the three room sub-blocks below. Each inner mask pairs roomModel (0x10) and
        // the full rebind (0x100) with one field bit: 0x2 title, 0x8 thumbnail, 0x20 state.
        if ((dirtyFlags & 0x13aL) != 0) {
            if ((dirtyFlags & 0x112L) != 0) {
                ObservableField<String> roomModelTimeLeftText = null;
                if (roomModel != null) {
                    // read roomModel.timeLeftText
                    roomModelTimeLeftText = roomModel.getTimeLeftText();
                }
                // ChatRoomTitleGet receives the value of roomModel.timeLeftText, and that value is
                // what titleText shows.
                updateRegistration(1, roomModelTimeLeftText);
                if (roomModelTimeLeftText != null) {
                    // read roomModel.timeLeftText.get()
                    ChatRoomTitleGet = roomModelTimeLeftText.get();
                }
            }
            if ((dirtyFlags & 0x118L) != 0) {
                ObservableField<String> roomModelLinkThumbnail = null;
                if (roomModel != null) {
                    // read roomModel.linkThumbnail
                    roomModelLinkThumbnail = roomModel.getLinkThumbnail();
                }
                updateRegistration(3, roomModelLinkThumbnail);
                if (roomModelLinkThumbnail != null) {
                    // read roomModel.linkThumbnail.get()
                    roomModelLinkThumbnailGet = roomModelLinkThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x130L) != 0) {
                co.alnoto.peeper.ui2.ObservableValue2<SharedImageViewModel.ImageStatus> roomModelState = null;
                if (roomModel != null) {
                    // read roomModel.state
                    roomModelState = roomModel.getState();
                }
                updateRegistration(5, roomModelState);
                if (roomModelState != null) {
                    // read roomModel.state.get()
                    roomModelStateGet = roomModelState.get();
                }
                // read roomModel.state.get() == ImageStatus.normal
                roomModelStateGetImageStatusNormal = (roomModelStateGet) == (SharedImageViewModel.ImageStatus.normal);
                if((dirtyFlags & 0x130L) != 0) {
                    if(roomModelStateGetImageStatusNormal) {
                            // The bits 0x400 and 0x200 are set only on this local copy and record
                            // which branch ran. 0x200 gates the expired check below.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        // read roomModel.state.get() == ImageStatus.expired
        boolean roomModelStateGetImageStatusExpired = false;
        // Evaluated only when the state is not normal. A normal state skips it and leaves expired
        // false.
        if ((dirtyFlags & 0x200L) != 0) {
                roomModelStateGetImageStatusExpired = (roomModelStateGet) == (SharedImageViewModel.ImageStatus.expired);
        }

        // the title is shown only for normal or expired rooms
        int titleTextVisibility = 0;
        if ((dirtyFlags & 0x130L) != 0) {
                // Example: an expired state gives normal false and expired true, so the title is
                // VISIBLE. Any other state, null included, gives INVISIBLE, which keeps the
                // title's layout space.
                boolean roomModelStateNormalOrExpired = roomModelStateGetImageStatusNormal ? true : roomModelStateGetImageStatusExpired;
            if((dirtyFlags & 0x130L) != 0) {
                if(roomModelStateNormalOrExpired) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                titleTextVisibility = ((roomModelStateNormalOrExpired) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x118L) != 0) {
            // The thumbnail reloads on a full rebind, a new roomModel or a linkThumbnail change. A
            // null URL is passed through as is.
            ImageBindings.loadSharedImage(this.thumbnail, roomModelLinkThumbnailGet);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // The avatar gets the whole roomModel, which may be null. The 0x110 mask leaves out
            // 0x20, so a state change alone doesn't refresh it.
            ImageBindings.setImageStatus(this.avatar, roomModel);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, ChatMessageTimeString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, ChatMessageMessage);
        }
        // Title text and title visibility follow different masks: the text changes with
        // timeLeftText, the visibility with state.
        if ((dirtyFlags & 0x112L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ChatRoomTitleGet);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerModelFullNameGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): roomModel.timeLeftText
        flag 2 (0x4L): headerModel.fullName
        flag 3 (0x8L): roomModel.linkThumbnail
        flag 4 (0x10L): roomModel
        flag 5 (0x20L): roomModel.state
        flag 6 (0x40L): chatMessage
        flag 8 (0x100L): null
        flag 9 (0x200L): roomModel.state.get() != ImageStatus.normal
        flag 10 (0x400L): roomModel.state.get() == ImageStatus.normal
        flag 11 (0x800L): titleText invisible
        flag 12 (0x1000L): titleText visible
    flag mapping end*/
    public static ChatRoomItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's marker, including a null tag, throws before
        // anything is built.
        if (!"layout/item_chatroom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatRoomItemBinding(bindingComponent, view);
    }
}
