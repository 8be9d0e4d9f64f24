/*
 * Shows the day string of a calendar day-cell model in the cell's TextView. setDay and change
 * notifications from the model set bit 0x1, and invalidateAll sets 0x2. Once either bit is
 * present, executeBindings reads day.getDay() from the current model and writes it to dayText.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemMemoriesCalendarDayCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    public final co.alnoto.peeper.common.view.HadItemLinearLayout dayCell;
    public final android.widget.TextView dayText;
    // variables
    private co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel mDay;
    private long mDirtyFlags = -1L;


    public ItemMemoriesCalendarDayCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: the HadItemLinearLayout root at 0 and the day text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.dayCell = (co.alnoto.peeper.common.view.HadItemLinearLayout) bindings[0];
        this.dayCell.setTag(null);
        this.dayText = (android.widget.TextView) bindings[1];
        this.dayText.setTag(null);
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
        // Variable id 30 maps to the day model; any other id returns false.
        if (30 == variableId) {
            setDay((co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDay(co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel Day) {
        // Registers the listener before storing the model, so later notifications from it reach
        // onDayChange through slot 0.
        updateRegistration(0, Day);
        this.mDay = Day;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDayChange((co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onDayChange(co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel Day, int fieldId) {
        switch (fieldId) {
            // Only the catch-all fieldId 0 marks the model dirty.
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
        co.alnoto.peeper.controller.calendar.MemoriesCalendarDayCell.UIModel day = mDay;
        java.lang.String dayDay = null;

        // 0x3 covers a new or changed model and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                // getDay() is a plain read, not an observed field, so a new value shows only after
                // the model itself announces a change. With a null model, dayDay stays null and
                // that null is written to the view.
                if(day != null) {
                    // read day.day
                    dayDay = day.getDay();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayText, dayDay);
        }
    }
    public static ItemMemoriesCalendarDayCellBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise bind throws.
        if (!"layout/item_memories_calendar_day_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesCalendarDayCellBinding(bindingComponent, view);
    }

}
