/*
 * Wraps a calendar cell layout whose only view is its root LinearLayout, exposed as calendarCell.
 * It has no variables and no observed fields, so a binding pass does nothing beyond clearing the
 * dirty bits.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemMemoriesCalendarCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    public final android.widget.LinearLayout calendarCell;
    // variables
    private long mDirtyFlags = -1L;


    public ItemMemoriesCalendarCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so nothing here is listened to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
        this.calendarCell = (android.widget.LinearLayout) bindings[0];
        this.calendarCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Even with nothing to bind, this bit keeps hasPendingBindings true until the
                // first executeBindings clears it.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids are accepted, so every setVariable call reports false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only takes and clears the flags; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemMemoriesCalendarCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise bind throws.
        if (!"layout/item_memories_calendar_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesCalendarCellBinding(bindingComponent, view);
    }

}
