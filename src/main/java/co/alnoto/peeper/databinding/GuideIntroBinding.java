/*
 * Gives typed access to the title, message and image views of the guide intro layout. bind
 * validates the root, and the constructor resolves the three views plus the root and requests an
 * initial rebind. There is no data variable, so the one dirty bit only tracks whether a rebind is
 * pending.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class GuideIntroBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the title, message and image. Slot 0 is reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.guide_intro_title, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.guide_intro_message, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.guide_intro_image, 3);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatImageView image;
    public final android.support.v7.widget.AppCompatTextView message;
    public final android.support.v7.widget.AppCompatTextView title;
    public final android.widget.LinearLayout rootLayout;

    public GuideIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: three mapped views plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.image = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.message = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.title = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root now that it has been matched and mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a full rebind pending, and requestRebind then schedules executeBindings.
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
            // No variable ids exist here, so the result is always false.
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
            // Takes and resets the flags under the same lock that invalidateAll uses.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static GuideIntroBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A null or different tag throws before any field is assigned.
        if (!"layout/view_guide_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideIntroBinding(component, view);
    }
}
