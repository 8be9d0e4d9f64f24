/*
 * Shows the day-header string of a calendar header model in the header cell's TextView. setHeader
 * or a catch-all change notification from the model sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings then reads getDayHeader() from the current model and writes it to the text view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemMemoriesCalendarHeaderCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    private final android.widget.LinearLayout headerLayout;
    private final android.widget.TextView headerText;
    // variables
    private co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel mHeader;
    private long mDirtyFlags = -1L;


    public ItemMemoriesCalendarHeaderCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: the LinearLayout root at 0 and the text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.headerText = (android.widget.TextView) bindings[1];
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 selects the header model; anything else returns false.
        if (9 == variableId) {
            setHeader((co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel Header) {
        // Listener slot 0 is moved to the new model first, so its notifications reach
        // onHeaderChange.
        updateRegistration(0, Header);
        this.mHeader = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 9 as changed to observers of this binding.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChange((co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderChange(co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel Header, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the catch-all change id, marks the model dirty; other property ids
            // are ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.controller.calendar.MemoriesCalendarHeaderCell.UIModel header = mHeader;
        java.lang.String headerDayHeader = null;

        // 0x3 covers both a model change and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // getDayHeader() is not observed on its own, so a new string appears only after
                // the model announces a change. A null model leaves headerDayHeader null, and null
                // is written.
                if(header != null) {
                    // read header.dayHeader
                    headerDayHeader = header.getDayHeader();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerDayHeader);
        }
    }
    public static ItemMemoriesCalendarHeaderCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise bind throws.
        if (!"layout/item_memories_calendar_header_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesCalendarHeaderCellBinding(bindingComponent, view);
    }

}
