/*
 * Gives typed access to the container and two text views of a fixed banner-guide cell layout, with
 * no data bound to them. bind checks the root tag first, then the constructor finds the three
 * children by id. The dirty-flag cycle only tracks whether the one empty initial bind has run.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.R;

public class HomeFreeFeedBannerGuideCellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are the id-found children; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_text_layout, 1);
        sViewsWithIds.put(R.id.textViewTop, 2);
        sViewsWithIds.put(R.id.textViewBottom, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout bannerTextLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView bottomTextView;
    @NonNull
    public final android.widget.TextView topTextView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeFreeFeedBannerGuideCellBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, because nothing in this layout is bound to a field.
        super(bindingComponent, root, 0);
        // Four slots: the root plus three children.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bannerTextLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.bottomTextView = (android.widget.TextView) bindings[3];
        this.topTextView = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there is nothing to track beyond the pending
                // initial bind.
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
        // The layout declares no variables, so every id is reported as unknown.
        boolean variableSet = false;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No listeners exist, so this never requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bind only resets the flags; no view is written.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HomeFreeFeedBannerGuideCellBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root causes a RuntimeException.
        if (!"layout/item_home_free_feed_banner_guide_cell_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFreeFeedBannerGuideCellBinding(bindingComponent, view);
    }
}
