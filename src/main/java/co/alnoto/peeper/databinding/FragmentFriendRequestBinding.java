/*
 * Wraps the friend request layout: a RelativeLayout root holding one RecyclerView, with no
 * variables and no observed fields. Construction maps two slots, clears the root's marker tag and
 * queues a rebind that only resets the dirty flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentFriendRequestBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Only the list has an id, so it takes slot 1; slot 0 is the root.
        viewIdMap.put(R.id.recycler_view, 1);
    }

    public final android.view.View container;
    public final android.support.v7.widget.RecyclerView recyclerView;
    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentFriendRequestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        // container and rootLayout both read slot 0. They are the same root view, exposed once as
        // a plain View and once as a RelativeLayout, and clearing its tag twice has the same
        // effect as once.
        this.container = (android.view.View) bindings[0];
        this.container.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // Read and reset under the lock; there are no expressions to apply.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static FragmentFriendRequestBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not "layout/fragment_friend_request_0".
        if (!"layout/fragment_friend_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFriendRequestBinding(bindingComponent, view);
    }
}
