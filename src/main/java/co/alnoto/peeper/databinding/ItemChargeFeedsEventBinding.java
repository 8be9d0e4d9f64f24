/*
 * Gives typed access to the six id-bearing views of a charge feed event card, one of them an
 * auto-fitting title text view from an external widget library, and binds no data. mapBindings
 * walks the inflated tree once and fills a seven-slot array using the static id table, and the
 * constructor casts each slot into its final field. The dirty flag only lets the library's rebind
 * cycle run and report completion.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemChargeFeedsEventBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 6 are used and slot 0 is the root, so mapBindings is asked for an array of 7.
        sViewsWithIds.put(R.id.charge_feeds_card_layout, 1);
        sViewsWithIds.put(R.id.charge_feeds_title, 2);
        sViewsWithIds.put(R.id.charge_feeds_text01, 3);
        sViewsWithIds.put(R.id.charge_feeds_text02, 4);
        sViewsWithIds.put(R.id.charge_feeds_text02_info, 5);
        sViewsWithIds.put(R.id.charge_feeds_text03, 6);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout chargeFeedsCardLayout;
    @NonNull
    public final android.widget.TextView chargeFeedsText01;
    @NonNull
    public final android.widget.TextView chargeFeedsText02;
    @NonNull
    public final android.widget.TextView chargeFeedsText02Info;
    @NonNull
    public final android.widget.TextView chargeFeedsText03;
    /**
     * The layout must declare this autofit widget class, or a subclass of it, under
     * charge_feeds_title, or the cast in the constructor throws ClassCastException.
     */
    @NonNull
    public final me.grantland.widget.AutofitTextView chargeFeedsTitle;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Every bit is set at first, so hasPendingBindings returns true before the first pass.
     */
    private long mDirtyFlags = -1;

    public ItemChargeFeedsEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each view is found once here, and the fields below only copy from this array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.chargeFeedsCardLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.chargeFeedsText01 = (android.widget.TextView) bindings[3];
        this.chargeFeedsText02 = (android.widget.TextView) bindings[4];
        this.chargeFeedsText02Info = (android.widget.TextView) bindings[5];
        this.chargeFeedsText03 = (android.widget.TextView) bindings[6];
        // The title sits in slot 2 although it is assigned last. Field order follows the names,
        // while slot order follows the id table.
        this.chargeFeedsTitle = (me.grantland.widget.AutofitTextView) bindings[2];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removing the root's layout tag means bind accepts this view only once.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the pass as owed; nothing finer is needed without variables.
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
        // No variable ids exist for this layout, so every call reports false.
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
            // Taking and zeroing the flags inside the lock keeps an invalidation from another
            // thread from being dropped, and zeroing is the only work done.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemChargeFeedsEventBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Throws unless the view still carries this layout's tag, so a view from another layout or
        // one already bound is refused.
        if (!"layout/item_charge_feeds_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChargeFeedsEventBinding(bindingComponent, view);
    }
}
