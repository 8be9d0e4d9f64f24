/*
 * Binds a popup row with a title and a description text to two public fields for callers to fill
 * in. It declares no variables, so its bind cycle only moves a dirty flag from set to cleared.
 * Views are found once in the constructor, after which invalidateAll schedules a rebind that does
 * no view work.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemGuidePopupInboxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * inbox_title lands in slot 1 and inbox_description1 in slot 2. The constructor reads its
     * casts from these same slots, so the map and the casts must change together.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.inbox_title, 1);
        viewIdMap.put(R.id.inbox_description1, 2);
    }

    public final AppCompatTextView description;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    public final TextView title;

    public ItemGuidePopupInboxBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Three slots: the root at 0 plus the two mapped ids.
        Object[] views = mapBindings(component, view, 3, includedLayouts, viewIdMap);
        this.description = (AppCompatTextView) views[2];
        this.title = (TextView) views[1];
        this.rootLayout = (ConstraintLayout) views[0];
        // The root tag is reset so setRootTag can attach this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            // Only 0, which executeBindings writes, counts as having no pending work.
            if (this.dirtyFlags == 0) {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, any id returns false so callers can tell the value was not
        // taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were requested (0 in the constructor), so no field change can ever
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemGuidePopupInboxBinding bind(View view, DataBindingComponent component) {
        // Only a root tagged with this layout's name is accepted. Anything else throws a
        // RuntimeException.
        if ("layout/item_guide_popup_inbox_0".equals(view.getTag())) {
            return new ItemGuidePopupInboxBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
