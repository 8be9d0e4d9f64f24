/*
 * Binds the open chat layout and keeps two views in step with a user model: the title shows the
 * model's full name, and the owner avatar is loaded from its thumbnail string. setModel registers
 * the model as observed local field 0, and executeBindings registers the model's two observable
 * strings as local fields 1 and 2. A change in any of these three sets its own dirty bit through
 * onFieldChange. The next rebind reads those bits and refreshes only the views whose inputs
 * changed. Every other view is handed out as a plain field.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.UserViewModel;

public class ActivityOpenChattingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 24 are plain id lookups. Slots 0 to 2 (root, avatar and title) are not listed
        // here, and the constructor clears their tags after mapBindings fills them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_chatting_background_view, 3);
        sViewsWithIds.put(R.id.open_chatting_layout, 4);
        sViewsWithIds.put(R.id.open_chatting_top_layout, 5);
        sViewsWithIds.put(R.id.photo_viewer_gradient_top, 6);
        sViewsWithIds.put(R.id.open_chatting_top_bar, 7);
        sViewsWithIds.put(R.id.open_chatting_close_button, 8);
        sViewsWithIds.put(R.id.open_chatting_close_button_owner, 9);
        sViewsWithIds.put(R.id.open_chatting_live_text, 10);
        sViewsWithIds.put(R.id.open_chatting_participants_count_layout, 11);
        sViewsWithIds.put(R.id.open_chatting_participants_count_icon, 12);
        sViewsWithIds.put(R.id.open_chatting_participants_count_text, 13);
        sViewsWithIds.put(R.id.open_chatting_option_button, 14);
        sViewsWithIds.put(R.id.open_chatting_owner_last_message, 15);
        sViewsWithIds.put(R.id.open_chatting_change_background_button, 16);
        sViewsWithIds.put(R.id.open_chatting_bottom_layout, 17);
        sViewsWithIds.put(R.id.open_chatting_gradient_bottom, 18);
        sViewsWithIds.put(R.id.open_chatting_container, 19);
        sViewsWithIds.put(R.id.open_chatting_message_input_view, 20);
        sViewsWithIds.put(R.id.open_chatting_send_button, 21);
        sViewsWithIds.put(R.id.open_chatting_end_view, 22);
        sViewsWithIds.put(R.id.open_chatting_end_text_view, 23);
        sViewsWithIds.put(R.id.open_chatting_end_close_button, 24);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView backgroundView;
    public final android.support.constraint.ConstraintLayout bottomLayout;
    public final android.support.v7.widget.AppCompatImageButton changeBackgroundButton;
    public final android.support.v7.widget.AppCompatImageButton closeButton;
    public final android.support.v7.widget.AppCompatButton closeButtonOwner;
    public final android.widget.FrameLayout container;
    public final android.support.v7.widget.AppCompatButton endCloseButton;
    public final android.support.v7.widget.AppCompatTextView endTextView;
    public final android.widget.LinearLayout endView;
    public final android.view.View gradientBottom;
    public final android.support.constraint.ConstraintLayout layout;
    public final android.support.v7.widget.AppCompatTextView liveText;
    public final android.support.v7.widget.AppCompatEditText messageInput;
    public final android.support.v7.widget.AppCompatImageButton optionButton;
    public final android.support.v7.widget.AppCompatTextView ownerLastMessage;
    public final android.support.v7.widget.AppCompatTextView titleText;
    public final de.hdodenhof.circleimageview.CircleImageView ownerAvatar;
    public final android.support.v7.widget.AppCompatImageView participantsIcon;
    public final android.widget.LinearLayout participantsLayout;
    public final android.support.v7.widget.AppCompatTextView participantsCount;
    public final android.support.v7.widget.AppCompatImageButton sendButton;
    public final android.support.constraint.ConstraintLayout topBar;
    public final android.support.constraint.ConstraintLayout topLayout;
    public final android.view.View gradientTop;
    public final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private UserViewModel mModel;

    public ActivityOpenChattingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // There are three observed local fields: the model and its full-name and thumbnail fields.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.backgroundView = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.bottomLayout = (android.support.constraint.ConstraintLayout) bindings[17];
        this.changeBackgroundButton = (android.support.v7.widget.AppCompatImageButton) bindings[16];
        this.closeButton = (android.support.v7.widget.AppCompatImageButton) bindings[8];
        this.closeButtonOwner = (android.support.v7.widget.AppCompatButton) bindings[9];
        this.container = (android.widget.FrameLayout) bindings[19];
        this.endCloseButton = (android.support.v7.widget.AppCompatButton) bindings[24];
        this.endTextView = (android.support.v7.widget.AppCompatTextView) bindings[23];
        this.endView = (android.widget.LinearLayout) bindings[22];
        this.gradientBottom = (android.view.View) bindings[18];
        this.layout = (android.support.constraint.ConstraintLayout) bindings[4];
        this.liveText = (android.support.v7.widget.AppCompatTextView) bindings[10];
        this.messageInput = (android.support.v7.widget.AppCompatEditText) bindings[20];
        this.optionButton = (android.support.v7.widget.AppCompatImageButton) bindings[14];
        this.ownerLastMessage = (android.support.v7.widget.AppCompatTextView) bindings[15];
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        // The tags on the slot-0 to slot-2 views are cleared once those views are mapped.
        this.titleText.setTag(null);
        this.ownerAvatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.ownerAvatar.setTag(null);
        this.participantsIcon = (android.support.v7.widget.AppCompatImageView) bindings[12];
        this.participantsLayout = (android.widget.LinearLayout) bindings[11];
        this.participantsCount = (android.support.v7.widget.AppCompatTextView) bindings[13];
        this.sendButton = (android.support.v7.widget.AppCompatImageButton) bindings[21];
        this.topBar = (android.support.constraint.ConstraintLayout) bindings[7];
        this.topLayout = (android.support.constraint.ConstraintLayout) bindings[5];
        this.gradientTop = (android.view.View) bindings[6];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is the full-rebind bit. It matches every mask in executeBindings, so the
            // title and avatar both refresh.
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        switch (variableId) {
            // Variable id 16 is the model. Any other id falls through to false, which tells the
            // caller this layout does not use that variable.
            case 16 :
                setModel((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return variableSet;
    }

    public void setModel(co.alnoto.peeper.http.model.UserViewModel Model) {
        // Moves the observer on local field 0 to the new model, so later changes in the replaced
        // model no longer reach this binding.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks a replaced model, which sends both the name path and the thumbnail
            // path through the next rebind.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 16 to listeners of this binding before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order of registration: 0 comes from setModel, and 1 and 2
        // come from executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 1 :
                return onChangeModelFullName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelThumbImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(co.alnoto.peeper.http.model.UserViewModel Model, int fieldId) {
        switch (fieldId) {
            // A fieldId of 0 means some property of the model changed, so it is treated the same
            // as a new model.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelFullName(android.databinding.ObservableField<java.lang.String> ModelFullName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x2 is set only when the name's value changes, so only the title path
                    // runs again.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelThumbImage(android.databinding.ObservableField<java.lang.String> ModelThumbImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x4 is set only when the thumbnail changes, so only the avatar path runs
                    // again.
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
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelFullNameGet = null;
        co.alnoto.peeper.http.model.UserViewModel model = mModel;
        java.lang.String modelThumbImageGet = null;
        android.databinding.ObservableField<java.lang.String> modelThumbImage = null;
        android.databinding.ObservableField<java.lang.String> modelFullName = null;

        // The mask 0xf covers all four flags, so any dirty state enters this block.
        if ((dirtyFlags & 0xfL) != 0) {
            // The mask 0xb is 0x8 | 0x2 | 0x1: a full rebind, a new model or a changed name. For
            // example, when only the thumbnail changed the flags are 0x4, and 0x4 & 0xb is 0, so
            // the name is not read again.
            if ((dirtyFlags & 0xbL) != 0) {
                if (model != null) {
                    // read model.fullName
                    modelFullName = model.getFullName();
                }
                // Registering again on each pass keeps local field 1 on the current model's name
                // field. With a null model this is called with null, so a replaced model's field
                // is no longer observed.
                updateRegistration(1, modelFullName);

                if (modelFullName != null) {
                    // read model.fullName.get()
                    modelFullNameGet = modelFullName.get();
                }
            }
            // The mask 0xd is 0x8 | 0x4 | 0x1. For example, a name-only change gives 0x2 & 0xd =
            // 0, so the avatar is left alone.
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.thumbImage
                    modelThumbImage = model.getImageThumbnail();
                }
                // Like the name field above, this keeps local field 2 on the current model's
                // thumbnail field.
                updateRegistration(2, modelThumbImage);

                if (modelThumbImage != null) {
                    // read model.thumbImage.get()
                    modelThumbImageGet = modelThumbImage.get();
                }
            }
        }
        // The title is written under the same mask that read the name. When the model or its field
        // is null, the title receives null.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelFullNameGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // loadProfile receives null when the model or its thumbnail field is missing.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.ownerAvatar, modelThumbImageGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.fullName
        flag 2 (0x4L): model.thumbImage
        flag 3 (0x8L): null
    flag mapping end*/
    public static ActivityOpenChattingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Returns a new binding only for a view tagged with this layout's marker; a null or
        // different tag throws with that tag in the message.
        if (!"layout/activity_open_chatting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOpenChattingBinding(bindingComponent, view);
    }
}
