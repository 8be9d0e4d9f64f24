/*
 * Holds the views of one profile-edit setting row: a title, an id text, an EditText, a clickable
 * text and an image, all found by id under a root LinearLayout. Nothing is bound to a model.
 * setVariable refuses every id, onFieldChange returns false, and executeBindings only clears the
 * dirty flags. Callers read and fill the views through the public fields. bind checks the root's
 * layout tag before it builds the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemSettingEditProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The five views take slots 1 to 5, and slot 0 is the root. That is why six slots are
        // passed to mapBindings.
        sViewsWithIds.put(R.id.tv_edit_profile, 1);
        sViewsWithIds.put(R.id.tv_edit_profile_id, 2);
        sViewsWithIds.put(R.id.et_edit_profile, 3);
        sViewsWithIds.put(R.id.tv_edit_profile_click, 4);
        sViewsWithIds.put(R.id.iv_edit_profile, 5);
    }
    // views
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView editImage;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView clickText;
    @NonNull
    public final TextView idText;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemSettingEditProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable slots, so model changes never trigger a rebind here.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewsWithIds);
        this.editText = (EditText) bindings[3];
        this.editImage = (ImageView) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // Only the root tag is cleared. The five id-mapped views keep their tags.
        this.root.setTag(null);
        this.title = (TextView) bindings[1];
        this.clickText = (TextView) bindings[4];
        this.idText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 keeps hasPendingBindings true until the next executeBindings clears it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is rejected, so this returns false for all input.
        boolean variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all this pass does, because no view receives a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemSettingEditProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view without exactly this tag causes a RuntimeException.
        if (!"layout/item_setting_edit_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettingEditProfileBinding(bindingComponent, view);
    }
}
