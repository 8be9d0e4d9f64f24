/*
 * Keeps references to the views of a settings shipping row: a title, a value label and an editable
 * input inside its own container, all mapped once from the inflated tree. It declares no variables
 * and observes nothing, so callers read and write these views directly. bindView checks the root
 * tag before constructing the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class SettingShippingBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final EditText shippingInput;
    public final ConstraintLayout inputLayout;
    public final ConstraintLayout shippingRoot;
    public final TextView titleText;
    public final TextView valueText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_shipping_title, 1);
        sViewsWithIds.put(R.id.setting_shipping_input_layout, 2);
        sViewsWithIds.put(R.id.setting_shipping_input, 3);
        // These indexes decide where each view sits in the mapped array; slot 0 is reserved for
        // the root.
        sViewsWithIds.put(R.id.setting_shipping_value_text, 4);
    }

    public SettingShippingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four views mapped by ID; the casts below depend on the
        // index assignments above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.shippingInput = (EditText) bindings[3];
        this.inputLayout = (ConstraintLayout) bindings[2];
        this.shippingRoot = (ConstraintLayout) bindings[0];
        this.shippingRoot.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.valueText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty bit and marks a rebind that has no values to update.
            this.mDirtyFlags = 1;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole rebind, and it is what lets hasPendingBindings return
        // false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SettingShippingBinding bindView(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws instead of being cast to the
        // wrong structure.
        if ("layout/item_setting_shipping_0".equals(view.getTag())) {
            return new SettingShippingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
