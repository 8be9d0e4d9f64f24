/*
 * Binds the guide description layout to typed view fields, with no data variables and no observed
 * model. bind checks the root's layout tag before constructing. The constructor fills the view
 * fields from mapBindings and marks the binding dirty. Its only state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under the object lock.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class GuideDescBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here index the mapBindings result. desc_chick_image_view maps to 6, which is
     * why chickImage reads bindings[6].
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_screenshot_view, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_first_view, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_first_title_label, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_first_desc_label, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_chick_saying_view, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_chick_image_view, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.desc_chick_saying_text_view, 7);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatImageView chickImage;
    public final android.support.v7.widget.AppCompatTextView chickSaying;
    public final android.widget.LinearLayout chickSayingView;
    public final android.support.v7.widget.AppCompatTextView firstDescLabel;
    public final android.support.v7.widget.AppCompatTextView firstTitleLabel;
    public final android.widget.LinearLayout firstView;
    public final android.support.v7.widget.AppCompatImageView screenshotView;
    public final android.widget.LinearLayout rootLayout;

    public GuideDescBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.chickImage = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.chickSaying = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.chickSayingView = (android.widget.LinearLayout) bindings[5];
        this.firstDescLabel = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.firstTitleLabel = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.firstView = (android.widget.LinearLayout) bindings[2];
        this.screenshotView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables there is only one dirty bit, 0x1, and it stands for a full
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while the rebind bit or the initial -1L value is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is rejected, since this layout declares none.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No model is observed, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending flags atomically with reading them. No view property is written here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static GuideDescBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Throws RuntimeException unless the view carries exactly this layout's tag, so a view
        // from another layout is never cast into these fields.
        if (!"layout/view_guide_desc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideDescBinding(component, view);
    }
}
