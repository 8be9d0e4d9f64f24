/*
 * Holds the views of the reward feed guide item: several text views, an autofit text view, two
 * buttons and a Space, all found by id under a root ConstraintLayout. Nothing is bound.
 * setVariable accepts no id, onFieldChange never asks for a rebind, and executeBindings only
 * clears the dirty flags. Callers set texts and click handlers through the public fields. bind
 * verifies the root's layout tag and then builds the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

import me.grantland.widget.AutofitTextView;

public class ItemRewardFeedGuideBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The eight id-mapped views fill slots 1 to 8. With the root in slot 0, that makes the
        // nine slots passed to mapBindings.
        sViewsWithIds.put(R.id.reward_feed_guide_title_text, 1);
        sViewsWithIds.put(R.id.reward_feed_guide_info_text, 2);
        sViewsWithIds.put(R.id.reward_feed_guide_feed_info_text, 3);
        sViewsWithIds.put(R.id.reward_feed_guide_reshow_desc, 4);
        sViewsWithIds.put(R.id.reward_feed_guide_my_id, 5);
        sViewsWithIds.put(R.id.reward_feed_guide_invite_button, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.reward_feed_guide_share_button, 8);
    }
    // views
    @NonNull
    public final AppCompatTextView feedInfoText;
    @NonNull
    public final AppCompatTextView infoText;
    @NonNull
    public final AppCompatButton inviteButton;
    @NonNull
    public final AppCompatTextView myId;
    @NonNull
    public final AutofitTextView reshowDesc;
    @NonNull
    public final AppCompatButton shareButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Space space;

    // one bit per binding that still has to be applied
    private long mDirtyFlags = -1L;

    public ItemRewardFeedGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are tracked, so zero slots are requested.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, sViewsWithIds);
        this.feedInfoText = (AppCompatTextView) bindings[3];
        this.infoText = (AppCompatTextView) bindings[2];
        this.inviteButton = (AppCompatButton) bindings[6];
        this.myId = (AppCompatTextView) bindings[5];
        this.reshowDesc = (AutofitTextView) bindings[4];
        this.shareButton = (AppCompatButton) bindings[8];
        this.titleText = (AppCompatTextView) bindings[1];
        // Only the root loses its tag. The id-mapped views keep theirs.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.space = (Space) bindings[7];
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 1L;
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
        // No variable id is accepted, so this always returns false.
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
        // The flags are taken and cleared under the lock. No view values follow, because nothing
        // is bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemRewardFeedGuideBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without exactly this tag is rejected with a RuntimeException.
        if (!"layout/item_reward_feed_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRewardFeedGuideBinding(bindingComponent, view);
    }
}
