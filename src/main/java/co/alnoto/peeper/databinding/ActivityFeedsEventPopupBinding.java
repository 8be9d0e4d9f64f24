/*
 * Binds the feeds event popup layout: a root LinearLayout, plus a close button, a tab layout and a
 * view pager that are exposed as public fields for the owning screen to wire up. The layout has no
 * variables, so after the constructor maps the views and invalidates, executeBindings only clears
 * the single dirty bit. Each static inflate or bind overload ends in the constructor, either
 * directly or through DataBindingUtil.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ActivityFeedsEventPopupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view ID to its slot in the array that mapBindings returns. Slot 0 is the
        // root, so the three IDs take 1, 2 and 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_popup_close_button, 1);
        sViewsWithIds.put(R.id.event_tab_layout, 2);
        sViewsWithIds.put(R.id.event_image_pager, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These fields are public so the caller can attach listeners and adapters; this class sets
     * nothing on them.
     */
    public final android.support.v7.widget.AppCompatImageButton imagePopupCloseButton;
    public final android.support.design.widget.TabLayout eventTabLayout;
    public final android.support.v4.view.ViewPager eventImagePager;

    public ActivityFeedsEventPopupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus the three views with IDs. It must stay one more than the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared here, after mapBindings has used it.
        this.mboundView0.setTag(null);
        this.imagePopupCloseButton = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        this.eventTabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.eventImagePager = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because no variables exist; the value replaces the initial
            // all-ones flags.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because the
            // constructor leaves 0x1 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every ID is refused.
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
    }

    public static ActivityFeedsEventPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedsEventPopupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate with the given parent and attach flag and return the
        // binding for the root.
        return android.databinding.DataBindingUtil.<ActivityFeedsEventPopupBinding>inflate(inflater, R.layout.activity_feeds_event_popup, root, attachToRoot, bindingComponent);
    }
    public static ActivityFeedsEventPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedsEventPopupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then applies the tag check in bind to the new root.
        return bind(inflater.inflate(R.layout.activity_feeds_event_popup, null, false), bindingComponent);
    }
    public static ActivityFeedsEventPopupBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedsEventPopupBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views that were not inflated from activity_feeds_event_popup and views whose tag
        // has already been cleared by an earlier binding.
        if (!"layout/activity_feeds_event_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedsEventPopupBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
