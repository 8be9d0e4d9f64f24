/*
 * Holds the views of the recommendation header: a root ConstraintLayout and two text views found
 * by id. There are no variables or observables. setVariable refuses every id, onFieldChange
 * reports no change, and executeBindings only clears the dirty flags. Callers fill the texts
 * through the public fields. bind checks the root's tag before it builds the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemRecommendHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two text views take slots 1 and 2 of the three slots, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_recommend_header_title, 1);
        sViewsWithIds.put(R.id.tv_recommend_header_info, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatTextView infoText;
    @NonNull
    public final AppCompatTextView titleText;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemRecommendHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nothing is observed, so no observable slots are reserved.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.root = (ConstraintLayout) bindings[0];
        // Only the root has its tag cleared. The id-mapped text views keep theirs.
        this.root.setTag(null);
        this.infoText = (AppCompatTextView) bindings[2];
        this.titleText = (AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only keeps hasPendingBindings true until the next executeBindings clears
                // it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is refused, so setting a layout variable through the generic setter
        // has no effect.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With nothing bound, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    public static ItemRecommendHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout tag, or a RuntimeException is thrown.
        if (!"layout/item_recommend_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendHeaderBinding(bindingComponent, view);
    }
}
