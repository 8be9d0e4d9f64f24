/*
 * Binds the chat activity layout: it finds the root, status bar and container views and the
 * binding of the included bottom bar, and passes a MainTabBarModel down into that included
 * binding. Setting the model, or a change reported on it, ORs bits into mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the lock and pushes the model
 * down. The included binding is invalidated and flushed together with this one, so its pending
 * changes count as this binding's own.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.model.MainTabBarModel;

public class ActivityChatBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Four bound views in total. Slot 0, the root, includes main_bottom_layout, and that
        // layout's binding fills slot 1.
        includedLayouts = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, 
            new String[] {"main_bottom_layout"},
            new int[] {1},
            new int[] {co.alnoto.peeper.R.layout.main_bottom_layout});
        // Views found only by id come after the included layout and take slots 2 and 3.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.status_bar, 2);
        viewsWithIds.put(R.id.container, 3);
    }
    // views
    public final android.widget.RelativeLayout containerLayout;
    public final android.widget.RelativeLayout mboundView0;
    public final android.view.View statusBar;
    public final co.alnoto.peeper.databinding.MainBottomLayoutBinding mboundView1;
    // variables
    private co.alnoto.peeper.model.MainTabBarModel mTabBarModel;

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of listener slots, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[3];
        this.mboundView1 = (co.alnoto.peeper.databinding.MainBottomLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        this.statusBar = (android.view.View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means "everything" and is part of the 0x6 mask in executeBindings, so a full
            // rebind always sends the model again. Plain assignment drops earlier bits, and 0x4
            // covers them anyway.
            mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True while the included binding has its own unflushed changes, even if this binding is
        // clean.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        switch (variableId) {
            // Any other id returns false, so the caller knows the variable is not handled here. A
            // value of the wrong type throws ClassCastException at the cast.
            case 13:
                setTabBarModel((MainTabBarModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTabBarModel(MainTabBarModel tabBarModel) {
        // Moves the listener in slot 1 from the old model to the new one; a null model just
        // removes it.
        updateRegistration(1, tabBarModel);
        this.mTabBarModel = tabBarModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = onChangeMboundView1((co.alnoto.peeper.databinding.MainBottomLayoutBinding) object, fieldId);
                break;
            case 1:
                changed = onChangeTabBarModel((MainTabBarModel) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    private boolean onChangeMboundView1(co.alnoto.peeper.databinding.MainBottomLayoutBinding bottomLayout, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabBarModel(MainTabBarModel tabBarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.model.MainTabBarModel tabBarModel = mTabBarModel;
        // Mask 0x6 is model set or changed (0x2) or full invalidate (0x4). Bit 0x1 alone does not
        // send the model again.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setTabBarModel(tabBarModel);
        }
        // Runs the included binding's pending work in this same pass instead of waiting for its
        // own rebind.
        executeBindingsOn(mboundView1);
    }

    public static ActivityChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must name this layout; any other tag, or no tag, throws.
        if (!"layout/activity_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
