/*
 * Wraps a diary title row: a ConstraintLayout root holding a title text view and an edit image
 * button, which are found by id and exposed for callers to fill and wire up. There are no
 * variables or observed fields, so executeBindings only clears the dirty bits.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemMemoriesDaiaryTitleCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The title and edit views have no binding expressions, so they are located by id into slots 1
     * and 2.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.memories_daiary_title, 1);
        viewIds.put(R.id.memories_daiary_title_edit, 2);
    }
    // views
    private final android.support.constraint.ConstraintLayout root;
    public final android.support.v7.widget.AppCompatTextView titleText;
    public final android.support.v7.widget.AppCompatImageButton editButton;
    // variables
    private long mDirtyFlags = -1L;


    public ItemMemoriesDaiaryTitleCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since nothing here is bound.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the edit button at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.editButton = (android.support.v7.widget.AppCompatImageButton) bindings[2];
        // root here is the View parameter, which shadows the field of the same name. Both refer to
        // the view placed in slot 0.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemMemoriesDaiaryTitleCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise bind throws.
        if (!"layout/item_memories_daiary_title_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesDaiaryTitleCellBinding(bindingComponent, view);
    }

}
