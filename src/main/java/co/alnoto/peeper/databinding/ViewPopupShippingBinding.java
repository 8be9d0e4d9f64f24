/*
 * Binds a one-button popup layout: a relative-layout root around a constraint-layout card with a
 * notice text, a title, a description and a center button, padded by four spacers. bind checks the
 * root's layout tag and constructs the binding. The constructor maps the root and nine views found
 * by id into final public fields. With no variables or expressions, invalidateAll only sets one
 * pending bit and executeBindings only clears it.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class ViewPopupShippingBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 9; slot 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final Space bottomSpace;
    public final AppCompatButton centerButton;
    public final AppCompatTextView desc;
    public final ConstraintLayout layout;
    public final Space leftSpace;
    public final TextView notice;
    public final Space rightSpace;
    public final AppCompatTextView title;
    public final Space topSpace;
    /**
     * Pending bit under synchronized (this); only the value 1 is ever set.
     */
    private long mDirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_top_space, 1);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_left_space, 2);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_right_space, 3);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_layout, 4);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_notice, 5);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_title, 6);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_desc, 7);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_center_button, 8);
        ViewPopupShippingBinding.sViewsWithIds.put(R.id.popup_bottom_space, 9);
    }

    public ViewPopupShippingBinding(final DataBindingComponent bindingComponent, final View root) {
        // Zero watched observables, so onFieldChange is never called.
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Size 10 covers the root and nine mapped views; popup_notice maps to 5, so bindings[5]
        // becomes notice, a plain TextView unlike title and desc.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, ViewPopupShippingBinding.sIncludes, ViewPopupShippingBinding.sViewsWithIds);
        this.bottomSpace = (Space) bindings[9];
        this.centerButton = (AppCompatButton) bindings[8];
        this.desc = (AppCompatTextView) bindings[7];
        this.layout = (ConstraintLayout) bindings[4];
        this.leftSpace = (Space) bindings[2];
        this.notice = (TextView) bindings[5];
        this.rightSpace = (Space) bindings[3];
        this.title = (AppCompatTextView) bindings[6];
        this.topSpace = (Space) bindings[1];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag((Object) null);
        // Stores the binding on the root so the library can retrieve it from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ViewPopupShippingBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Rejects any view that is not this layout's root, including one with a null tag.
        if (!"layout/view_popup_shipping_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPopupShippingBinding(dataBindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with executeBindings so the bit is not lost between setting it and the
        // rebind request.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        // The layout declares no variables; every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int id, final Object o, final int a) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending bit under the lock; there are no expressions to apply.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
