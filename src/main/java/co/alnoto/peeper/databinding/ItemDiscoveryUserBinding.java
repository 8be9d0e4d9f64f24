/*
 * Binds one discovery user item, a circular avatar and a name text, from a UserViewModel. The
 * model and its two observable fields (image thumbnail and short name) each have a listener slot
 * and a dirty bit. Changes OR bits into mDirtyFlags and request a rebind. executeBindings takes a
 * copy of the bits and clears them, registers listeners again on the model's current fields, and
 * updates only the view whose inputs changed. The left and right weight views are found by id and
 * only exposed as fields.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemDiscoveryUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * left_weight and right_weight take slots 3 and 4, after the root (0), avatar (1) and name
     * (2).
     */
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.left_weight, 3);
        viewsWithIds.put(R.id.right_weight, 4);
    }
    // views
    public final android.view.View leftWeightView;
    public final android.support.constraint.ConstraintLayout mboundView0;
    public final android.support.v7.widget.AppCompatTextView nameText;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    public final android.view.View rightWeightView;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUserModel;

    public ItemDiscoveryUserBinding(DataBindingComponent bindingComponent, View root) {
        // Three listener slots: 0 image thumbnail, 1 short name, 2 the user model.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.leftWeightView = (android.view.View) bindings[3];
        this.nameText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.rightWeightView = (android.view.View) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the "all" bit and is included in each mask below (0xf, 0xd, 0xe).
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            // Only id 32 is accepted. A value of the wrong type throws ClassCastException at the
            // cast.
            case 32:
                setUserModel((co.alnoto.peeper.http.model.UserViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserModel(co.alnoto.peeper.http.model.UserViewModel userModel) {
        updateRegistration(2, userModel);
        this.mUserModel = userModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes both the avatar and the
            // name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = onChangeUserModelImageThumbnail((ObservableField<String>) object, fieldId);
                break;
            case 1:
                changed = onChangeUserModelShortName((ObservableField<String>) object, fieldId);
                break;
            case 2:
                changed = onChangeUserModel((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    private boolean onChangeUserModelImageThumbnail(ObservableField<String> userModelImageThumbnail, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserModelShortName(ObservableField<String> userModelShortName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserModel(co.alnoto.peeper.http.model.UserViewModel userModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userModelImageThumbnailGet = null;
        java.lang.String userModelShortNameGet = null;
        co.alnoto.peeper.http.model.UserViewModel userModel = mUserModel;

        // 0xf is any of the three source bits or the full-invalidate bit.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is thumbnail (0x1), model (0x4) and all (0x8), so a change to the short name
            // alone skips this block.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> userModelImageThumbnail = null;
                if (userModel != null) {
                    // read userModel.imageThumbnail()
                    userModelImageThumbnail = userModel.getImageThumbnail();
                }
                // Points slot 0 at the field the current model returns. With a null model this
                // drops the listener and the thumbnail stays null.
                updateRegistration(0, userModelImageThumbnail);
                if (userModelImageThumbnail != null) {
                    userModelImageThumbnailGet = userModelImageThumbnail.get();
                }
            }
            // 0xe is short name (0x2), model and all. Example: if only the short name changed,
            // dirtyFlags is 0x2. Then 0x2 & 0xd is 0, so the avatar is not reloaded, while 0x2 &
            // 0xe is nonzero, so the name is updated.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> userModelShortName = null;
                if (userModel != null) {
                    // read userModel.shortName()
                    userModelShortName = userModel.getShortName();
                }
                updateRegistration(1, userModelShortName);
                if (userModelShortName != null) {
                    userModelShortNameGet = userModelShortName.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The text is null when the model or its short-name field is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userModelShortNameGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the thumbnail string, which may be null, to loadProfile.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatarImage, userModelImageThumbnailGet);
        }
    }

    public static ItemDiscoveryUserBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must name this layout, or an exception is thrown.
        if (!"layout/item_discovery_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryUserBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
