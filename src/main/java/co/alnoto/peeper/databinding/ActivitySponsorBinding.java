/*
 * Wraps the activity_sponsor layout and exposes five of its children as public final fields: a
 * back area, a description text, an editable recommender field, and done and skip buttons. No
 * variables are accepted, so the class only gives typed access to views that callers read or
 * change themselves. The factories inflate or wrap a root, and the constructor fills every field
 * from a single mapBindings array. The dirty flag only tracks whether a scheduled rebind is still
 * pending.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ActivitySponsorBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.done goes to slot
        // 4, which the constructor then casts to the done Button. Slot 0 is kept for the root, so
        // the numbers start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_layout, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.recommender, 3);
        sViewsWithIds.put(R.id.done, 4);
        sViewsWithIds.put(R.id.skip, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout backLayout;
    public final android.widget.TextView description;
    public final android.widget.EditText recommender;
    public final android.widget.Button done;
    public final android.widget.Button skip;

    public ActivitySponsorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus the five id'd views. The count has to cover every index put
        // in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, and it is what bind checks. A second bind on this root
        // therefore throws.
        this.mboundView0.setTag(null);
        // Each cast assumes the view in the layout has this type. A mismatch throws
        // ClassCastException when the binding is built.
        this.backLayout = (android.widget.RelativeLayout) bindings[1];
        this.description = (android.widget.TextView) bindings[2];
        this.recommender = (android.widget.EditText) bindings[3];
        this.done = (android.widget.Button) bindings[4];
        this.skip = (android.widget.Button) bindings[5];
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings clears it.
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
            // Any nonzero flag value means a rebind has been requested but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because nothing here stores a variable. A value set through
        // this generic call is dropped.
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
            // Takes and zeroes the flags under the same lock the writers use. No view is set from
            // them, so this only ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySponsorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySponsorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The attach decision is left to DataBindingUtil and the attachToRoot argument.
        return android.databinding.DataBindingUtil.<ActivitySponsorBinding>inflate(inflater, R.layout.activity_sponsor, root, attachToRoot, bindingComponent);
    }
    public static ActivitySponsorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySponsorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_sponsor, null, false), bindingComponent);
    }
    public static ActivitySponsorBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySponsorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not inflated from activity_sponsor, or one already bound here, has a different
        // or null tag and is rejected with a RuntimeException.
        if (!"layout/activity_sponsor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySponsorBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
