package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

/**
 * An Android binding class for the xml/view_feeds_popup_window.xml layout file.
 * <p>
 * Access the views in this layout by using the public instance variables.
 * </p>
 */
public class ViewFeedsPopupWindowBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    private static final SparseIntArray viewsById;

    static {
        viewsById = new SparseIntArray();
        // Each slot number fixes which index of the bindings array a view is read from. The casts
        // in the constructor must use the same numbers.
        viewsById.put(R.id.feeds_popup_layout, 1);
        viewsById.put(R.id.feeds_popup_mine_layout, 2);
        viewsById.put(R.id.feeds_popup_mine_text, 3);
        viewsById.put(R.id.feeds_popup_mine_icon, 4);
        viewsById.put(R.id.feeds_popup_line01, 5);
        viewsById.put(R.id.feeds_popup_feed1_button, 6);
        viewsById.put(R.id.feeds_popup_line02, 7);
        viewsById.put(R.id.feeds_popup_feed10_button, 8);
        viewsById.put(R.id.feeds_popup_line03, 9);
        viewsById.put(R.id.feeds_popup_feed100_button, 10);
        viewsById.put(R.id.feeds_popup_line04, 11);
        viewsById.put(R.id.feeds_popup_feed1000_button, 12);
        viewsById.put(R.id.feeds_popup_anchor, 13);
    }

    /**
     * The following are layout views contained in this layout:
     * <pre>
     *         - feeds_popup_anchor
     *         - feeds_popup_feed1000_button
     *         - feeds_popup_feed100_button
     *         - feeds_popup_feed10_button
     *         - feeds_popup_feed1_button
     *         - feeds_popup_layout
     *         - feeds_popup_line01
     *         - feeds_popup_line02
     *         - feeds_popup_line03
     *         - feeds_popup_line04
     *         - feeds_popup_mine_icon
     *         - feeds_popup_mine_layout
     *         - feeds_popup_mine_text
     * </pre>
     */
    public final android.support.v7.widget.AppCompatImageView arrowIcon;
    public final android.support.v7.widget.AppCompatButton feed1000Button;
    public final android.support.v7.widget.AppCompatButton feed100Button;
    public final android.support.v7.widget.AppCompatButton feed10Button;
    public final android.support.v7.widget.AppCompatButton feed1Button;
    public final android.support.constraint.ConstraintLayout popupLayout;
    public final android.view.View divider1;
    public final android.view.View divider2;
    public final android.view.View divider3;
    public final android.view.View divider4;
    public final android.support.v7.widget.AppCompatImageView mineIcon;
    public final android.support.constraint.ConstraintLayout mineLayout;
    public final android.support.v7.widget.AppCompatTextView mineText;
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Binds the views of an inflated root view of this layout.
     *
     * @param bindingComponent the DataBinding component used to bind this layout
     * @param root             the root view of this layout
     */
    public ViewFeedsPopupWindowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observables, because this layout declares no variables.
        super(bindingComponent, root, 0);
        // 14 slots: the root at 0 plus the 13 id-mapped views at 1 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewsById);

        // arrowIcon is the view with id feeds_popup_anchor at slot 13. divider1 to divider4 are
        // feeds_popup_line01 to line04.
        this.arrowIcon = (android.support.v7.widget.AppCompatImageView) bindings[13];
        this.feed1000Button = (android.support.v7.widget.AppCompatButton) bindings[12];
        this.feed100Button = (android.support.v7.widget.AppCompatButton) bindings[10];
        this.feed10Button = (android.support.v7.widget.AppCompatButton) bindings[8];
        this.feed1Button = (android.support.v7.widget.AppCompatButton) bindings[6];
        this.popupLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.divider1 = (android.view.View) bindings[5];
        this.divider2 = (android.view.View) bindings[7];
        this.divider3 = (android.view.View) bindings[9];
        this.divider4 = (android.view.View) bindings[11];
        this.mineIcon = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.mineLayout = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mineText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root is found by its binding tag, so only its tag is cleared. Child views keep
        // theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. executeBindings has nothing to apply, so a rebind just clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so this always returns false.
        boolean variableSet = false;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    /**
     * Bind the inflated root view.
     *
     * @param view             The inflated root view
     * @param bindingComponent The DataBindingComponent used for this binding
     * @return an instance of the binding for this layout
     */
    public static ViewFeedsPopupWindowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from view_feeds_popup_window carries this tag. Any other view
        // throws.
        if (!"layout/view_feeds_popup_window_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFeedsPopupWindowBinding(bindingComponent, view);
    }
}
