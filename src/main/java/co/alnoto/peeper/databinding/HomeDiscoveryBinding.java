/*
 * Holds typed references to the views of a fixed search-banner layout without binding any data. No
 * layout variables exist and no fields are observed, so the dirty-flag cycle only ever sets and
 * clears a single bit. bind checks the root tag and then runs the constructor. The constructor
 * finds all five child views by id, then schedules one bind that writes nothing.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.R;

public class HomeDiscoveryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every child view is found by id, and the numbers are their slots in the binding array,
        // with slot 0 reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_weight, 1);
        sViewsWithIds.put(R.id.search_banner, 2);
        sViewsWithIds.put(R.id.search_banner_right_weight, 3);
        sViewsWithIds.put(R.id.search_banner_icon, 4);
        sViewsWithIds.put(R.id.search_banner_text, 5);
    }
    // views
    @NonNull
    public final android.view.View leftWeightView;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView bannerView;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView searchIconView;
    @NonNull
    public final View rightWeightView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView searchTextView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HomeDiscoveryBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since there are no fields to put listeners on.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five id-mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.leftWeightView = (android.view.View) bindings[1];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the id-found children keep their own.
        this.rootLayout.setTag(null);
        this.bannerView = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.searchIconView = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.rightWeightView = (View) bindings[3];
        this.searchTextView = (android.support.v7.widget.AppCompatTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use; it just records that the initial bind has not yet
                // run.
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
        // No variables are declared, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change can request a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole bind here; afterwards hasPendingBindings reports false
        // until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HomeDiscoveryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is rejected with a RuntimeException.
        if (!"layout/item_home_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeDiscoveryBinding(bindingComponent, view);
    }
}
