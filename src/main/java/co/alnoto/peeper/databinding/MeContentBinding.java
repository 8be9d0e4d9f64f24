/*
 * Binds a square content cell to a SharedImageViewModel: the item's link thumbnail loads into the
 * image view and its time-left text fills the text view. Three listener slots exist:
 * executeBindings registers the time-left field in slot 0 and the thumbnail field in slot 1, and
 * slot 2 holds the item. Field-change callbacks only set dirty bits. The next pass recomputes just
 * the value whose mask matches those bits, so a change in one field leaves the other view
 * untouched.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.http.model.ImageBindings;
import co.alnoto.peeper.http.model.SharedImageViewModel;

public class MeContentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    private final co.alnoto.peeper.common.view.SquareRelativeLayout mboundView0;
    public final android.widget.ImageView image;
    public final android.widget.TextView text;
    private SharedImageViewModel mItem;
    private long mDirtyFlags = -1;

    public MeContentBinding(DataBindingComponent bindingComponent, View root) {
        // Three listener slots and a three-element view array: 0 is the root, 1 the image and 2
        // the text.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (co.alnoto.peeper.common.view.SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.text = (android.widget.TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-rebind bit and lies in both value masks, 0xd and 0xe.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 10 is taken, as the item; any other id returns false.
        switch (variableId) {
            case 10 :
                setItem((SharedImageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setItem(SharedImageViewModel Item) {
        // Moves slot 2 to the new item and sets 0x4, which is in both 0xd and 0xe, so both views
        // refresh on the next pass.
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number decides the bit: slot 0 sets 0x1, slot 1 sets 0x2 and slot 2 sets 0x4.
        // Because slot 0 holds the time-left field, a time-left change sets 0x1, caught by 0xd.
        // Slot 1 holds the thumbnail, so its change sets 0x2, caught by 0xe.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLinkThumbnail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemTimeLeft((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItem((SharedImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLinkThumbnail(android.databinding.ObservableField<java.lang.String> ItemLinkThumbnail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemTimeLeft(android.databinding.ObservableField<java.lang.String> ItemTimeLeft, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItem(SharedImageViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock lets a change during the pass schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String linkThumbnail = null;
        java.lang.String timeLeft = null;
        co.alnoto.peeper.http.model.SharedImageViewModel Item = mItem;

        // 0xf is the union of both masks. If only the time-left field changed, the flags are 0x1:
        // 0xd matches and 0xe does not, so only the text is re-read and set, and the image is not
        // reloaded.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                    ObservableField<String> ItemTimeLeft = null;
                    if (Item != null) {
                        ItemTimeLeft = Item.getTimeLeftText();
                    }
                    // Slot 0 is rebound each pass to the current item's time-left field, and
                    // unregistered when there is no item.
                    updateRegistration(0, ItemTimeLeft);
                    if (ItemTimeLeft != null) {
                        timeLeft = ItemTimeLeft.get();
                    }
            }

            if ((dirtyFlags & 0xeL) != 0) {

                    ObservableField<String> ItemLinkThumbnail = null;
                    if (Item != null) {
                        ItemLinkThumbnail = Item.getLinkThumbnail();
                    }
                    updateRegistration(1, ItemLinkThumbnail);
                    if (ItemLinkThumbnail != null) {
                        linkThumbnail = ItemLinkThumbnail.get();
                    }
            }
        }
        // The image reloads only on the thumbnail mask, so a change to the time-left text alone
        // does not reload it.
        if ((dirtyFlags & 0xeL) != 0) {
            ImageBindings.loadSharedImage(this.image, linkThumbnail);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.text, timeLeft);
        }
    }



    public static MeContentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, including an untagged one, with
        // a RuntimeException.
        if (!"layout/item_me_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag()
            );
        }
        return new MeContentBinding(bindingComponent, view);
    }

}
