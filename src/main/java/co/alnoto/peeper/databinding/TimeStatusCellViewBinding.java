/*
 * Holds references to a time-status cell's date text, time text and status icon, which are found
 * by id, together with a UserViewModel cell variable. setCell only stores the value, and
 * executeBindings clears the dirty flags without writing to any view, so the views are filled
 * through the public fields. The static inflate methods build the layout with no parent and pass
 * it through bind, which checks the root tag before constructing.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class TimeStatusCellViewBinding extends android.databinding.ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        includedLayouts = null;
    }
    private static final SparseIntArray viewsById;
    static {
        viewsById = new SparseIntArray();
        // These ids map to binding indices 1 to 3, the slots the constructor reads. Index 0 is the
        // tagged root layout.
        viewsById.put(R.id.tv_time_cell_date, 1);
        viewsById.put(R.id.tv_time_cell_time, 2);
        viewsById.put(R.id.iv_time_cell_status, 3);
    }
    public final android.support.v7.widget.AppCompatImageView statusIcon;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView dateText;
    public final android.support.v7.widget.AppCompatTextView timeText;
    private co.alnoto.peeper.http.model.UserViewModel mCell;

    public TimeStatusCellViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One registration slot (slot 0) is declared, which onFieldChange maps to the cell.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsById);
        this.statusIcon = (android.support.v7.widget.AppCompatImageView) bindings[3];
        // Only the root is tagged, so it is the only view whose tag is cleared; the three id-found
        // views keep theirs.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.timeText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit, so after invalidateAll hasPendingBindings reports true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch(variableId) {
                // Variable id 32 is the cell. Any other id returns false.
                case 32 :
                    setCell((co.alnoto.peeper.http.model.UserViewModel) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }

        return variableSet;
    }

    public void setCell(co.alnoto.peeper.http.model.UserViewModel Cell) {
        // The value is only stored here: no registration, dirty bit or rebind request follows from
        // assigning it.
        this.mCell = Cell;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCell((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCell(co.alnoto.peeper.http.model.UserViewModel Cell, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false after this pass, even
            // though no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cell
        flag 1 (0x2L): null
    flag mapping end*/

    public static TimeStatusCellViewBinding inflate(android.view.LayoutInflater inflater) {
        // Uses DataBindingUtil's default component as the binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TimeStatusCellViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller must add
        // the returned root view to a container itself.
        return bind(inflater.inflate(R.layout.time_status_cell_view, null, false), bindingComponent);
    }
    public static TimeStatusCellViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout throws a RuntimeException before any field is
        // read from it.
        if (!"layout/time_status_cell_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TimeStatusCellViewBinding(bindingComponent, view);
    }
}
