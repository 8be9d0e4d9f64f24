/*
 * Binds the empty-ranking layout: it maps the root and the emptyText view, binds no variable and
 * observes nothing, so each binding pass only clears the dirty bits.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemRankingEmptyBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray idToIndex = new android.util.SparseIntArray();
    // bit set of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1;
    private final android.support.constraint.ConstraintLayout root;
    public final android.support.v7.widget.AppCompatTextView emptyText;

    static {
        // emptyText has no binding expression and is found by id into slot 1 of a two-entry array.
        idToIndex.put(R.id.ranking_empty_text, 1);
    }

    public ItemRankingEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots are reserved, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, idToIndex);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.emptyText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit only makes hasPendingBindings report work until the first pass clears
                // it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // With no variables, every id falls to default and returns false.
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits is the pass's only effect; no view is written.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static ItemRankingEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, or a RuntimeException naming the actual
        // tag is thrown.
        if (!"layout/item_ranking_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankingEmptyBinding(bindingComponent, view);
    }

}
