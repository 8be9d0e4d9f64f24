/*
 * Holds references to a chat room header's views: a title, a divider line, a search icon and a
 * search field. The constructor maps them once, and bind() checks the root's tag first. With no
 * variables, executeBindings only clears the dirty state.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.alnoto.peeper.R;

@SuppressWarnings("all")
public class ChatRoomHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root, so the ids
     * take 1 to 4 and the array size passed below is 5.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.line, 2);
        viewsWithIds.put(R.id.iv_chat_room_search, 3);
        viewsWithIds.put(R.id.et_chat_room_search, 4);
    }

    public final android.support.v7.widget.AppCompatEditText searchEdit;
    public final android.support.v7.widget.AppCompatImageView searchIcon;
    public final android.view.View divider;
    public final android.support.v7.widget.AppCompatTextView titleText;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings first clears it.
     */
    private long dirtyFlags = -1;

    public ChatRoomHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.searchEdit = (android.support.v7.widget.AppCompatEditText) bindings[4];
        this.searchIcon = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.divider = (android.view.View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag below then ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.titleText = (android.support.v7.widget.AppCompatTextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this layout has. It marks a full rebind.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // No variable id is accepted, so this always returns false.
            variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is read from data. Taking and clearing the flags under the lock is what
            // turns hasPendingBindings false.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    public static ChatRoomHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's marker, including a null tag, throws before
        // anything is built.
        if (!"layout/item_chatroom_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatRoomHeaderBinding(bindingComponent, view);
    }
}
