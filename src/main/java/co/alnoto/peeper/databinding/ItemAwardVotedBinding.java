/*
 * Wraps an inflated award-voted list item view and exposes its nine id-bearing child views as
 * typed final fields, with no data variables or expressions to bind. The constructor walks the
 * view tree once through mapBindings, uses the static id-to-slot table to fill an array, and casts
 * each slot into its field. The dirty-flag methods keep the library's rebind cycle running.
 * invalidateAll marks a pass as owed and schedules it, executeBindings clears the mark, and
 * hasPendingBindings reports whether that clear has happened yet.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemAwardVotedBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is kept for the
     * root, so ids start at 1, and the highest slot, 9, is why the constructor asks for an array
     * of 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.award_voted_card_layout, 1);
        sViewsWithIds.put(R.id.award_voted_text1, 2);
        sViewsWithIds.put(R.id.award_voted_logo_image, 3);
        sViewsWithIds.put(R.id.award_voted_text2, 4);
        sViewsWithIds.put(R.id.award_voted_image, 5);
        sViewsWithIds.put(R.id.award_voted_text3, 6);
        sViewsWithIds.put(R.id.award_voted_text4, 7);
        sViewsWithIds.put(R.id.award_voted_text5, 8);
        sViewsWithIds.put(R.id.award_voted_button, 9);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatButton awardVotedButton;
    @NonNull
    public final android.support.constraint.ConstraintLayout awardVotedCardLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView awardVotedImage;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView awardVotedLogoImage;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotedText1;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotedText2;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotedText3;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotedText4;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView awardVotedText5;

    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings.
     * After that only bit 0x1 is ever set again.
     */
    private long mDirtyFlags = -1;

    public ItemAwardVotedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each slot holds the view mapBindings found for that id, and the root lands in slot 0
        // through its layout tag. A missing id leaves its slot null, and a view of another type
        // makes its cast below throw ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.awardVotedButton = (android.support.v7.widget.AppCompatButton) bindings[9];
        this.awardVotedCardLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.awardVotedImage = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.awardVotedLogoImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.awardVotedText1 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.awardVotedText2 = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.awardVotedText3 = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.awardVotedText4 = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.awardVotedText5 = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped, so calling bind on this same
        // view later fails its tag check.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can look it up from the view later.
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings stays true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the layout has nothing bound, and any nonzero value
            // means a pass is owed.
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
        // The layout declares no variables, so every id is refused and false tells the caller
        // nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The super call registers 0 observable fields, so no change ever reaches this method with
        // anything to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the same lock that invalidateAll uses. A concurrent
        // invalidation is therefore either consumed here or left pending for the next pass. With
        // no expressions, clearing the flag is the pass's only effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemAwardVotedBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag, so only a freshly inflated view of this
        // layout passes. A null tag fails too, and the message then shows "null".
        if (!"layout/item_award_voted_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAwardVotedBinding(bindingComponent, view);
    }
}
