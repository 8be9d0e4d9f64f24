/*
 * Wraps an inflated full_list_with_actionbar_with_done layout and exposes its RelativeLayout
 * action bar as a public field; the root LinearLayout is kept private. The static inflate and bind
 * methods create instances. bind checks the root view's tag before the constructor finds the views
 * through the static id table. No variables are declared, so setVariable and onFieldChange always
 * decline, and a rebind only clears the dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FullListWithActionbarWithDoneBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the action bar's view id to slot 1 of the array that mapBindings returns; slot 0
        // holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.actionbar, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout actionbar;

    public FullListWithActionbarWithDoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 2 covers slots 0 and 1, so a new entry in sViewsWithIds needs this count
        // raised to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was only needed to find it. Clearing it frees the tag, and setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.actionbar = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty bit this binding uses. It replaces whatever value was
            // there, including the all-ones start value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the dirty flags under the lock. There are no bound expressions, so nothing
     * else is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FullListWithActionbarWithDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is true,
     * and returns it typed as this binding.
     */
    public static FullListWithActionbarWithDoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FullListWithActionbarWithDoneBinding>inflate(inflater, R.layout.full_list_with_actionbar_with_done, root, attachToRoot, bindingComponent);
    }
    public static FullListWithActionbarWithDoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then goes through bind so the tag check still
     * runs.
     */
    public static FullListWithActionbarWithDoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.full_list_with_actionbar_with_done, null, false), bindingComponent);
    }
    public static FullListWithActionbarWithDoneBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not exactly this layout's marker string, including an untagged
     * view. The RuntimeException message names the tag that was found.
     */
    public static FullListWithActionbarWithDoneBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/full_list_with_actionbar_with_done_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FullListWithActionbarWithDoneBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
