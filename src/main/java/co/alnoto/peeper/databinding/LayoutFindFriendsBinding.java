/*
 * Holds the views of a find-friends search row: an ImageView, a search EditText and a plain
 * divider View inside a ConstraintLayout root. No variables or observed fields exist, so binding
 * only resets the dirty flags, and every view is reached by id. The static bind method validates
 * the root tag before building the object.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import co.alnoto.peeper.R;

public class LayoutFindFriendsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values 1 to 3 are the array slots into which these three views are placed in the
        // constructor.
        sViewsWithIds.put(R.id.imageView2, 1);
        sViewsWithIds.put(R.id.et_find_friend, 2);
        sViewsWithIds.put(R.id.view, 3);
    }
    // views
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageView friendImage;
    @NonNull
    public final View divider;

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public LayoutFindFriendsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observer slots, since nothing here is observed.
        super(bindingComponent, root, 0);
        // Four views: the root at slot 0 and the three id-mapped views after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.searchEditText = (EditText) bindings[2];
        this.friendImage = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit exists, the invalidate bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting the flags makes hasPendingBindings false; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static LayoutFindFriendsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/layout_find_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFindFriendsBinding(bindingComponent, view);
    }
}
