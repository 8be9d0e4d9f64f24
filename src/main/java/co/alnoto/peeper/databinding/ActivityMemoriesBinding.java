/*
 * Binds the memories screen's root RelativeLayout and hands a MainTabBarModel to the included
 * bottom-bar binding. setTabBarModel stores the model and sets bit 0x2, and invalidateAll sets bit
 * 0x4 and invalidates the child. executeBindings pushes the model when either bit is set and
 * always flushes the child. hasPendingBindings reports this binding's flags first, then the
 * child's.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ActivityMemoriesBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the binding count of 2. The root at index 0 contains
        // main_bottom_layout in slot 1, inflated from R.layout.main_bottom_layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"main_bottom_layout"},
            new int[] {1},
            new int[] {R.layout.main_bottom_layout});
        // No extra views have IDs that need fields, so the only non-root entry is the include.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final MainBottomLayoutBinding mainBottomLayout;
    // variables
    private co.alnoto.peeper.model.MainTabBarModel mTabBarModel;

    public ActivityMemoriesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mapBindings has already built the child binding for the include and stored it in slot 1.
        this.mainBottomLayout = (MainBottomLayoutBinding) bindings[1];
        // Registers this as the child's containing binding, so rebinds the child asks for are
        // routed through this one.
        setContainedBinding(this.mainBottomLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate-all bit, which the 0x6 mask in executeBindings also
            // matches.
            mDirtyFlags = 0x4L;
        }
        // Keeps the bottom bar in step with a full refresh of this screen.
        mainBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work makes this binding report pending as well.
        if (mainBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 13:
                // ID 13 selects the tab-bar model; any other ID returns false.
                setTabBarModel((co.alnoto.peeper.model.MainTabBarModel) variable);
                return true;
        }
        return false;
    }

    public void setTabBarModel(co.alnoto.peeper.model.MainTabBarModel tabBarModel) {
        this.mTabBarModel = tabBarModel;
        synchronized(this) {
            // ORed into the flags instead of assigned, so other bits already waiting are kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next pass are applied together.
        super.requestRebind();
    }

    public co.alnoto.peeper.model.MainTabBarModel getTabBarModel() {
        return mTabBarModel;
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
        // For example, flags 0x2 from setTabBarModel give 0x2 & 0x6 = 0x2, so the current
        // mTabBarModel is passed down. The initial all-ones value also matches.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mainBottomLayout.setTabBarModel(mTabBarModel);
        }
        // Always called, so the child's own queued changes are applied in this pass whether or not
        // the model changed.
        executeBindingsOn(mainBottomLayout);
    }

    public static ActivityMemoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemoriesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMemoriesBinding>inflate(inflater, R.layout.activity_memories, root, attachToRoot, bindingComponent);
    }
    public static ActivityMemoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemoriesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_memories, null, false), bindingComponent);
    }
    public static ActivityMemoriesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMemoriesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_memories with its tag still set passes; other views
        // throw.
        if (!"layout/activity_memories_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemoriesBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
