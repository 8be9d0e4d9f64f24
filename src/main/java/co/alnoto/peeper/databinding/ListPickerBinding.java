/*
 * Wraps the list picker layout: a RecyclerView, a selector zone view and a selector info label.
 * Through inflate or bind, a view is checked against the layout tag, mapped into typed fields by
 * slot and given an initial rebind request. mDirtyFlags, guarded by the object lock, is the only
 * mutable state.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class ListPickerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three children take slots 1 to 3. picker_selector_zone is slot 2, which is why selectorZone
     * reads bindings[2].
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.picker_list, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.picker_selector_zone, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.picker_selector_info, 3);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * The list shows no content of its own; its adapter and items are supplied elsewhere.
     */
    public final android.support.v7.widget.RecyclerView list;
    public final android.support.v7.widget.AppCompatTextView selectorInfo;
    public final android.view.View selectorZone;

    public ListPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable local fields are declared.
        super(bindingComponent, root, 0);
        // A length of 4 covers three children plus the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag so only the stored binding remains on the root.
        this.rootLayout.setTag(null);
        this.list = (android.support.v7.widget.RecyclerView) bindings[1];
        this.selectorInfo = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.selectorZone = (android.view.View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the lone rebind bit and then schedules the rebind outside the lock.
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
        // No id is recognised, so callers always get false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed model exists, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flags in one locked step.
            mDirtyFlags = 0;
        }
    }
    public static ListPickerBinding inflate(android.view.LayoutInflater inflater) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ListPickerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the returned root view itself.
        return bind(inflater.inflate(co.alnoto.peeper.R.layout.view_list_picker, null, false), bindingComponent);
    }
    public static ListPickerBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Guards the casts in the constructor: a view without this exact tag throws.
        if (!"layout/view_list_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListPickerBinding(component, view);
    }
}
