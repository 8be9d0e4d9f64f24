/*
 * Binds the memories-invite layout to typed view fields. The static id table tells mapBindings
 * which slot of the bindings array each view lands in, and the constructor casts those slots onto
 * the fields. The layout has no variables or observed fields, so the invalidateAll, requestRebind
 * and executeBindings cycle only sets and clears one dirty bit. Instances come from bind, which
 * checks the root's layout tag first.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ActivityMemoriesInviteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the bindings array holds the root view, so ids start at 1; the size 4 passed to
     * mapBindings covers slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigation_title, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.container, 3);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView btnClose;
    public final android.widget.FrameLayout container;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.widget.RelativeLayout navigationTitle;

    public ActivityMemoriesInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnClose = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.container = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The slot-0 view's tag is cleared once the view has been mapped, and setRootTag below
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.navigationTitle = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and means a full rebind; hasPendingBindings reports true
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
        // There are no binding variables, so every id is rejected with false.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ActivityMemoriesInviteBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or a tag from another layout makes equals false, so the call throws before
        // any slot is cast.
        if (!"layout/activity_memories_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemoriesInviteBinding(bindingComponent, view);
    }
}
