/*
 * Holds references to the three views of a settings menu row (the row container, an arrow icon and
 * a menu label) so callers can reach them directly. The constructor walks the inflated tree once,
 * and bindView checks the root tag before building the binding. There are no variables and no
 * observed fields, so a rebind does nothing except clear the dirty mask.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class SettingMainContentBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    public final ImageView settingArrow;
    public final RelativeLayout settingRoot;
    public final TextView menuText;

    static {
        sViewsWithIds = new SparseIntArray();
        // The index given to each ID decides which slot of the mapped array holds that view; slot
        // 0 is taken by the root.
        sViewsWithIds.put(R.id.iv_setting_arrow, 1);
        sViewsWithIds.put(R.id.tv_setting_menu, 2);
    }

    public SettingMainContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 3-slot array: slot 0 holds the root, and slots 1 and 2 hold the
        // views listed in sViewsWithIds, which the casts below rely on.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.settingArrow = (ImageView) bindings[1];
        this.settingRoot = (RelativeLayout) bindings[0];
        this.settingRoot.setTag(null);
        this.menuText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty bit, and it keeps hasPendingBindings true until the
            // scheduled rebind clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to views; taking the mask under the lock and zeroing it is what turns
        // hasPendingBindings back to false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static SettingMainContentBinding bindView(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws, and the message includes the
        // actual tag.
        if ("layout/item_setting_main_content_0".equals(view.getTag())) {
            return new SettingMainContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
