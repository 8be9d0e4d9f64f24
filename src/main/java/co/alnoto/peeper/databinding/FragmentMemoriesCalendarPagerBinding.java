/*
 * Wraps a layout whose root is a single ViewPager, so the whole binding is one slot and no id
 * table. Instances come from inflate, through DataBindingUtil with the pager layout resource, or
 * from bind on a view still carrying the layout's marker tag. There are no variables, so the dirty
 * flag only tracks whether the queued first rebind has run.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class FragmentMemoriesCalendarPagerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Null because no child view has an id; mapBindings fills only slot 0.
     */
    private static final android.util.SparseIntArray viewIdMap = null;

    public final android.support.v4.view.ViewPager viewPager;

    private long dirtyFlags = -1;

    public FragmentMemoriesCalendarPagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        // Slot 0 is the root itself, cast to ViewPager.
        this.viewPager = (android.support.v4.view.ViewPager) bindings[0];
        // Removes the marker that bind() looks for, so the view cannot be bound a second time
        // through bind().
        this.viewPager.setTag(null);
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
     * Uses DataBindingUtil's default component, then follows the same path as the four-argument
     * overload.
     */
    public static FragmentMemoriesCalendarPagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMemoriesCalendarPagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMemoriesCalendarPagerBinding>inflate(inflater, co.alnoto.peeper.R.layout.fragment_memories_calendar_pager, root, attachToRoot, bindingComponent);
    }
    public static FragmentMemoriesCalendarPagerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only "layout/fragment_memories_calendar_pager_0"; any other tag, null included,
        // throws RuntimeException.
        if (!"layout/fragment_memories_calendar_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMemoriesCalendarPagerBinding(bindingComponent, view);
    }
}
