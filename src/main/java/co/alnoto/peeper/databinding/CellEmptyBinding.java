/*
 * Wraps the cell_empty layout and exposes four children: an image, a message text, a sub text and
 * an action text. The class takes no variables, so callers fill these views directly through the
 * public fields. The factories inflate or wrap a root, and the constructor fills every field from
 * one mapBindings array and requests a first rebind. A single dirty flag, guarded by the object
 * lock, records whether that rebind is still pending.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class CellEmptyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots are emptyImage 1, messageText 2, subText 3 and actionText 4, with slot 0 kept
        // for the root. The constructor reads each field from the slot given here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_image, 1);
        sViewsWithIds.put(R.id.message_text, 2);
        sViewsWithIds.put(R.id.sub_text, 3);
        sViewsWithIds.put(R.id.action_text, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView emptyImage;
    public final android.widget.TextView messageText;
    public final android.widget.TextView subText;
    public final android.widget.TextView actionText;

    public CellEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots cover the root and the four id'd views. Lowering the count below five would
        // leave no slot for actionText.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's plain tag is cleared. A later bind on the same root then fails its
        // check.
        this.mboundView0.setTag(null);
        this.emptyImage = (android.widget.ImageView) bindings[1];
        // Each cast assumes the view type in cell_empty. For example, if message_text were not a
        // TextView, this line would throw ClassCastException.
        this.messageText = (android.widget.TextView) bindings[2];
        this.subText = (android.widget.TextView) bindings[3];
        this.actionText = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Starts the flags at 0x1 in place of all ones and schedules the rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout stores no variables.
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
            // The read and clear share one lock so a bit set meanwhile is not dropped. Nothing
            // else follows, because no view takes a bound value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static CellEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation and the optional attach to root are left to DataBindingUtil.
        return android.databinding.DataBindingUtil.<CellEmptyBinding>inflate(inflater, R.layout.cell_empty, root, attachToRoot, bindingComponent);
    }
    public static CellEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellEmptyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.cell_empty, null, false), bindingComponent);
    }
    public static CellEmptyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, an already bound root or a view with no tag is rejected with
        // a RuntimeException that shows its tag.
        if (!"layout/cell_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CellEmptyBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
