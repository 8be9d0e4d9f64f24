/*
 * Shows a calendar title model's month text in titleText, listening both to the model and to its
 * month ObservableField. Bit 0x1 marks the model as replaced or changed, 0x2 marks the month field
 * as changed, and 0x4 is a full refresh. On any of these, executeBindings re-attaches slot 1 to
 * the current month field and writes its value.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemMemoriesCalendarTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = null;
    // views
    private final android.widget.LinearLayout titleLayout;
    public final android.support.v7.widget.AppCompatTextView titleText;
    // variables
    private co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel mTitle;
    private long mDirtyFlags = -1L;


    public ItemMemoriesCalendarTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the title model and 1 for its month field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.titleLayout = (android.widget.LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; the 0x7 mask in executeBindings includes it.
                mDirtyFlags = 0x4L;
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
        // Variable id 30 selects the title model; any other id returns false.
        if (30 == variableId) {
            setTitle((co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel Title) {
        // Slot 0 follows the new model, so the model's own change notifications reach
        // onTitleChange.
        updateRegistration(0, Title);
        this.mTitle = Title;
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
                return onTitleChange((co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel) object, fieldId);
            case 1 :
                // Slot 1 is the month field attached in executeBindings, so its set() calls arrive
                // here.
                return onTitleTextChange((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChange(co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel Title, int fieldId) {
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
    private boolean onTitleTextChange(android.databinding.ObservableField<String> TitleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 alone satisfies mask 0x7, so a month change rewrites the text
                        // without the model being reset.
                        mDirtyFlags |= 0x2L;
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
        co.alnoto.peeper.controller.calendar.MemoriesCalendarTitleCell.UIModel title = mTitle;
        android.databinding.ObservableField<String> iTitleMonth = null;
        java.lang.String titleMonthGet = null;

        // All three bits share one mask, because the month text is the only bound value.
        if ((dirtyFlags & 0x7L) != 0) {


                if(title != null) {
                    // read title.month
                    iTitleMonth = title.getMonth();
                }
                // Re-attaching on each pass keeps slot 1 on the month field of the current model.
                // After the model is replaced, changes to the old model's field no longer reach
                // this binding.
                updateRegistration(1, iTitleMonth);


                // A null model or a null field leaves titleMonthGet null, and that null is written
                // to the view as it is.
                if(iTitleMonth != null) {
                    // read title.month.get()
                    titleMonthGet = iTitleMonth.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleMonthGet);
        }
    }
    public static ItemMemoriesCalendarTitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise bind throws.
        if (!"layout/item_memories_calendar_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesCalendarTitleBinding(bindingComponent, view);
    }

}
