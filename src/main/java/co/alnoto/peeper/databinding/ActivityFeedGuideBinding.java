/*
 * Holds typed references to the views of a layout that binds no variables, so the only dirty state
 * is one invalidation bit and a binding pass has nothing to push into views. The static id table
 * feeds mapBindings in the constructor, which fills an array whose slots are then cast into
 * fields. bind is the checked entry point: it rejects a view whose tag does not match this layout
 * before any cast runs.
 */
package co.alnoto.peeper.databinding;

public class ActivityFeedGuideBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 through 7 are the array indices mapBindings uses for views found by resource id;
        // slot 0 is the root, which is why the array size passed below is 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.navigation_title, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.btn_close, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_weight, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.left_weight, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.container, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.right_weight, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.bottom_weight, 7);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView closeButton;
    public final android.widget.FrameLayout container;
    public final android.view.View leftWeight;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.RelativeLayout navigationBar;
    public final android.view.View rightWeight;
    public final me.grantland.widget.AutofitTextView titleText;
    public final android.view.View topWeight;

    public ActivityFeedGuideBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The last argument 0 is the number of observed slots; nothing is watched here, which
        // matches the onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.closeButton = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.container = (android.widget.FrameLayout) bindings[5];
        this.leftWeight = (android.view.View) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationBar = (android.widget.RelativeLayout) bindings[1];
        this.rightWeight = (android.view.View) bindings[6];
        this.titleText = (me.grantland.widget.AutofitTextView) bindings[7];
        this.topWeight = (android.view.View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists here, so an invalidation leads to a pass that clears it and
                // changes no view.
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
    public boolean setVariable(int variableId, Object variable) {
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
            // The swap happens under the lock so that a flag set from another thread during the
            // pass is kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityFeedGuideBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a different tag string throws here, before the constructor's casts could
        // fail on an unrelated view tree.
        if (!"layout/activity_feed_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedGuideBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
