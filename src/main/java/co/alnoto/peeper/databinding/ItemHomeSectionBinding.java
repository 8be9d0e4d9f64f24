/*
 * Gives typed access to the views of a home section row that has no bound variables. The
 * constructor finds the fold icon, the title and the divider line by id, and the binding machinery
 * stays idle. setVariable accepts nothing and no field is observed. executeBindings only clears
 * the single invalidate bit 0x1, so hasPendingBindings turns false after the first pass.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeSectionBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.view_home_section_line, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.iv_home_section_fold, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_home_section_title, 3);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatImageView foldIcon;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView titleText;

    // Update Flags
    private long mDirtyFlags = -1L;
    public final View sectionLine;
    public ItemHomeSectionBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so no registration can ever reach onFieldChange, which returns
        // false.
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.foldIcon = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.sectionLine = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; it stands for a full invalidate.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id, including ids that other layouts accept, returns false here.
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
        // Clearing the flags is the whole bind, since no view depends on a variable.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemHomeSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag.
        if (!"layout/item_home_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeSectionBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
