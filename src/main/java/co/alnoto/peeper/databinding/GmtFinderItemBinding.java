/*
 * Holds the views of a time-zone search row: a text input and a cancel container, both found by
 * id, with no bound variables. Binding passes only reset the invalidate-all flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.alnoto.peeper.R;

public class GmtFinderItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The input goes to index 1 and the cancel container to index 2 of the bindings array.
        // Index 0 is the root.
        sViewsWithIds.put(R.id.et_find_timezone, 1);
        sViewsWithIds.put(R.id.rl_btn_cancel, 2);
    }

    public final RelativeLayout cancelButton;
    public final EditText timezoneInput;
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public GmtFinderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because no variable is bound.
        super(bindingComponent, root, 0);
        // Three entries: the root, the input and the cancel container.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.timezoneInput = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // setTag is called only on the root, the one view found by binding tag.
        this.rootLayout.setTag(null);
        this.cancelButton = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidate-all is the only flag, and executeBindings only clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and cleared under the lock. No view takes a value from it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static GmtFinderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag.
        if (!"layout/item_gmt_finder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GmtFinderItemBinding(bindingComponent, view);
    }
}
