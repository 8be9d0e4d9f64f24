/*
 * Gives fragment code direct, typed access to the twelve views of the camera screen layout: a
 * GLSurfaceView preview, close, switch, flash and shutter image buttons, title and live texts, a
 * participant-count row, an empty-state panel with its button, and a last-photo thumbnail.
 * Construction walks the inflated tree once through mapBindings, casts each slot to its field,
 * stores the binding on the root and flags a rebind. With no variables or observable fields, the
 * binding never pushes data into these views, so callers set them directly.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentCameraBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to array slots 1 through 12; slot 0 is kept for the root, which needs no entry
        // here.
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.camera_close_button, 2);
        sViewsWithIds.put(R.id.camera_switch_button, 3);
        sViewsWithIds.put(R.id.camera_flash_option_button, 4);
        sViewsWithIds.put(R.id.camera_title_text, 5);
        sViewsWithIds.put(R.id.camera_live_text, 6);
        sViewsWithIds.put(R.id.open_chatting_participants_count_layout, 7);
        sViewsWithIds.put(R.id.open_chatting_participants_count_text, 8);
        sViewsWithIds.put(R.id.camera_empty_view, 9);
        sViewsWithIds.put(R.id.camera_empty_button, 10);
        sViewsWithIds.put(R.id.camera_last_photo_view, 11);
        sViewsWithIds.put(R.id.camera_shutter_button, 12);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.opengl.GLSurfaceView cameraPreview;
    public final android.widget.ImageButton cameraCloseButton;
    public final android.widget.ImageButton cameraSwitchButton;
    public final android.widget.ImageButton cameraFlashOptionButton;
    public final android.widget.TextView cameraTitleText;
    public final android.widget.TextView cameraLiveText;
    public final android.widget.LinearLayout openChattingParticipantsCountLayout;
    public final android.widget.TextView openChattingParticipantsCountText;
    public final android.widget.LinearLayout cameraEmptyView;
    public final android.widget.Button cameraEmptyButton;
    public final android.widget.ImageView cameraLastPhotoView;
    public final android.widget.ImageButton cameraShutterButton;

    public FragmentCameraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 13 covers the root plus the twelve id-mapped views, so the highest slot used,
        // camera_shutter_button at 12, stays in range.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Wipes the layout marker tag from the root after mapping, which leaves the plain tag free
        // for other use.
        this.mboundView0.setTag(null);
        // Each cast must match the view type declared in the layout; a mismatch fails here with a
        // ClassCastException while the binding is being built.
        this.cameraPreview = (android.opengl.GLSurfaceView) bindings[1];
        this.cameraCloseButton = (android.widget.ImageButton) bindings[2];
        this.cameraSwitchButton = (android.widget.ImageButton) bindings[3];
        this.cameraFlashOptionButton = (android.widget.ImageButton) bindings[4];
        this.cameraTitleText = (android.widget.TextView) bindings[5];
        this.cameraLiveText = (android.widget.TextView) bindings[6];
        this.openChattingParticipantsCountLayout = (android.widget.LinearLayout) bindings[7];
        this.openChattingParticipantsCountText = (android.widget.TextView) bindings[8];
        this.cameraEmptyView = (android.widget.LinearLayout) bindings[9];
        this.cameraEmptyButton = (android.widget.Button) bindings[10];
        this.cameraLastPhotoView = (android.widget.ImageView) bindings[11];
        this.cameraShutterButton = (android.widget.ImageButton) bindings[12];
        setRootTag(root);
        // Sets the dirty bit and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because there are no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: no variable ids exist for this layout, so the value a caller passes is
        // ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so no change notification applies.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags happen together under the lock, so an invalidateAll
            // that arrives afterwards sets the flag again and is not lost. No expressions exist,
            // so nothing else is applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCameraBinding>inflate(inflater, R.layout.fragment_camera, root, attachToRoot, bindingComponent);
    }
    public static FragmentCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout parameters are not applied, then
        // sends the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_camera, null, false), bindingComponent);
    }
    public static FragmentCameraBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's marker, including a null tag or a
        // root already bound, since its tag was cleared.
        if (!"layout/fragment_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCameraBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
