/*
 * Binds a popup title row, made of an icon and a text, to two public fields that callers set up
 * themselves. No variables or observables are involved. The constructor maps the views and calls
 * invalidateAll, and the resulting rebind only clears the dirty flag. bind is the checked entry
 * point that rejects a root tagged for a different layout.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemGuidePopupTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * title_icon maps to slot 1 and title to slot 2. The constructor assigns the fields in the
     * opposite order but reads matching slots.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_icon, 1);
        viewIdMap.put(R.id.title, 2);
    }

    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView title;
    public final AppCompatImageView titleIcon;

    public ItemGuidePopupTitleBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Three slots: root, icon and title.
        Object[] views = mapBindings(component, view, 3, includedLayouts, viewIdMap);
        this.rootLayout = (ConstraintLayout) views[0];
        // The root's tag is emptied before setRootTag places this binding there.
        this.rootLayout.setTag(null);
        this.title = (AppCompatTextView) views[2];
        this.titleIcon = (AppCompatImageView) views[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single pending bit. hasPendingBindings stays true until executeBindings
            // clears it.
            this.dirtyFlags = 1;
        }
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
        // This layout accepts no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable slots, this is never triggered by a registered field.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Resetting to 0 is the only effect of a rebind.
            this.dirtyFlags = 0;
        }
    }

    public static ItemGuidePopupTitleBinding bind(View view, DataBindingComponent component) {
        // The tag names this layout. A mismatch, including a null tag, raises a RuntimeException.
        if ("layout/item_guide_popup_title_0".equals(view.getTag())) {
            return new ItemGuidePopupTitleBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
