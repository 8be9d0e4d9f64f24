/*
 * Holds references to a section row's title text and divider line. The constructor maps them once
 * through the static id table, and bind() rejects a root with the wrong tag. With no variables,
 * executeBindings only clears the dirty flags.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

@SuppressWarnings("all")
public class CommonSectionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 of the mapped array is the root, so two ids need an array size of 3.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_home_section_line, 1);
        viewsWithIds.put(R.id.tv_home_section_title, 2);
    }

    public final android.support.v7.widget.AppCompatTextView titleText;
    public final android.view.View divider;
    private final ConstraintLayout rootLayout;
    /**
     * -1 marks a binding as pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public CommonSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.divider = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is this layout's only flag, the full-rebind bit.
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
        boolean variableSet = true;
            // No variable id is accepted, so this always returns false.
            variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags under the lock is all a pass does, which makes hasPendingBindings
            // false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static CommonSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's marker, null included, throws a
        // RuntimeException.
        if (!"layout/item_common_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonSectionBinding(bindingComponent, view);
    }
}
