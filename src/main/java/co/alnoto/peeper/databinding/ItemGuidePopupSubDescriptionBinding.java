/*
 * Wraps a popup row that holds a single sub-description text inside a root ConstraintLayout, and
 * exposes that text view for callers to fill in directly. It binds no data. Construction locates
 * the two views, tags the root with this binding and requests a rebind whose only effect is
 * clearing the dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemGuidePopupSubDescriptionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The text takes slot 1 because slot 0 is reserved for the root, which gives the size of 2
        // passed to mapBindings.
        viewIdMap.put(R.id.sub_description, 1);
    }

    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView subDescription;

    public ItemGuidePopupSubDescriptionBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // -1 marks every state dirty until invalidateAll narrows it to 1.
        this.dirtyFlags = -1;
        Object[] views = mapBindings(component, view, 2, includedLayouts, viewIdMap);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        // The cast must match the view type in the layout, or construction throws
        // ClassCastException.
        this.subDescription = (AppCompatTextView) views[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings. Further calls before it runs leave the
        // flag at 1.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The copied value is dropped because there are no expressions to re-evaluate.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemGuidePopupSubDescriptionBinding bind(View view, DataBindingComponent component) {
        // A view inflated from any other layout fails this tag check and throws.
        if ("layout/item_guide_popup_sub_description_0".equals(view.getTag())) {
            return new ItemGuidePopupSubDescriptionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
