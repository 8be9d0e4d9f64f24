/*
 * Shows a user's profile header in settings: an avatar, a formatted username title and a full-name
 * subtitle, all read from a UserViewModel. setData registers the model in slot 0. executeBindings
 * then registers its username, full-name and thumbnail fields in slots 1–3, so a later change to
 * one field marks only that field's dirty bit. onFieldChange sends each change callback to its own
 * handler, and each set bit schedules a rebind that touches only the views that depend on it.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

public class SettingMainHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private UserViewModel data;
    /**
     * Dirty bits: 1 the model, 2 username, 4 full name, 8 thumbnail, 16 everything; the starting
     * value of -1 sets every bit until the first rebind clears them.
     */
    private long mDirtyFlags = -1;
    public final CircleImageView avatar;
    private final AutofitTextView title;
    private final RelativeLayout headerRoot;
    public final AutofitTextView subtitle;

    public SettingMainHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Four observable slots: slot 0 is the model, and slots 1–3 are its username, full-name
        // and thumbnail fields, matching the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // No views are mapped by ID, so slots 0–3 are filled from tagged views: the root, the
        // avatar, the subtitle and the title.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.headerRoot = (RelativeLayout) bindings[0];
        this.headerRoot.setTag(null);
        this.title = (AutofitTextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (AutofitTextView) bindings[2];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone passes every mask test in executeBindings, so the first rebind fills in
            // all three views.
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
        switch (variableId) {
            // Variable id 14 is the only id accepted; any other id returns false, which tells the
            // caller the variable was not set.
            case 14:
                setData((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setData(UserViewModel Data) {
        // Registering before storing moves slot 0's listener from the old model to the new one;
        // passing a null model just drops the listener.
        updateRegistration(0, Data);
        this.data = Data;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public UserViewModel getData() {
        return this.data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration, so each case casts the
        // object to the type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeData((UserViewModel) object, fieldId);
            case 1:
                return onChangeUserName((ObservableField) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField) object, fieldId);
            case 3:
                return onChangeAvatarUrl((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(UserViewModel Data, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the bit; any other id returns false, and no rebind is
            // requested.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeUserName(ObservableField<String> UserName, int fieldId) {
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

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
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

    private boolean onChangeAvatarUrl(ObservableField<String> AvatarUrl, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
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
        String displayName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserViewModel data = this.data;
        ObservableField<String> observableField;
        String dataGetAvatarUrlGet = null;
        String userName = null;
        String userNameGet = null;
        // Each mask combines a field's own bit with bits 1 and 16 (19 = 16|2|1 for username, 21 =
        // 16|4|1 for full name, 25 = 16|8|1 for thumbnail). Replacing the model therefore re-reads
        // every field, while a single field change re-reads only that field.
        if ((31 & dirtyFlags) != 0) {
            if ((19 & dirtyFlags) != 0) {
                if (data != null) {
                    observableField = data.getUsername();
                } else {
                    observableField = null;
                }
                // Registering again on each pass points slot 1 at the current model's field, or
                // clears it when the model is null.
                updateRegistration(1, observableField);
                if (observableField != null) {
                    userNameGet = (String) observableField.get();
                }
                // The format string is applied even when the model or its username is missing, in
                // which case it receives a null argument.
                userName = this.title.getResources().getString(R.string.MiniProfile_Format_UserName, userNameGet);
            }
            if ((21 & dirtyFlags) != 0) {
                if (data != null) {
                    observableField = data.getFullName();
                } else {
                    observableField = null;
                }
                updateRegistration(2, observableField);
                if (observableField != null) {
                    displayName = (String) observableField.get();
                }
            }
            if ((25 & dirtyFlags) != 0) {
                if (data != null) {
                    observableField = data.getImageThumbnail();
                } else {
                    observableField = null;
                }
                updateRegistration(3, observableField);
                if (observableField != null) {
                    dataGetAvatarUrlGet = (String) observableField.get();
                }
            }
        }
        // The view updates use the same masks as the reads above, so a view is written only when
        // its value was just recomputed.
        if ((25 & dirtyFlags) != 0) {
            ProfileBindings.loadProfile(this.avatar, dataGetAvatarUrlGet);
        }
        if ((19 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, userName);
        }
        if ((21 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, displayName);
        }
    }

    public static SettingMainHeaderBinding bindView(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for the settings header layout is accepted; anything else throws, and
        // the message includes the actual tag.
        if ("layout/item_setting_main_header_0".equals(view.getTag())) {
            return new SettingMainHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
