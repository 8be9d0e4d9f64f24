/*
 * Holds typed references to the views of a memories invite layout: spacer views, a ViewPager, a
 * background view and two indicator views. No variables or observed fields are bound. setVariable
 * and onFieldChange always return false, and executeBindings only clears the dirty flag. Instances
 * come from inflate, which goes through DataBindingUtil with this layout's resource, or from bind,
 * which checks the root view's tag first.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentMemoriesInviteBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_weight, 1);
        sViewsWithIds.put(R.id.center_left_weight, 2);
        sViewsWithIds.put(R.id.center_weight, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.upgrade_bg, 5);
        sViewsWithIds.put(R.id.center_right_weight, 6);
        sViewsWithIds.put(R.id.bottom_weight, 7);
        sViewsWithIds.put(R.id.bottom_left_weight, 8);
        sViewsWithIds.put(R.id.left_indicator, 9);
        sViewsWithIds.put(R.id.bottom_center_weight, 10);
        sViewsWithIds.put(R.id.right_indicator, 11);
        sViewsWithIds.put(R.id.bottom_right_weight, 12);
    }
    // views
    @NonNull
    public final android.view.View bottomCenterWeight;
    @NonNull
    public final android.view.View bottomLeftWeight;
    @NonNull
    public final android.view.View bottomRightWeight;
    @NonNull
    public final android.view.View bottomWeight;
    @NonNull
    public final android.view.View centerLeftWeight;
    @NonNull
    public final android.view.View centerRightWeight;
    @NonNull
    public final android.support.constraint.ConstraintLayout centerWeight;
    @NonNull
    public final android.view.View leftIndicator;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View rightIndicator;
    @NonNull
    public final android.view.View topWeight;
    @NonNull
    public final android.view.View upgradeBg;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Only bit 0x1 is used, as the full-refresh mark. -1 sets every bit until the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMemoriesInviteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero listener slots, since nothing here watches model changes.
        super(bindingComponent, root, 0);
        // 13 slots cover the root plus the twelve mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bottomCenterWeight = (android.view.View) bindings[10];
        this.bottomLeftWeight = (android.view.View) bindings[8];
        this.bottomRightWeight = (android.view.View) bindings[12];
        this.bottomWeight = (android.view.View) bindings[7];
        this.centerLeftWeight = (android.view.View) bindings[2];
        this.centerRightWeight = (android.view.View) bindings[6];
        this.centerWeight = (android.support.constraint.ConstraintLayout) bindings[3];
        this.leftIndicator = (android.view.View) bindings[9];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping.
        this.mboundView0.setTag(null);
        this.rightIndicator = (android.view.View) bindings[11];
        this.topWeight = (android.view.View) bindings[1];
        this.upgradeBg = (android.view.View) bindings[5];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit, so hasPendingBindings reports true until the next pass.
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
        // This layout has no variables, so every id is rejected.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only consumes the flags; afterwards hasPendingBindings
        // returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMemoriesInviteBinding inflate(
                            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates inflation to DataBindingUtil with R.layout.fragment_memories_invite and the
        // given component, then casts the result to this type.
        return (FragmentMemoriesInviteBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_memories_invite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMemoriesInviteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemoriesInviteBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails fast with RuntimeException if the view's tag does not name this layout, and
        // reports the tag it found.
        if (!"layout/fragment_memories_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMemoriesInviteBinding(bindingComponent, view);
    }
}
