/*
 * Holds the view references for a list header built from a RelativeLayout root with a TextView
 * found by id. The layout has no variables and no observed fields, so binding only clears the
 * dirty flags. The static bind method checks the root tag first.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemViewerListHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The description view has no binding expression and is reached only through this id, at
        // array slot 1.
        sViewsWithIds.put(R.id.tv_viewer_target_desc, 1);
    }
    // views
    @NonNull
    public final TextView descText;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemViewerListHeaderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observer slots, since this layout observes nothing.
        super(bindingComponent, root, 0);
        // Two views: the root at slot 0 and descText at slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descText = (TextView) bindings[1];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call returns false.
        boolean variableSet = false;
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
            // Clearing the flags is the whole pass; no view is written, and hasPendingBindings
            // turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemViewerListHeaderBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag.
        if (!"layout/item_viewer_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewerListHeaderBinding(bindingComponent, view);
    }
}
