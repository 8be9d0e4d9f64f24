/*
 * Binds a single RxListEmptyCell that is itself the layout root. A ListType set through
 * setCellType or setVariable id 29 is pushed into the cell with setType on the next binding pass.
 * The setter marks bit 0x1 and requests a rebind, and executeBindings applies the stored type
 * whenever that bit or the invalidate bit 0x2 is set.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.common.view.ListType;
import co.alnoto.peeper.common.view.RxListEmptyCell;

public class LayoutEmptyListViewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the only view is the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RxListEmptyCell emptyCell;
    // variables
    private ListType mCellType;

    private long mDirtyFlags = -1L;

    public LayoutEmptyListViewBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One view, the root cell, at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.emptyCell = (RxListEmptyCell) bindings[0];
        this.emptyCell.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit; it is still covered by the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            case 29 :
                setCellType((ListType) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCellType(@Nullable ListType CellType) {
        // No observer is registered, so changes inside a ListType are not tracked; only calling
        // this setter again triggers a rebind.
        this.mCellType = CellType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id, 29, that setVariable maps to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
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
        ListType cellType = mCellType;
        // 0x3 matches a new cell type (0x1) or invalidate (0x2). Either way the current value,
        // including null, is passed to setType.
        if ((dirtyFlags & 0x3L) != 0) {

            this.emptyCell.setType(cellType);
        }
    }


    @NonNull
    public static LayoutEmptyListViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view throws.
        if (!"layout/layout_empty_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEmptyListViewBinding(bindingComponent, view);
    }
}
