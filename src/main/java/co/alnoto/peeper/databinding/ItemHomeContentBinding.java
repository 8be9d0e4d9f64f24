/*
 * Binds a row to a UserViewModel. The avatar gets the model's thumbnail string through
 * ProfileBindings, the name text gets the full name, and the icon gets one of three drawables
 * chosen by the image seen state. setModel registers the model and marks it dirty. Each
 * ObservableField read during executeBindings is registered in its own slot, so a later change
 * calls onFieldChange. That sets one dirty bit, and the next rebind updates only the views whose
 * mask contains that bit.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.ExtensionsKt;
import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHomeContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the social item is found by id, in slot 4. Slots 1 to 3 are the expression-bound views,
     * located through tags the layout gives them, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView avatar;
    public final ImageView icon;
    /**
     * Bits: 1 is the slot 0 field, 2 the slot 1 field, 4 the model, 8 the slot 3 field and 16 a
     * full invalidation. Bits from 0x20 up are set only inside executeBindings to steer the
     * drawable choice.
     */
    private long mDirtyFlags;
    private UserViewModel mModel;
    private final LinearLayout mboundView0;
    public final TextView name;
    public final LinearLayout socialItem;

    static {
        sViewsWithIds.put(R.id.ll_home_social_item, 4);
    }

    public ItemHomeContentBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots available to updateRegistration, numbered 0 to 3
        // as handled in onFieldChange.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.socialItem = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is part of every mask in executeBindings (0x15, 0x16, 0x1c), so invalidation
            // refreshes all three views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only this id is taken. The value must be a UserViewModel or null, or the cast
            // throws.
            case 32:
                setModel((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(UserViewModel Model) {
        // Registering in slot 2 replaces any listener on the previous model, so that model's
        // changes stop marking this binding dirty.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Observers of this binding are told the variable changed before the rebind applies the
        // new model's values.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 holds the thumbnail field
        // and slot 1 the full name field, whatever the handler names say.
        switch (localFieldId) {
            case 0:
                return onChangeNameField((ObservableField) object, fieldId);
            case 1:
                return onChangeSubtitleField((ObservableField) object, fieldId);
            case 2:
                return onChangeModel((UserViewModel) object, fieldId);
            case 3:
                return onChangeStatusField((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNameField(ObservableField<String> NameField, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole observable, sets the bit and returns true.
            // Other ids are ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSubtitleField(ObservableField<String> SubtitleField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeModel(UserViewModel Model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeStatusField(ObservableField<Integer> StatusField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 8 falls only in the 0x1c mask, so a seen-state change reselects the icon
                    // and leaves the avatar and name alone.
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock. A change arriving during the rebind
            // then sets fresh bits and schedules another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        boolean showGallery = false;
        String thumbnail = null;
        ObservableField<String> thumbnailField = null;
        String fullName = null;
        UserViewModel model = this.mModel;
        int seenState;
        // 0x1f covers all five low bits. With none set, no observable is re-read and seenState
        // stays 0.
        if ((dirtyFlags & 0x1f) != 0) {
            if ((dirtyFlags & 0x15) != 0) {
                // A null model leaves the field null, so slot 0 is unregistered and the avatar
                // receives a null thumbnail.
                if (model != null) {
                    thumbnailField = model.getImageThumbnail();
                }
                // Re-registering on each pass keeps slot 0 listening to whichever field the
                // current model returns.
                updateRegistration(0, thumbnailField);
                if (thumbnailField != null) {
                    thumbnail = thumbnailField.get();
                }
            }
            if ((dirtyFlags & 0x16) != 0) {
                ObservableField<String> fullNameField = model != null ? model.getFullName() : null;
                updateRegistration(1, fullNameField);
                fullName = fullNameField != null ? fullNameField.get() : null;
            }
            if ((dirtyFlags & 0x1c) != 0) {
                ObservableField<Integer> seenStateField = model != null ? model.getImageSeenState() : null;
                updateRegistration(3, seenStateField);
                // safeUnbox turns a null Integer into 0, so a missing model or an empty field
                // leads to the plain album icon.
                seenState = DynamicUtil.safeUnbox(seenStateField != null ? seenStateField.get() : null);
                // -1 shows the gallery entry icon, 0 the plain album icon, anything else the new-album icon
                showGallery = seenState == -1;
                if (showGallery) {
                    // Example: a seen state of -1 sets 0x40, so the album branch below is skipped.
                    // Any other value sets 0x20, and that branch picks the drawable.
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            } else {
                seenState = 0;
            }
        } else {
            seenState = 0;
        }
        Drawable drawable;
        if ((dirtyFlags & 0x20) != 0) {
            // Example: a seen state of 0 selects album_pic, while 3 selects album_pic_new.
            boolean plainAlbum = seenState == 0;
            if (plainAlbum) {
                dirtyFlags |= 0x100;
            } else {
                dirtyFlags |= 0x80;
            }
            drawable = plainAlbum ? getDrawableFromResource(icon, R.drawable.album_pic)
                    : getDrawableFromResource(icon, R.drawable.album_pic_new);
        } else {
            drawable = null;
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // In the gallery case drawable is still null from the skipped album branch, so this
            // assignment is what fills it.
            if (showGallery) {
                drawable = getDrawableFromResource(icon, R.drawable.enter_gallery);
            }
        } else {
            // Without bit 4, 8 or 16, the icon keeps its current image because the set below is
            // skipped as well.
            drawable = null;
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // Runs whenever the seen-state mask matched, so the icon also changes when only the
            // model was replaced.
            ExtensionsKt.setSrcDrawable(icon, drawable);
        }
        if ((dirtyFlags & 0x15) != 0) {
            // Reloads the avatar on a slot 0 change, a model change or an invalidation.
            ProfileBindings.loadProfileImage(avatar, thumbnail);
        }
        if ((dirtyFlags & 0x16) != 0) {
            // fullName is null when the model or its field is null.
            TextViewBindingAdapter.setText(name, fullName);
        }
    }

    public static ItemHomeContentBinding bind(View view, DataBindingComponent component) {
        // A root tagged for another layout is rejected with a RuntimeException naming its tag.
        if ("layout/item_home_content_0".equals(view.getTag())) {
            return new ItemHomeContentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
