/*
 * Maps the event preview layout to two public views: its ScrollView root and a PhotoView image
 * inside it. Unlike bindings that keep the root private, this one exposes the root as scrollView.
 * The constructor reads both views from mapBindings, records the binding on the root and requests
 * a rebind. With no variables, each rebind only clears the dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentEventPreviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image needs an id entry; the ScrollView root fills slot 0 without one.
        sViewsWithIds.put(R.id.event_preview_image, 1);
    }
    // views
    public final android.widget.ScrollView scrollView;
    public final uk.co.senab.photoview.PhotoView eventPreviewImage;

    public FragmentEventPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the root at index 0 plus the image at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout marker tag, so bind would reject this view if it were passed
        // again.
        this.scrollView.setTag(null);
        this.eventPreviewImage = (uk.co.senab.photoview.PhotoView) bindings[1];
        setRootTag(root);
        // Starts with one dirty bit and a scheduled rebind, replacing the all-ones initial flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to the flags is locked because three methods share them.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean the scheduled rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, with nothing else to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentEventPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEventPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentEventPreviewBinding>inflate(inflater, R.layout.fragment_event_preview, root, attachToRoot, bindingComponent);
    }
    public static FragmentEventPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEventPreviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A detached inflate leaves the root's XML layout parameters unapplied until the view gets
        // a parent.
        return bind(inflater.inflate(R.layout.fragment_event_preview, null, false), bindingComponent);
    }
    public static FragmentEventPreviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEventPreviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's marker tag, or construction is refused.
        if (!"layout/fragment_event_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEventPreviewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
