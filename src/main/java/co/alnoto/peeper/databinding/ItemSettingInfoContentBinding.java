/*
 * Holds the views of an info setting row: an arrow image plus a title and a subtitle text view
 * under a root RelativeLayout, all found by id. Nothing is bound. setVariable refuses every id,
 * onFieldChange returns false, and executeBindings does no more than clear the dirty flags.
 * Callers set the texts through the public fields. bind checks the root's layout tag before it
 * builds the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemSettingInfoContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The arrow, title and subtitle fill slots 1 to 3. With the root in slot 0, that makes
        // four slots.
        sViewsWithIds.put(R.id.iv_setting_arrow, 1);
        sViewsWithIds.put(R.id.tv_info_title, 2);
        sViewsWithIds.put(R.id.tv_info_sub_title, 3);
    }
    // views
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemSettingInfoContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are registered, because no model field is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.arrow = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Only the root has its tag cleared. The three id-mapped views keep theirs.
        this.root.setTag(null);
        this.subTitle = (TextView) bindings[3];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 keeps hasPendingBindings true until executeBindings zeroes the flags.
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
        // Every variable id is refused, so this returns false for any input.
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
            // Taking and clearing the flags is the entire pass, because nothing is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemSettingInfoContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view without exactly this tag causes a RuntimeException.
        if (!"layout/item_setting_info_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSettingInfoContentBinding(bindingComponent, view);
    }
}
