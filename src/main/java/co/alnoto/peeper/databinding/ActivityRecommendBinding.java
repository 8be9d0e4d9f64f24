/*
 * Binds the recommend layout: a status bar, a back area with its image, select-all and peeping
 * buttons, and a content container, all exposed as typed fields while the root layout stays
 * private. No variables or observed fields exist. The binding therefore keeps only one full-rebind
 * bit, which invalidateAll sets and executeBindings clears without touching any view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ActivityRecommendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and these ids fill slots 1 to 6, which is why 7 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.recommend_back_layout, 2);
        sViewsWithIds.put(R.id.recommend_back_image, 3);
        sViewsWithIds.put(R.id.btn_select_all, 4);
        sViewsWithIds.put(R.id.btn_peeping, 5);
        sViewsWithIds.put(R.id.container, 6);
    }
    // views
    public final android.support.v7.widget.AppCompatButton peepingButton;
    public final android.support.v7.widget.AppCompatButton selectAllButton;
    public final android.widget.FrameLayout container;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView recommendBackImage;
    public final android.support.constraint.ConstraintLayout recommendBackLayout;
    public final android.view.View statusBar;

    public ActivityRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, because the layout binds no data.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.peepingButton = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.selectAllButton = (android.support.v7.widget.AppCompatButton) bindings[4];
        this.container = (android.widget.FrameLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once it has been mapped, and setRootTag below then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.recommendBackImage = (android.widget.ImageView) bindings[3];
        this.recommendBackLayout = (android.support.constraint.ConstraintLayout) bindings[2];
        this.statusBar = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 requests a full rebind; hasPendingBindings stays true until executeBindings
            // resets the flags to 0.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // With no variables declared, every id is rejected with false.
        return variableSet;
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
            // Only the flags are reset, since no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ActivityRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // An untagged view or a view from another layout throws, and the message shows the tag
        // that was found.
        if (!"layout/activity_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecommendBinding(bindingComponent, view);
    }
}
