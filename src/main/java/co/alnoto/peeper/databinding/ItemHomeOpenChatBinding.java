/*
 * Binds an open-chat row to a UserViewModel by loading an avatar image from the model's username.
 * The model is watched in slot 1 and its username field in slot 0. A change to either, or a full
 * invalidate, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then reads the
 * current username, re-registers slot 0 on that field, and hands the string and the avatar view to
 * ProfileBindings.loadProfileImage. The name, status and line views are only exposed as fields.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.http.model.UserViewModel;

public class ItemHomeOpenChatBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expression go in slots 2 to 4; the avatar in slot 1 is found by
        // its binding tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.user_name, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.chat_status, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.bottom_line, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatTextView chatStatus;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView userName;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final android.view.View bottomLine;
    // variables
    @Nullable
    private UserViewModel mUserModel;

    // Update Flags
    private long mDirtyFlags = -1L;
    
    public ItemHomeOpenChatBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for userModel.username and 1 for userModel.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bottomLine = (android.view.View) bindings[4];
        this.chatStatus = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The avatar is the only child written by a binding, so it is the only child whose lookup
        // tag is cleared.
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.userName = (android.support.v7.widget.AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit, part of the 0x7 mask that executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 32 is accepted; other ids return false.
        boolean variableSet = true;
            switch (variableId) {
                case 32 :
                    setUserModel((UserViewModel) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setUserModel(@Nullable UserViewModel UserModel) {
        // Slot 1 moves to the new model first, so a later whole-model change sets 0x2 through
        // onChangeModel.
        updateRegistration(1, UserModel);
        this.mUserModel = UserModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1 and slot 1 to 0x2; a non-zero fieldId changes no flags and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserModelUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserModel((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserModelUsername(android.databinding.ObservableField<java.lang.String> UserModelUsername, int fieldId) {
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
    private boolean onChangeUserModel(UserViewModel UserModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock so changes made during this pass set bits for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> userModelUsername = null;
        UserViewModel userModel = mUserModel;
        java.lang.String userModelUsernameLoadProfileImageUserModelUsernameGet = null;

        // 0x7 takes in every bit, so any username change, model change or invalidate redoes the
        // image load.
        if ((dirtyFlags & 0x7L) != 0) {


                if (userModel != null) {
                    // read userModel.username
                    userModelUsername = userModel.getUsername();
                }
                // Re-pointed each pass so slot 0 watches the username field of the current model.
                updateRegistration(0, userModelUsername);


                if (userModelUsername != null) {
                    // read userModel.username.get()
                    userModelUsernameLoadProfileImageUserModelUsernameGet = userModelUsername.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The username is passed as it is, and it is null when the model, its field or the
            // value is missing; with flags 0x1 after a username edit, the image is loaded again
            // for the new name.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfileImage(this.avatar, userModelUsernameLoadProfileImageUserModelUsernameGet);
        }
    }

    public static ItemHomeOpenChatBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_home_open_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeOpenChatBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): userModel.username
        flag 1 (0x2L): userModel
        flag 2 (0x4L): null
    flag mapping end*/
}
