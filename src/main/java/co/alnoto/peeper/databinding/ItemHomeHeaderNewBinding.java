/*
 * Holds typed references to the views of the new home header layout and stores a UserViewModel and
 * a Peep for callers. No view is written from these variables. The setters only keep the
 * reference, and executeBindings just takes and clears the dirty bits, so callers fill the views
 * through the public fields themselves. getUserModel returns whatever was last stored, which may
 * be null.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeHeaderNewBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view is reached by id here, in slots 1 to 6; only the root is found without
        // one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_header_title, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.home_recommend_button, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_header_peeping, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.view_home_header_count_line, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_header_friends, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_header_friends_count, 6);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton recommendButton;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView friendsLabel;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView friendsCountText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView peepingLabel;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView titleText;
    // variables
    @Nullable
    private co.alnoto.peeper.http.model.UserViewModel mUserModel;
    @Nullable
    private co.alnoto.peeper.model.Peep mPeep;

    // Update Flags
    private long mDirtyFlags = -1L;
    public final android.view.View countLine;
    
    public ItemHomeHeaderNewBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, which onFieldChange treats as the user model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.recommendButton = (android.support.v7.widget.AppCompatButton) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's lookup tag is cleared.
        this.rootLayout.setTag(null);
        this.friendsLabel = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.friendsCountText = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.peepingLabel = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.countLine = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full invalidate; it keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Id 32 stores the user model and 17 the peep; other ids return false and store nothing.
        boolean variableSet = true;
            switch (variableId) {
            case 32 :
                setUserModel((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            case 17 :
                setPeep((co.alnoto.peeper.model.Peep) variable);
                    break;

            default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    // Only stores the model; no rebind is requested.
    public void setUserModel(@Nullable co.alnoto.peeper.http.model.UserViewModel UserModel) {
        this.mUserModel = UserModel;
    }

    public co.alnoto.peeper.http.model.UserViewModel getUserModel() {
        return this.mUserModel;
    }

    /**
     * Like setUserModel, this stores the peep without flagging or rebinding.
     */
    public void setPeep(@Nullable co.alnoto.peeper.model.Peep Peep) {
        this.mPeep = Peep;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported on slot 0 with fieldId 0 sets bit 0x1; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserModel((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserModel(co.alnoto.peeper.http.model.UserViewModel UserModel, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Consumes the flags under the lock so hasPendingBindings reads false afterwards; no view
        // is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    public static ItemHomeHeaderNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag.
        if (!"layout/item_home_header_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeHeaderNewBinding(bindingComponent, view);
    }
}
