/*
 * Holds the views of a guide popup's button row: a constraint root and a confirm text view found
 * by id, with no bound variables or expressions. Binding passes only clear the invalidate-all
 * flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class GuidePopupButtonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The confirm text view has an id but no expression, so it is found by id at index 1.
        sViewsWithIds.put(R.id.confirm, 1);
    }

    public final AppCompatTextView confirmText;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public GuidePopupButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because no variable is bound.
        super(bindingComponent, root, 0);
        // Two entries: the root at 0, found by binding tag, and the confirm text at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.confirmText = (AppCompatTextView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        long dirtyFlags = 0;
        // The mask is read and cleared under the lock. No view takes a value from it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static GuidePopupButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag.
        if (!"layout/item_guide_popup_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuidePopupButtonBinding(bindingComponent, view);
    }
}
