/*
 * Binds the ranking layout: a back button, a title, a tab strip and a pager. The back button's
 * image and the title's text colour come from a theme value set through setTab. The theme is held
 * as a plain variable, not an observed field, so only setTab or invalidateAll mark the binding
 * dirty. executeBindings then passes the theme's two resource ids to the views through extension
 * helpers.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.controller.activity.ranking.RankingActivity;

public class ActivityRankingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The back button and title use slots 1 and 2 and are not listed here, because they carry
        // bound values; the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.ranking_tab_layout, 3);
        sViewsWithIds.put(R.id.ranking_page, 4);
    }
    // views
    public final android.support.v7.widget.AppCompatImageButton backButton;
    public final android.support.v4.view.ViewPager pager;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.AppCompatTextView title;
    public final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private RankingActivity.Theme mTab;

    public ActivityRankingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, since the theme is never registered for change tracking.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        this.backButton.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[4];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        this.title = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.title.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the full-rebind bit. The 0x3 mask in executeBindings matches it as well
            // as the tab bit 0x1.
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
        boolean variableSet = false;
        switch (variableId) {
            // Variable id 28 is the tab theme; any other id returns false.
            case 28 :
                setTab((co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme) variable);
                return true;
        }
        return variableSet;
    }

    public void setTab(co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme Tab) {
        // No updateRegistration is made, so the views follow the theme only when setTab or
        // invalidateAll is called again.
        this.mTab = Tab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme tab = mTab;
        // Both ids default to 0 and keep that value when no theme is set.
        int tabCloseButtonRes = 0;
        int androidColorWhiteTabTextColorRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null tab, 0 is passed to both helpers below.
                if (tab != null) {
                    // read tab.closeButtonRes
                    tabCloseButtonRes = tab.getCloseButtonRes();
                    // read tab.textColorRes
                    androidColorWhiteTabTextColorRes = tab.getTextColorRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are refreshed together because both depend on the same variable and the
            // same mask.
            co.alnoto.peeper.ExtensionsKt.setSrcResource(this.backButton, tabCloseButtonRes);
            co.alnoto.peeper.ExtensionsKt.setTextColorRes(this.title, androidColorWhiteTabTextColorRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tab
        flag 1 (0x2L): null
    flag mapping end*/
    public static ActivityRankingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag throws with that tag in the message instead of creating a binding.
        if (!"layout/activity_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankingBinding(bindingComponent, view);
    }
}
