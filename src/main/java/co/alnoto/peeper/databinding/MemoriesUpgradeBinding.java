/*
 * Binds the memories upgrade layout, a ConstraintLayout root holding one text view for used days.
 * bind or inflate checks the root's layout tag, and the constructor fetches both views by slot and
 * requests a first rebind. There are no variables, so the dirty flag only marks that a rebind is
 * pending.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class MemoriesUpgradeBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One child, memories_used_days, in slot 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.memories_used_days, 1);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatTextView daysText;
    public final android.support.constraint.ConstraintLayout rootLayout;

    public MemoriesUpgradeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the days label.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.daysText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tag that bind matched against.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single rebind bit before requestRebind schedules the work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // No ids are handled.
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
            dirtyFlags = mDirtyFlags;
            // Clears under the lock shared with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    public static MemoriesUpgradeBinding inflate(android.view.LayoutInflater inflater) {
        // Same as the two-argument form, but with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MemoriesUpgradeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, so the caller adds the root to a container.
        return bind(inflater.inflate(co.alnoto.peeper.R.layout.view_memories_upgrade, null, false), bindingComponent);
    }
    public static MemoriesUpgradeBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root tagged for this layout is accepted, and anything else throws.
        if (!"layout/view_memories_upgrade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemoriesUpgradeBinding(component, view);
    }
}
