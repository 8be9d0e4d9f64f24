/*
 * Wraps an inflated item_award_classify layout and exposes seven of its views as public fields:
 * two LinearLayout groups and five Buttons. Callers get an instance from the static inflate or
 * bind methods. bind rejects views lacking this layout's tag, and the constructor then resolves
 * each field from the mapBindings array by slot number. There are no variables or bound
 * expressions, so after construction the binding only tracks and clears a single dirty bit.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ItemAwardClassifyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 are assigned in the same order the constructor reads them back. Reordering
        // these entries without changing the constructor's indices would cast the wrong view into
        // a field.
        sViewsWithIds.put(R.id.today_classify_layout, 1);
        sViewsWithIds.put(R.id.classify_total, 2);
        sViewsWithIds.put(R.id.classify_man, 3);
        sViewsWithIds.put(R.id.classify_woman, 4);
        sViewsWithIds.put(R.id.ranking_classify_layout, 5);
        sViewsWithIds.put(R.id.classify_group, 6);
        sViewsWithIds.put(R.id.classify_personal, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout todayClassifyLayout;
    public final android.widget.Button classifyTotal;
    public final android.widget.Button classifyMan;
    public final android.widget.Button classifyWoman;
    public final android.widget.LinearLayout rankingClassifyLayout;
    public final android.widget.Button classifyGroup;
    public final android.widget.Button classifyPersonal;

    public ItemAwardClassifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 plus the seven id-mapped views. The count must stay one above
        // the highest slot number used.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag was only needed to find the root. It is cleared here, and setRootTag
        // later records this binding on the root.
        this.mboundView0.setTag(null);
        this.todayClassifyLayout = (android.widget.LinearLayout) bindings[1];
        // Each cast relies on the view with that id having the matching widget type in the layout;
        // a mismatch throws ClassCastException during construction.
        this.classifyTotal = (android.widget.Button) bindings[2];
        this.classifyMan = (android.widget.Button) bindings[3];
        this.classifyWoman = (android.widget.Button) bindings[4];
        this.rankingClassifyLayout = (android.widget.LinearLayout) bindings[5];
        this.classifyGroup = (android.widget.Button) bindings[6];
        this.classifyPersonal = (android.widget.Button) bindings[7];
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses the single bit 0x1, overwriting the all-ones initial value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id yields false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so no change is
        // handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock. No expressions are bound, so no view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemAwardClassifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates item_award_classify, attaches it to root only if attachToRoot is
     * true, and returns it typed as this binding.
     */
    public static ItemAwardClassifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAwardClassifyBinding>inflate(inflater, R.layout.item_award_classify, root, attachToRoot, bindingComponent);
    }
    public static ItemAwardClassifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAwardClassifyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, then
        // passes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_award_classify, null, false), bindingComponent);
    }
    public static ItemAwardClassifyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAwardClassifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The exact string for this layout is required; a missing tag or another layout's marker
        // raises a RuntimeException that shows the tag found.
        if (!"layout/item_award_classify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAwardClassifyBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
