/*
 * Holds typed references to the five id-bearing views of an award voting card item, taken once
 * from the inflated view tree, and binds no data to them. mapBindings fills a six-slot array from
 * the static id table, and the constructor casts each slot into a field. The dirty flag lets the
 * library's rebind cycle start and finish even though executeBindings writes to no view.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemAwardVotingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 5, with 0 kept for the root, which gives the array size of 6
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.award_voting_card_layout, 1);
        sViewsWithIds.put(R.id.award_voting_text1, 2);
        sViewsWithIds.put(R.id.award_voting_text2, 3);
        sViewsWithIds.put(R.id.award_voting_text3, 4);
        sViewsWithIds.put(R.id.award_voting_button, 5);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton awardVotingButton;
    @NonNull
    public final android.support.constraint.ConstraintLayout awardVotingCardLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotingText1;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotingText2;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotingText3;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The value -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ItemAwardVotingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id award_voting_button is put in slot 5 by the table and
        // becomes awardVotingButton below. An id absent from the layout leaves a null slot.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.awardVotingButton = (android.support.v7.widget.AppCompatButton) bindings[5];
        this.awardVotingCardLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.awardVotingText1 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.awardVotingText2 = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.awardVotingText3 = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the layout tag from the root after mapping, so bind rejects this view if it is
        // called on it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pass pending right after construction; the pass clears the flag without
        // touching any view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for the whole binding because there are no variables to track
            // separately.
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
        // No variables exist in this layout, so any variableId is rejected.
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
            // Swapping the flags under the lock keeps a flag set by invalidateAll on another
            // thread from being lost. Clearing it is the whole pass, since no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemAwardVotingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including a null tag or one already
        // cleared by an earlier constructor.
        if (!"layout/item_award_voting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAwardVotingBinding(bindingComponent, view);
    }
}
