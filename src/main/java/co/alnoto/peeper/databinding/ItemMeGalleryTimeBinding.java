/*
 * Binds a single RxTimeStatusCell root view to a UserViewModel item, handing the item to the cell
 * when it is set, when it announces a change, or on a full refresh. Bit 0x1 marks the item dirty
 * and 0x2 is the full refresh; executeBindings consumes both under the lock.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ItemMeGalleryTimeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, only the root is located, in slot 0.
     */
    private static final android.util.SparseIntArray viewIds = null;
    // views
    public final co.alnoto.peeper.common.view.RxTimeStatusCell timeStatus;
    // variables
    private long mDirtyFlags = -1L;
    private co.alnoto.peeper.http.model.UserViewModel mItem;


    public ItemMeGalleryTimeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
        this.timeStatus = (co.alnoto.peeper.common.view.RxTimeStatusCell) bindings[0];
        this.timeStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, covered by the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (32 == variableId) {
            setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel Item) {
        // Listener slot 0 follows the new item, so its change notifications reach onItemChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChange((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChange(co.alnoto.peeper.http.model.UserViewModel Item, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the catch-all change id. Only that id marks the item dirty, so changes
            // announced for single properties do not rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.http.model.UserViewModel item = mItem;

        // 0x3 covers an item change and a full refresh, so either one re-sends the item.
        if ((dirtyFlags & 0x3L) != 0) {

            // The cell receives the item as it is, including null when no item has been set.
            this.timeStatus.setUser(item);
        }
    }
    public static ItemMeGalleryTimeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact tag, otherwise a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/item_me_gallery_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMeGalleryTimeBinding(bindingComponent, view);
    }

}
