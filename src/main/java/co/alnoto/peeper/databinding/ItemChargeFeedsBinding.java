/*
 * Exposes the eight id-bearing child views of a charge feed list item as typed fields, with no
 * data bound to them. The constructor gets a nine-slot array from mapBindings, keyed by the static
 * id table, and casts each slot into its field. The remaining methods manage only a dirty flag.
 * invalidateAll sets it and schedules a pass, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemChargeFeedsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a fixed slot from 1 to 8. Changing a number here means changing the
        // matching cast in the constructor as well, or a field receives the wrong view.
        sViewsWithIds.put(R.id.charge_feeds_layout, 1);
        sViewsWithIds.put(R.id.charge_feeds_image, 2);
        sViewsWithIds.put(R.id.charge_feeds_line_vertical, 3);
        sViewsWithIds.put(R.id.charge_feeds_item_text, 4);
        sViewsWithIds.put(R.id.charge_feeds_snack_icon, 5);
        sViewsWithIds.put(R.id.charge_feeds_price, 6);
        sViewsWithIds.put(R.id.charge_feeds_info, 7);
        sViewsWithIds.put(R.id.charge_feeds_buy_button, 8);
    }
    // views
    @NonNull
    public final android.widget.Button chargeFeedsBuyButton;
    @NonNull
    public final android.widget.ImageView chargeFeedsImage;
    @NonNull
    public final android.widget.TextView chargeFeedsInfo;
    @NonNull
    public final android.widget.TextView chargeFeedsItemText;
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsLayout;
    /**
     * Typed as a plain View, so any view class placed under this id in the layout casts without
     * error.
     */
    @NonNull
    public final android.view.View chargeFeedsLineVertical;
    @NonNull
    public final android.widget.TextView chargeFeedsPrice;
    @NonNull
    public final android.widget.ImageView chargeFeedsSnackIcon;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Starts at -1, all bits set, so the binding is pending from the start.
     */
    private long mDirtyFlags = -1;

    public ItemChargeFeedsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 9 is the highest slot, 8, plus the root's slot 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.chargeFeedsBuyButton = (android.widget.Button) bindings[8];
        this.chargeFeedsImage = (android.widget.ImageView) bindings[2];
        this.chargeFeedsInfo = (android.widget.TextView) bindings[7];
        this.chargeFeedsItemText = (android.widget.TextView) bindings[4];
        this.chargeFeedsLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.chargeFeedsLineVertical = (android.view.View) bindings[3];
        this.chargeFeedsPrice = (android.widget.TextView) bindings[6];
        // Slot 5 comes from charge_feeds_snack_icon in the table above; an ImageView is required
        // there or this cast throws.
        this.chargeFeedsSnackIcon = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root loses its layout tag here, so a later bind on the same view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks one pass as owed and asks the base class to schedule it; executeBindings will
            // clear the mark.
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
        // Returns false for every id because the layout has no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing observable is registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are swapped under the lock shared with invalidateAll and
            // hasPendingBindings. The copy is not used further because no view depends on a
            // variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemChargeFeedsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a view still tagged with this layout's tag passes, and anything else, including
        // null, throws with the tag in the message.
        if (!"layout/item_charge_feeds_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeFeedsBinding(bindingComponent, view);
    }
}
