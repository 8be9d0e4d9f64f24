/*
 * Holds typed references to two guidelines, three plain views and six text views of a counts cell,
 * and binds no data to them. The constructor maps the whole tree into a twelve-slot array once and
 * keeps every mapped view. Callers fill the text themselves through the public fields. With no
 * variables or observed fields, executeBindings only clears the dirty flags.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.R;

public class ItemMemoriesInfoCellBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_left, 1);
        sViewsWithIds.put(R.id.guideline_right, 2);
        sViewsWithIds.put(R.id.line_center_left, 3);
        sViewsWithIds.put(R.id.line_center_right, 4);
        sViewsWithIds.put(R.id.memories_count_view_info, 5);
        sViewsWithIds.put(R.id.memories_count_view, 6);
        sViewsWithIds.put(R.id.memories_count_showed_info, 7);
        sViewsWithIds.put(R.id.memories_count_showed, 8);
        sViewsWithIds.put(R.id.memories_count_chat_info, 9);
        sViewsWithIds.put(R.id.memories_count_chat, 10);
        // Ids map to slots 1 through 11. With the root at slot 0 that makes the twelve slots
        // passed to mapBindings, and each field below reads the slot its id was given here.
        sViewsWithIds.put(R.id.line, 11);
    }
    // views
    public final android.support.constraint.Guideline guidelineLeft;
    public final android.support.constraint.Guideline guidelineRight;
    public final View lineLayout;
    public final View lineCenterLeft;
    public final View lineCenterRight;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView memoriesCountChat;
    public final android.support.v7.widget.AppCompatTextView memoriesCountChatInfo;
    public final android.support.v7.widget.AppCompatTextView memoriesCountShowed;
    public final android.support.v7.widget.AppCompatTextView memoriesCountShowedInfo;
    public final android.support.v7.widget.AppCompatTextView memoriesCountView;
    public final android.support.v7.widget.AppCompatTextView memoriesCountViewInfo;

    public ItemMemoriesInfoCellBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot indices follow sViewsWithIds, not field order: memoriesCountView is slot 6 and
        // memoriesCountViewInfo is slot 5. Adding a view therefore needs a new id entry, a larger
        // count here and a matching cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.guidelineLeft = (android.support.constraint.Guideline) bindings[1];
        this.guidelineRight = (android.support.constraint.Guideline) bindings[2];
        // Slot 11 comes from R.id.line, the last id registered above.
        this.lineLayout = (View) bindings[11];
        this.lineCenterLeft = (View) bindings[3];
        this.lineCenterRight = (View) bindings[4];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that bind() checks, after the root has been mapped.
        this.rootLayout.setTag(null);
        this.memoriesCountChat = (android.support.v7.widget.AppCompatTextView) bindings[10];
        this.memoriesCountChatInfo = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.memoriesCountShowed = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.memoriesCountShowedInfo = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.memoriesCountView = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.memoriesCountViewInfo = (android.support.v7.widget.AppCompatTextView) bindings[5];
        setRootTag(root);
        // Sets the single flag 0x1 and requests a rebind. Since no expressions exist, that rebind
        // changes no view.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is refused.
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
            // Reading and clearing under the lock means a concurrent invalidateAll sets fresh
            // flags rather than being lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ItemMemoriesInfoCellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag names another layout before its children are cast.
        if (!"layout/item_memories_info_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemoriesInfoCellBinding(bindingComponent, view);
    }
}
