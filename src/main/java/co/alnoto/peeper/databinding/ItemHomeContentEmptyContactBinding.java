/*
 * Wraps a placeholder row made of an auto-fitting text and a line view inside a root
 * ConstraintLayout. It exposes both for callers to configure. No variables are bound: the
 * constructor finds the views and tags the root, and each rebind merely resets the pending flag.
 * bind checks the root tag before building an instance.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

import me.grantland.widget.AutofitTextView;

public class ItemHomeContentEmptyContactBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // tv_home_item_empty_text becomes slot 1 and view_home_item_line slot 2, matching the
        // casts below.
        viewIdMap.put(R.id.tv_home_item_empty_text, 1);
        viewIdMap.put(R.id.view_home_item_line, 2);
    }

    public final AutofitTextView emptyText;
    private long dirtyFlags;
    public final View line;
    private final ConstraintLayout rootLayout;

    public ItemHomeContentEmptyContactBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // The count 3 covers the root at slot 0 and the two mapped views.
        Object[] views = mapBindings(component, view, 3, includedLayouts, viewIdMap);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        // Slot 1 must be an AutofitTextView in the layout, or this cast throws.
        this.emptyText = (AutofitTextView) views[1];
        this.line = (View) views[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit this class uses. Nonzero means a rebind is still owed.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so nothing is ever set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots registered, no field can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Only the flag is reset; no view is updated.
            this.dirtyFlags = 0;
        }
    }

    public static ItemHomeContentEmptyContactBinding bind(View view, DataBindingComponent component) {
        // Accepts only the root of this layout. Any other tag throws.
        if ("layout/item_home_content_empty_contact_0".equals(view.getTag())) {
            return new ItemHomeContentEmptyContactBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
