/*
 * Wraps a row whose only content is an invite button inside a root ConstraintLayout. The button is
 * exposed for the caller to attach behaviour to, since nothing is bound. Construction maps the
 * button and root, tags the root with this binding and requests a rebind, which just clears the
 * dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemHomeContentInviteNewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The button is slot 1, after the root at slot 0, which gives the size of 2 used below.
        viewIdMap.put(R.id.btn_invite_friends, 1);
    }

    private long dirtyFlags;
    public final AppCompatButton inviteButton;
    private final ConstraintLayout rootLayout;

    public ItemHomeContentInviteNewBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        Object[] views = mapBindings(component, view, 2, includedLayouts, viewIdMap);
        // The layout's btn_invite_friends view must be an AppCompatButton, or this cast throws.
        this.inviteButton = (AppCompatButton) views[1];
        this.rootLayout = (ConstraintLayout) views[0];
        // Clearing the root's tag lets setRootTag store this binding there.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks that a rebind is pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist (0 in super), so no change reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The rebind only resets the flag.
            this.dirtyFlags = 0;
        }
    }

    public static ItemHomeContentInviteNewBinding bind(View view, DataBindingComponent component) {
        // Only this layout's tagged root is accepted. Anything else throws with the tag found.
        if ("layout/item_home_content_invite_new_0".equals(view.getTag())) {
            return new ItemHomeContentInviteNewBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
