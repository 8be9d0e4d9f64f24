/*
 * Wraps a layout whose root view is the RecyclerView itself, so there is one slot and no id table.
 * It can be created either by inflate, which goes through DataBindingUtil with the calendar layout
 * resource, or by bind on an already inflated view that still carries its marker tag. It has no
 * variables, and each rebind only clears the dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentMemoriesCalendarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * A null table means no inner views have ids. mapBindings then fills only slot 0, the root.
     */
    private static final android.util.SparseIntArray viewIdMap = null;

    public final android.support.v7.widget.RecyclerView recyclerView;

    private long dirtyFlags = -1;

    public FragmentMemoriesCalendarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        // The root is the list, so slot 0 is cast straight to RecyclerView.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[0];
        // Clears the marker tag; bind() on this same view would now throw.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Delegates to the four-argument form with DataBindingUtil's default component.
     */
    public static FragmentMemoriesCalendarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMemoriesCalendarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMemoriesCalendarBinding>inflate(inflater, co.alnoto.peeper.R.layout.fragment_memories_calendar, root, attachToRoot, bindingComponent);
    }
    public static FragmentMemoriesCalendarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Compares against "layout/fragment_memories_calendar_0". A null or different tag throws
        // RuntimeException instead of building a binding.
        if (!"layout/fragment_memories_calendar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMemoriesCalendarBinding(bindingComponent, view);
    }
}
