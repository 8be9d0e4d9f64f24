/*
 * Holds typed references to the seventeen id-bearing views of a charge feed goods card and binds
 * no data to them. These include three nested ConstraintLayout rows, each with its own text view
 * and image view, plus three plain Views. mapBindings fills an eighteen-slot array from the static
 * id table in one walk of the inflated tree. The constructor then casts every slot into a final
 * field. The remaining methods only run the library's dirty-flag cycle: invalidateAll sets a flag
 * and schedules a pass, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemChargeFeedsInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 17 and slot 0 is the root, so the array passed back by mapBindings
        // has 18 entries.
        sViewsWithIds.put(R.id.charge_feeds_card_layout, 1);
        sViewsWithIds.put(R.id.charge_feeds_goods_image, 2);
        sViewsWithIds.put(R.id.charge_feeds_goods_detail_layout, 3);
        sViewsWithIds.put(R.id.charge_feeds_goods_detail_text, 4);
        sViewsWithIds.put(R.id.charge_feeds_goods_detail_arrow, 5);
        sViewsWithIds.put(R.id.charge_feeds_line01, 6);
        sViewsWithIds.put(R.id.charge_feeds_goods_info_text, 7);
        sViewsWithIds.put(R.id.charge_feeds_line02, 8);
        sViewsWithIds.put(R.id.charge_feeds_goods_gift_select_layout, 9);
        sViewsWithIds.put(R.id.charge_feeds_goods_gift_select_text, 10);
        sViewsWithIds.put(R.id.charge_feeds_goods_gift_select_icon, 11);
        sViewsWithIds.put(R.id.charge_feeds_line03, 12);
        sViewsWithIds.put(R.id.charge_feeds_goods_shipping_layout, 13);
        sViewsWithIds.put(R.id.charge_feeds_goods_shipping_text, 14);
        sViewsWithIds.put(R.id.charge_feeds_goods_shipping_icon, 15);
        sViewsWithIds.put(R.id.charge_feeds_goods_buy_button, 16);
        // Slot 17 is the highest, which is what sets the array size of 18.
        sViewsWithIds.put(R.id.charge_feeds_disable_view, 17);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsCardLayout;
    /**
     * Typed as a plain View, so the layout may use any view class under this id.
     */
    @NonNull
    public final android.view.View chargeFeedsDisableView;
    @NonNull
    public final android.widget.Button chargeFeedsGoodsBuyButton;
    @NonNull
    public final android.widget.ImageView chargeFeedsGoodsDetailArrow;
    /**
     * The detail, gift select and shipping rows are ConstraintLayouts nested inside the card. Each
     * child text and icon has its own slot, so callers reach them directly rather than through the
     * row.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsGoodsDetailLayout;
    @NonNull
    public final android.widget.TextView chargeFeedsGoodsDetailText;
    @NonNull
    public final android.widget.ImageView chargeFeedsGoodsGiftSelectIcon;
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsGoodsGiftSelectLayout;
    @NonNull
    public final android.widget.TextView chargeFeedsGoodsGiftSelectText;
    @NonNull
    public final android.widget.ImageView chargeFeedsGoodsImage;
    @NonNull
    public final android.widget.TextView chargeFeedsGoodsInfoText;
    @NonNull
    public final android.widget.ImageView chargeFeedsGoodsShippingIcon;
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsGoodsShippingLayout;
    @NonNull
    public final android.widget.TextView chargeFeedsGoodsShippingText;
    /**
     * The three line fields are plain Views in slots 6, 8 and 12.
     */
    @NonNull
    public final android.view.View chargeFeedsLine01;
    @NonNull
    public final android.view.View chargeFeedsLine02;
    @NonNull
    public final android.view.View chargeFeedsLine03;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending until its first pass clears it.
     */
    private long mDirtyFlags = -1;

    public ItemChargeFeedsInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, charge_feeds_goods_shipping_icon maps to 15 in the table, so bindings[15]
        // becomes chargeFeedsGoodsShippingIcon below. Any id missing from the layout leaves its
        // field null despite the annotation.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.chargeFeedsCardLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.chargeFeedsDisableView = (android.view.View) bindings[17];
        this.chargeFeedsGoodsBuyButton = (android.widget.Button) bindings[16];
        this.chargeFeedsGoodsDetailArrow = (android.widget.ImageView) bindings[5];
        this.chargeFeedsGoodsDetailLayout = (android.support.constraint.ConstraintLayout) bindings[3];
        this.chargeFeedsGoodsDetailText = (android.widget.TextView) bindings[4];
        this.chargeFeedsGoodsGiftSelectIcon = (android.widget.ImageView) bindings[11];
        this.chargeFeedsGoodsGiftSelectLayout = (android.support.constraint.ConstraintLayout) bindings[9];
        this.chargeFeedsGoodsGiftSelectText = (android.widget.TextView) bindings[10];
        this.chargeFeedsGoodsImage = (android.widget.ImageView) bindings[2];
        this.chargeFeedsGoodsInfoText = (android.widget.TextView) bindings[7];
        this.chargeFeedsGoodsShippingIcon = (android.widget.ImageView) bindings[15];
        this.chargeFeedsGoodsShippingLayout = (android.support.constraint.ConstraintLayout) bindings[13];
        this.chargeFeedsGoodsShippingText = (android.widget.TextView) bindings[14];
        this.chargeFeedsLine01 = (android.view.View) bindings[6];
        this.chargeFeedsLine02 = (android.view.View) bindings[8];
        this.chargeFeedsLine03 = (android.view.View) bindings[12];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so bind cannot wrap this view a second
        // time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit covers the whole binding because no variables are tracked.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings swaps the flag to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observables were registered through the super call, so no change is ever handled
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the shared lock so that a concurrent invalidateAll
            // is not lost. Since no view is bound to an expression, nothing else happens in the
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemChargeFeedsInfoBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Requires the view to still carry this layout's tag; a different tag, or null, throws
        // with the tag in the message.
        if (!"layout/item_charge_feeds_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeFeedsInfoBinding(bindingComponent, view);
    }
}
