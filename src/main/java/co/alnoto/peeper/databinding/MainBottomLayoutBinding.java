package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class MainBottomLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_bottom_unread_count, 1);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mainBottomUnreadCount;
    // variables
    private co.alnoto.peeper.model.MainTabBarModel mTabBarModel;

    public MainBottomLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mainBottomUnreadCount = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 13:
                setTabBarModel((co.alnoto.peeper.model.MainTabBarModel) variable);
                return true;
        }
        return false;
    }

    public void setTabBarModel(co.alnoto.peeper.model.MainTabBarModel tabBarModel) {
        this.mTabBarModel = tabBarModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.MainTabBarModel getTabBarModel() {
        return mTabBarModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..0 are the observables read in executeBindings; a change in one rebinds.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableLong o0 = mTabBarModel != null ? mTabBarModel.getUnreadCount() : null;
        updateRegistration(0, o0);
        long unread = o0 != null ? o0.get() : 0L;
        this.mainBottomUnreadCount.setVisibility(unread > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        this.mainBottomUnreadCount.setText(String.valueOf(unread));
    }

    public static MainBottomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainBottomLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MainBottomLayoutBinding>inflate(inflater, R.layout.main_bottom_layout, root, attachToRoot, bindingComponent);
    }
    public static MainBottomLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainBottomLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.main_bottom_layout, null, false), bindingComponent);
    }
    public static MainBottomLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MainBottomLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/main_bottom_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainBottomLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
