/*
 * Binds the new_item_chat_user layout to one UserViewModel: a LinearLayout root holding a
 * CircleImageView and a TextView. setUser, or setVariable with id 32, stores the model, sets a
 * dirty bit and schedules a rebind. executeBindings then copies the user's full name into nameText
 * and passes the thumbnail value to ProfileBindings.loadProfile for profileImage. The inflate and
 * bind factories reach the tag-checked constructor, whose invalidateAll queues the first pass.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class NewItemChatUserBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two ids to slots 1 and 2 of the array that mapBindings returns; the root takes
        // slot 0, which gives the count of 3 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    public final android.widget.TextView nameText;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUser;

    public NewItemChatUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.nameText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll sets bit 0x2, separate from the 0x1 bit that setUser sets; either bit
            // makes the flags nonzero and so counts as pending.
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
        switch (variableId) {
            // The value is cast without a check, so passing anything other than a UserViewModel
            // throws ClassCastException; any other id returns false.
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to this binding's listeners under the same id, 32, that setVariable
        // accepts.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    /**
     * Returns false for every field, and nothing here registers on the user's values. A later
     * change to the name or thumbnail therefore reaches the views only after another setUser or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are not tested, so every pass rebinds both views from the current mUser. With
        // a null user both values become null; for example, after setUser(null) nameText shows no
        // text, and loadProfile receives null.
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, user != null ? user.getFullName().get() : null);
        co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.profileImage, user != null ? user.getImageThumbnail().get() : null);
    }

    public static NewItemChatUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewItemChatUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NewItemChatUserBinding>inflate(inflater, R.layout.new_item_chat_user, root, attachToRoot, bindingComponent);
    }
    public static NewItemChatUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewItemChatUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.new_item_chat_user, null, false), bindingComponent);
    }
    public static NewItemChatUserBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewItemChatUserBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/new_item_chat_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewItemChatUserBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
