/*
 * Binds the new_photo_viewer_activity layout: a RelativeLayout root that includes actionbar_photo
 * as a nested ActionbarPhotoBinding, plus a RelativeLayout with the id container_photo. This
 * binding has no variables of its own. Its work is to keep the included action bar binding in step
 * by forwarding invalidateAll, hasPendingBindings and executeBindings to it. Instances come from
 * the inflate and bind factories, which reach the tag-checked constructor.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class NewPhotoViewerActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for three slots: 0 is the root, 1 is the included action bar and 2 is the photo
        // container.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // Declares that the view at index 0 includes actionbar_photo, matched by the tag
        // "actionbar_photo" and stored as a binding in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"actionbar_photo"},
            new int[] {1},
            new int[] {R.layout.actionbar_photo});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_photo, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final ActionbarPhotoBinding actionbar;
    public final android.widget.RelativeLayout containerPhoto;

    public NewPhotoViewerActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionbar = (ActionbarPhotoBinding) bindings[1];
        // Makes this binding the container of the action bar binding, so the child's rebind
        // requests go through this binding.
        setContainedBinding(this.actionbar);
        this.containerPhoto = (android.widget.RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, so the next pass also refreshes the included layout.
        actionbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included action bar counts as pending here, even when this binding's
        // own flags are zero.
        if (actionbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
        // No views of this binding are updated; the pass only runs the action bar binding's
        // pending work.
        executeBindingsOn(actionbar);
    }

    public static NewPhotoViewerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewPhotoViewerActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NewPhotoViewerActivityBinding>inflate(inflater, R.layout.new_photo_viewer_activity, root, attachToRoot, bindingComponent);
    }
    public static NewPhotoViewerActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewPhotoViewerActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.new_photo_viewer_activity, null, false), bindingComponent);
    }
    public static NewPhotoViewerActivityBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NewPhotoViewerActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/new_photo_viewer_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewPhotoViewerActivityBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
