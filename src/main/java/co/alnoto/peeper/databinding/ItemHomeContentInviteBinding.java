/*
 * Wraps a row showing a circular profile image and a user name text. It exposes both views for
 * callers to fill in, because no data is bound. The constructor maps the two views plus the root,
 * tags the root with this binding and calls invalidateAll. The resulting executeBindings clears
 * the dirty flag and does nothing else.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemHomeContentInviteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // iv_home_item_profile is slot 1 and tv_home_item_user_name slot 2. The root takes slot 0.
        viewIdMap.put(R.id.iv_home_item_profile, 1);
        viewIdMap.put(R.id.tv_home_item_user_name, 2);
    }

    private long dirtyFlags;
    public final CircleImageView profileImage;
    private final ConstraintLayout rootLayout;
    public final AppCompatTextView userName;

    public ItemHomeContentInviteBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Three slots: root, profile image and name.
        Object[] views = mapBindings(component, view, 3, includedLayouts, viewIdMap);
        // The profile view must be a CircleImageView in the layout for this cast to succeed.
        this.profileImage = (CircleImageView) views[1];
        this.rootLayout = (ConstraintLayout) views[0];
        // The root's tag is cleared so setRootTag can hold this binding.
        this.rootLayout.setTag(null);
        this.userName = (AppCompatTextView) views[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single pending bit and then schedules a rebind.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                // Pending is reported false only after executeBindings has set the flag to 0.
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots exist for observables, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The rebind has no expressions, so clearing the flag is all it does.
            this.dirtyFlags = 0;
        }
    }

    public static ItemHomeContentInviteBinding bind(View view, DataBindingComponent component) {
        // A mismatched or missing root tag leads to a RuntimeException.
        if ("layout/item_home_content_invite_0".equals(view.getTag())) {
            return new ItemHomeContentInviteBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
