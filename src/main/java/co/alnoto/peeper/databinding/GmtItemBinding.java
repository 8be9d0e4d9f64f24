/*
 * Holds the views of a time-zone list row: a root container and two text views found by id, with
 * no bound variables. All three are public fields for callers to fill in, and binding passes only
 * clear the invalidate-all flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

import me.grantland.widget.AutofitTextView;

public class GmtItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two id-only views, placed at indices 1 and 2 of the bindings array after the root at
        // index 0.
        sViewsWithIds.put(R.id.tv_gmt_city, 1);
        sViewsWithIds.put(R.id.tv_gmt, 2);
    }

    public final AutofitTextView gmtCityText;
    public final TextView gmtText;
    private long dirtyFlags = -1L;
    /**
     * Public here, so callers can reach the row container directly.
     */
    public final RelativeLayout rootLayout;

    public GmtItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because no variable is bound.
        super(bindingComponent, root, 0);
        // Three entries: the root and the two text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gmtCityText = (AutofitTextView) bindings[2];
        this.gmtText = (TextView) bindings[1];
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

    public static GmtItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root carries this layout's tag.
        if (!"layout/item_gmt_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GmtItemBinding(bindingComponent, view);
    }
}
