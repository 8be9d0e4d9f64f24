/*
 * Binds the payment-test layout: it exposes a WebView and keeps the root layout private. There are
 * no variables or observed fields, so the dirty-flag cycle sets and clears one bit and
 * executeBindings changes no view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ActivityPaymentTestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the WebView takes slot 1 and the bindings array has size 2.
        sViewsWithIds.put(R.id.webView, 1);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.webkit.WebView webView;

    public ActivityPaymentTestBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag below then stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        this.webView = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and means a full rebind; the binding reports pending work
            // until executeBindings clears it.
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
        // There are no binding variables, so every id returns false.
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
            // The flags are only snapshotted and cleared here, because nothing in this layout is
            // bound to data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ActivityPaymentTestBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, null included, throws instead of creating a
        // binding.
        if (!"layout/activity_payment_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentTestBinding(bindingComponent, view);
    }
}
