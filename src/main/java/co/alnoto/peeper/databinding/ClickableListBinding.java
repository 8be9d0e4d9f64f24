/*
 * Binds the full_list_me_gallery layout, a RelativeLayout root holding four buttons that are
 * exposed by id, and holds one variable, a MainTabBarModel. The factories create the binding
 * through the constructor, which maps five views: the root at index 0 and the buttons at 1 to 4,
 * as listed in sViewsWithIds. mDirtyFlags uses two bits: 0x1 marks the model as changed and 0x2
 * marks a full rebind. The model can be set directly or through setVariable with id 13. Each
 * change sets its bit, notifies property listeners and requests a rebind, and executeBindings
 * later clears the bits.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ClickableListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each button id to its slot in the bindings array, so mapBindings can find these
        // views even though they carry no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action1, 1);
        sViewsWithIds.put(R.id.action2, 2);
        sViewsWithIds.put(R.id.action3, 3);
        sViewsWithIds.put(R.id.action4, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.Button action1;
    public final android.widget.Button action2;
    public final android.widget.Button action3;
    public final android.widget.Button action4;
    // variables
    private co.alnoto.peeper.model.MainTabBarModel mMainTabBarModel;

    public ClickableListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 leaves room for the root plus the four buttons registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag from the root after it has been matched.
        this.mboundView0.setTag(null);
        this.action1 = (android.widget.Button) bindings[1];
        this.action2 = (android.widget.Button) bindings[2];
        this.action3 = (android.widget.Button) bindings[3];
        this.action4 = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit 0x2; the model bit 0x1 is set separately by
            // setMainTabBarModel.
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
                // Id 13 is the model variable; an object of any other type fails the cast with
                // ClassCastException.
                setMainTabBarModel((co.alnoto.peeper.model.MainTabBarModel) variable);
                return true;
        }
        // Every id other than 13 is reported as not handled.
        return false;
    }

    public void setMainTabBarModel(co.alnoto.peeper.model.MainTabBarModel mainTabBarModel) {
        this.mMainTabBarModel = mainTabBarModel;
        synchronized(this) {
            // ORs in the model bit without clearing others; for example, 0x2 right after
            // construction becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that id 13 changed before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.MainTabBarModel getMainTabBarModel() {
        return mMainTabBarModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes both bits at once and resets them to 0 under the lock, so a model set after
            // this point starts a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ClickableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClickableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ClickableListBinding>inflate(inflater, R.layout.full_list_me_gallery, root, attachToRoot, bindingComponent);
    }
    public static ClickableListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClickableListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and sends the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.full_list_me_gallery, null, false), bindingComponent);
    }
    public static ClickableListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClickableListBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker, null included, throws here.
        if (!"layout/full_list_me_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClickableListBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
