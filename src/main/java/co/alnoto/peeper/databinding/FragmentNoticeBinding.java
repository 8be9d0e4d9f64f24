/*
 * Gives a notice screen typed access to its views: a view pager, a tab layout, two badge text
 * views and a divider, all found once in the constructor. The layout declares no variables or
 * observables, so setVariable rejects every id, onFieldChange never matches, and executeBindings
 * only clears the dirty flags.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentNoticeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.badge_me, 3);
        sViewsWithIds.put(R.id.badge_people, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }
    // views
    public final android.view.View rootView;
    public final android.widget.TextView badgeMe;
    public final android.widget.TextView badgePeople;
    public final android.view.View divider;
    /**
     * Slot 0 is read twice, so rootLayout and rootView refer to the same root object.
     */
    private final android.widget.RelativeLayout rootLayout;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v4.view.ViewPager viewPager;

    public FragmentNoticeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots; nothing here is ever registered for change notices.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root, and 1–5 come from the id table above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootView = (android.view.View) bindings[0];
        this.rootView.setTag(null);
        this.badgeMe = (android.widget.TextView) bindings[3];
        this.badgePeople = (android.widget.TextView) bindings[4];
        this.divider = (android.view.View) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings returns true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots, no local id can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass; there are no bound expressions to
        // evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentNoticeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // verify tag is correct
        Object tag = view.getTag();
        // A null or different root tag throws RuntimeException instead of building a binding over
        // the wrong layout.
        if (!"layout/fragment_notice_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentNoticeBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
