/*
 * Holds the views of one country row: a root LinearLayout, an inner LinearLayout and two text
 * views for the country and its code, all found by id. Nothing is bound. setVariable refuses every
 * id, onFieldChange never reports a change, and executeBindings only clears the dirty flags.
 * Callers write the texts through the public fields. bind checks the root's tag first.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ItemSelectCountryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three views fill slots 1 to 3. Together with the root in slot 0, that gives the four
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.ll_item, 1);
        sViewsWithIds.put(R.id.tv_country, 2);
        sViewsWithIds.put(R.id.tv_country_code, 3);
    }
    // views
    @NonNull
    public final LinearLayout item;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView country;
    @NonNull
    public final TextView countryCode;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemSelectCountryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are passed, because no field of a model is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.item = (LinearLayout) bindings[1];
        this.root = (LinearLayout) bindings[0];
        // Only the root has its tag cleared here.
        this.root.setTag(null);
        this.country = (TextView) bindings[2];
        this.countryCode = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x1 only marks a pending pass. executeBindings clears it without
                // writing to any view.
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
        // No variable id is accepted, so this always returns false.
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
            mDirtyFlags = 0;
        }
    }
    public static ItemSelectCountryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view without exactly this tag causes a RuntimeException.
        if (!"layout/item_select_country_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectCountryBinding(bindingComponent, view);
    }
}
