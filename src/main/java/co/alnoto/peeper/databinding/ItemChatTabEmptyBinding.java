/*
 * Exposes the image and text views of a chat tab empty item as typed fields, with the root cast to
 * the app's own aspect-ratio frame layout, and binds no data. mapBindings fills a three-slot array
 * from the static id table, and the constructor casts each slot into its field. The dirty-flag
 * methods let the library schedule and finish a pass that writes to no view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemChatTabEmptyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two ids take slots 1 and 2, and slot 0 is the root, giving the array size of 3.
        sViewsWithIds.put(R.id.iv_empty, 1);
        sViewsWithIds.put(R.id.tv_empty, 2);
    }
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivEmpty;

    /**
     * Unlike the other items, the root here is the app's AspectRatioFrameLayout rather than a
     * ConstraintLayout, and the cast in the constructor throws if the layout's root type changes.
     */
    @NonNull
    private final co.alnoto.peeper.ui.AspectRatioFrameLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvEmpty;
    /**
     * Starts with every bit set so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1;

    public ItemChatTabEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivEmpty = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView0 = (co.alnoto.peeper.ui.AspectRatioFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvEmpty is assigned after the tag is cleared. The order does not matter because every
        // cast reads from the array that mapBindings has already filled.
        this.tvEmpty = (android.support.v7.widget.AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a pass as owed and schedules it; the pass only clears this mark.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags under the lock is the whole pass, since neither view depends on a
            // variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemChatTabEmptyBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a view still tagged with this layout's tag. A null or different tag throws,
        // which also happens if this view was already bound once.
        if (!"layout/item_chat_tab_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatTabEmptyBinding(bindingComponent, view);
    }
}
