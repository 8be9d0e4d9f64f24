/*
 * Binds a popup row holding an icon, a title and a description to three public view fields. It
 * declares no variables, so all it does is locate views and track whether a rebind is pending. The
 * constructor pulls the views out of the inflated layout, tags the root with this binding and
 * marks everything dirty. executeBindings then only clears that mark, and bind refuses any view
 * whose layout tag does not match.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemGuidePopupIconDescriptionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps a layout id to its slot in the array mapBindings returns. Slot 0 is the root, so ids
     * start at 1, and the count of 4 passed below must stay one above the largest index.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.icon, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.description, 3);
    }

    public final TextView description;
    public final AppCompatImageView icon;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView title;

    public ItemGuidePopupIconDescriptionBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // Any nonzero value means work is pending, so hasPendingBindings reports true from
        // construction until the first executeBindings.
        this.dirtyFlags = -1;
        Object[] views = mapBindings(component, view, 4, includedLayouts, viewIdMap);
        this.description = (TextView) views[3];
        this.icon = (AppCompatImageView) views[1];
        this.rootLayout = (ConstraintLayout) views[0];
        // The root's tag is cleared before setRootTag stores this binding against the view.
        this.rootLayout.setTag(null);
        this.title = (AppCompatTextView) views[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the value 1 is used here; the flag is just a pending marker.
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
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, a rebind only resets the flag to 0.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemGuidePopupIconDescriptionBinding bind(View view, DataBindingComponent component) {
        // The expected tag sits on the layout's root. A view from another layout, or one with no
        // tag, falls through to the exception, which reports the tag actually found.
        if ("layout/item_guide_popup_icon_description_0".equals(view.getTag())) {
            return new ItemGuidePopupIconDescriptionBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
