/*
 * Binds a two-button popup layout with the same view set and slot numbers as the memories reserve
 * popup: a relative-layout root, a constraint-layout card with title and description, and a bottom
 * bar with left and right buttons split by a divider. bind checks the root's layout tag before
 * constructing the binding. The constructor maps the root and eleven views found by id into final
 * public fields, so callers set texts and click listeners on them directly. No variables or
 * expressions exist, so invalidateAll sets one pending bit and executeBindings clears it.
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

import co.alnoto.peeper.R;

public class ViewPopupWithdrawBinding extends ViewDataBinding {
    /**
     * Null since the layout pulls in no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 11 of the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout bottomLayout;
    public final Space bottomSpace;
    public final View buttonDivider;
    public final AppCompatTextView desc;
    public final ConstraintLayout layout;
    public final AppCompatButton leftButton;
    public final Space leftSpace;
    public final AppCompatButton rightButton;
    public final Space rightSpace;
    public final AppCompatTextView title;
    public final Space topSpace;
    /**
     * Pending bit under synchronized (this); invalidateAll writes 1 and executeBindings writes 0.
     */
    private long mDirtyFlags;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_top_space, 1);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_left_space, 2);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_right_space, 3);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_layout, 4);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_title, 5);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_desc, 6);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_bottom_layout, 7);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_left_button, 8);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_button_divider, 9);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_right_button, 10);
        ViewPopupWithdrawBinding.sViewsWithIds.put(R.id.popup_bottom_space, 11);
    }

    public ViewPopupWithdrawBinding(final DataBindingComponent bindingComponent, final View root) {
        // Zero observable fields, so no change events ever reach onFieldChange.
        super(bindingComponent, root, 0);
        // Replaced by 1 when invalidateAll runs below.
        this.mDirtyFlags = -1L;
        // One tree walk fills 12 slots; popup_right_button maps to 10, so bindings[10] becomes
        // rightButton. A view of a different type at a mapped id makes its cast throw
        // ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, ViewPopupWithdrawBinding.sIncludes, ViewPopupWithdrawBinding.sViewsWithIds);
        this.bottomLayout = (ConstraintLayout) bindings[7];
        this.bottomSpace = (Space) bindings[11];
        this.buttonDivider = (View) bindings[9];
        this.desc = (AppCompatTextView) bindings[6];
        this.layout = (ConstraintLayout) bindings[4];
        this.leftButton = (AppCompatButton) bindings[8];
        this.leftSpace = (Space) bindings[2];
        this.rightButton = (AppCompatButton) bindings[10];
        this.rightSpace = (Space) bindings[3];
        this.title = (AppCompatTextView) bindings[5];
        this.topSpace = (Space) bindings[1];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag((Object) null);
        // Keeps this binding on the root view for later lookup by the library.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ViewPopupWithdrawBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Throws when the view's tag is not this layout's marker; a null tag gives the message
        // "view tag isn't correct on view:null".
        if (!"layout/view_popup_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPopupWithdrawBinding(dataBindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // Set under the lock so a concurrent executeBindings cannot clear it before requestRebind
        // runs.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between construction or invalidateAll and the next executeBindings.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        // Every variable id is rejected because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int id, final Object o, final int a) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending bit under the lock and binds nothing, since no view takes a value
            // from an expression.
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
