/*
 * Holds a banner row: an image, a text block with a detail icon, reward and ranking buttons each
 * with text and a detail icon, and several line views. All fifteen are exposed as fields for the
 * caller to set up. The class binds no variables, so its rebind only clears a dirty flag. The
 * constructor looks up every view in one pass, tags the root with this binding and leaves it
 * marked dirty until the first rebind.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemHomeBillboardBannerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots run from 1 to 15, and each constructor cast reads the same index. For example,
     * home_banner_reward_detail is slot 11 and becomes rewardDetailIcon.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.home_billboard_banner, 1);
        viewIdMap.put(R.id.home_banner_top_line, 2);
        viewIdMap.put(R.id.home_billboard_image, 3);
        viewIdMap.put(R.id.home_billboard_banner_text_layout, 4);
        viewIdMap.put(R.id.home_billboard_banner_text, 5);
        viewIdMap.put(R.id.home_billboard_banner_detail, 6);
        viewIdMap.put(R.id.home_banner_center_line, 7);
        viewIdMap.put(R.id.home_banner_button_divider, 8);
        viewIdMap.put(R.id.home_banner_reward_button, 9);
        viewIdMap.put(R.id.home_banner_reward_text, 10);
        viewIdMap.put(R.id.home_banner_reward_detail, 11);
        viewIdMap.put(R.id.home_banner_ranking_button, 12);
        viewIdMap.put(R.id.home_banner_ranking_text, 13);
        viewIdMap.put(R.id.home_banner_ranking_detail, 14);
        viewIdMap.put(R.id.home_banner_bottom_line, 15);
    }

    public final View bottomLine;
    public final ConstraintLayout bannerLayout;
    public final AppCompatImageView billboardDetailIcon;
    public final AppCompatImageView billboardImage;
    public final AppCompatTextView billboardText;
    public final ConstraintLayout billboardTextLayout;
    public final View buttonDivider;
    public final View centerLine;
    private long dirtyFlags;
    public final ConstraintLayout rankingButton;
    public final AppCompatImageView rankingDetailIcon;
    public final AppCompatTextView rankingText;
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout rewardButton;
    public final AppCompatImageView rewardDetailIcon;
    public final AppCompatTextView rewardText;
    public final View topLine;

    public ItemHomeBillboardBannerBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // 16 slots: the root at 0 plus the fifteen mapped ids. Adding an id needs a new index in
        // the map and a larger count here.
        Object[] views = mapBindings(component, view, 16, includedLayouts, viewIdMap);
        this.bottomLine = (View) views[15];
        this.buttonDivider = (View) views[8];
        this.centerLine = (View) views[7];
        // Both buttons are ConstraintLayouts (slots 12 and 9), with their text and detail icon in
        // the slots that follow each one.
        this.rankingButton = (ConstraintLayout) views[12];
        this.rankingDetailIcon = (AppCompatImageView) views[14];
        this.rankingText = (AppCompatTextView) views[13];
        this.rewardButton = (ConstraintLayout) views[9];
        this.rewardDetailIcon = (AppCompatImageView) views[11];
        this.rewardText = (AppCompatTextView) views[10];
        this.topLine = (View) views[2];
        // The banner container is slot 1, nested under the root at slot 0.
        this.bannerLayout = (ConstraintLayout) views[1];
        // home_billboard_banner_detail, slot 6, is cast to an image view here.
        this.billboardDetailIcon = (AppCompatImageView) views[6];
        this.billboardText = (AppCompatTextView) views[5];
        this.billboardTextLayout = (ConstraintLayout) views[4];
        this.billboardImage = (AppCompatImageView) views[3];
        this.rootLayout = (ConstraintLayout) views[0];
        // Only the root has its tag cleared here, and then setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing is bound. Any nonzero value means pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                // The flag is 0 only after executeBindings has run and nothing has called
                // invalidateAll since.
                pending = false;
            }
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were requested (0 in super), so nothing reports field changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole rebind; no view is touched.
            this.dirtyFlags = 0;
        }
    }

    public static ItemHomeBillboardBannerBinding bind(View view, DataBindingComponent component) {
        // Only a root carrying this layout's tag is wrapped. Any other view throws with the tag it
        // had.
        if ("layout/item_home_billboard_banner_0".equals(view.getTag())) {
            return new ItemHomeBillboardBannerBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
