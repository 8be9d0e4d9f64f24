/*
 * Binds a thumbnail layout made of a relative-layout root and two image views, one for the
 * thumbnail and one for a status icon. inflate builds the view with the default component and
 * hands it to bind, which checks the layout tag and constructs the binding. The constructor maps
 * the root and both images once into final public fields. A notice object can be handed in through
 * setVariable id 15 or setNotice, but executeBindings sets nothing on the views and only clears
 * the pending flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.alnoto.peeper.R;
import co.alnoto.peeper.model.server.model.PeepNotice;

public class ViewNotificationThumbnailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each image's resource id to its slot; slot 0 is the root, so the array has 3 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView notificationStatus;
    public final ImageView notificationThumbnail;
    /**
     * Pending bits; invalidateAll sets value 2 and executeBindings clears them.
     */
    private long mDirtyFlags;
    private PeepNotice mNotice;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewNotificationThumbnailBinding.sViewsWithIds.put(R.id.iv_notification_thumbnail, 1);
        ViewNotificationThumbnailBinding.sViewsWithIds.put(R.id.iv_notification_status, 2);
    }

    public ViewNotificationThumbnailBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Walks the tree once: iv_notification_thumbnail lands in slot 1 and
        // iv_notification_status in slot 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ViewNotificationThumbnailBinding.sIncludes, ViewNotificationThumbnailBinding.sViewsWithIds);
        this.notificationStatus = (ImageView) bindings[2];
        this.notificationThumbnail = (ImageView) bindings[1];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ViewNotificationThumbnailBinding inflate(final LayoutInflater layoutInflater) {
        // Uses the process-wide default binding component, which may be null if none was set.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewNotificationThumbnailBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the view detached; the caller
        // must add it to a parent.
        return bind(layoutInflater.inflate(R.layout.view_notification_thumbnail, null, false), dataBindingComponent);
    }

    public static ViewNotificationThumbnailBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // Throws when the view is not this layout's root; a null tag fails as well.
        if (!"layout/view_notification_thumbnail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewNotificationThumbnailBinding(dataBindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        boolean b = true;
        // Only id 15 is accepted and casts obj to PeepNotice; any other id returns false, and a
        // wrong type for 15 throws ClassCastException.
        switch (variableId) {
            default: {
                b = false;
                break;
            }
            case 15: {
                this.setNotice((PeepNotice) obj);
                break;
            }
        }
        return b;
    }

    public void setNotice(final PeepNotice mNotice) {
        // Stores the notice without touching the dirty flags or asking for a rebind.
        this.mNotice = mNotice;
    }

    @Override
    protected boolean onFieldChange(final int id, final Object o, final int a) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; no view is updated from mNotice.
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
