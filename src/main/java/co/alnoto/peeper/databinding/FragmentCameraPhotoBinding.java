/*
 * Binds the camera photo screen layout to ten typed view fields: a photo ImageView, close and
 * download buttons, live text, a participant-count row and its text, an open-chatting button with
 * a description, a loading ProgressBar and a settings FrameLayout. The constructor fills a slot
 * array with mapBindings, assigns each field from its slot, records the binding on the root with
 * setRootTag and marks it dirty. The static inflate and bind methods are the entry points. The
 * parentless inflate variants reach bind, which checks the root's tag before constructing.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentCameraPhotoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers 1 to 10 here must line up with the bindings indices the constructor reads;
        // a mismatch would cast the wrong view.
        sViewsWithIds.put(R.id.camera_photo, 1);
        sViewsWithIds.put(R.id.camera_close_button, 2);
        sViewsWithIds.put(R.id.camera_download_button, 3);
        sViewsWithIds.put(R.id.camera_live_text, 4);
        sViewsWithIds.put(R.id.open_chatting_participants_count_layout, 5);
        sViewsWithIds.put(R.id.open_chatting_participants_count_text, 6);
        sViewsWithIds.put(R.id.camera_start_open_chatting, 7);
        sViewsWithIds.put(R.id.camera_start_open_chatting_desc, 8);
        sViewsWithIds.put(R.id.camera_open_chat_loading, 9);
        sViewsWithIds.put(R.id.camera_setting, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView cameraPhoto;
    public final android.widget.ImageButton cameraCloseButton;
    public final android.widget.ImageButton cameraDownloadButton;
    public final android.widget.TextView cameraLiveText;
    public final android.widget.LinearLayout openChattingParticipantsCountLayout;
    public final android.widget.TextView openChattingParticipantsCountText;
    public final android.widget.Button cameraStartOpenChatting;
    public final android.widget.TextView cameraStartOpenChattingDesc;
    public final android.widget.ProgressBar cameraOpenChatLoading;
    public final android.widget.FrameLayout cameraSetting;

    public FragmentCameraPhotoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots hold the root at 0 plus ten mapped views; for example camera_setting maps to
        // 10, the last valid index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag the bind check relies on, so this root cannot pass bind a second
        // time.
        this.mboundView0.setTag(null);
        this.cameraPhoto = (android.widget.ImageView) bindings[1];
        this.cameraCloseButton = (android.widget.ImageButton) bindings[2];
        this.cameraDownloadButton = (android.widget.ImageButton) bindings[3];
        this.cameraLiveText = (android.widget.TextView) bindings[4];
        this.openChattingParticipantsCountLayout = (android.widget.LinearLayout) bindings[5];
        this.openChattingParticipantsCountText = (android.widget.TextView) bindings[6];
        this.cameraStartOpenChatting = (android.widget.Button) bindings[7];
        this.cameraStartOpenChattingDesc = (android.widget.TextView) bindings[8];
        this.cameraOpenChatLoading = (android.widget.ProgressBar) bindings[9];
        this.cameraSetting = (android.widget.FrameLayout) bindings[10];
        setRootTag(root);
        // Starts with a pending rebind, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writes to the flag are locked because executeBindings clears it under the same
            // monitor.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero means a rebind was requested and executeBindings has not yet cleared it.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so change events are never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset atomically; with nothing bound, clearing them is the
            // only effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentCameraPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil; attachToRoot decides whether the inflated root
        // is added to the given parent.
        return android.databinding.DataBindingUtil.<FragmentCameraPhotoBinding>inflate(inflater, R.layout.fragment_camera_photo, root, attachToRoot, bindingComponent);
    }
    public static FragmentCameraPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraPhotoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters from XML are dropped until the
        // caller attaches the view.
        return bind(inflater.inflate(R.layout.fragment_camera_photo, null, false), bindingComponent);
    }
    public static FragmentCameraPhotoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCameraPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly; any other tag, or none, throws with the
        // tag in the message.
        if (!"layout/fragment_camera_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCameraPhotoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
