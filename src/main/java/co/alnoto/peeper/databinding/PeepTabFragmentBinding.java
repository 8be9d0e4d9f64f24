/*
 * Holds direct references to the views of the peep tab fragment layout: a view pager, a tab
 * layout, two badge text views, a divider and the root linear layout. It declares no variables and
 * watches no observables, so setVariable refuses every id and executeBindings only clears the
 * dirty flags. The caller drives these views itself through the public fields. Instances come from
 * inflate, which goes through DataBindingUtil with the peep_tab_fragment layout, or from bind on a
 * view that is already inflated.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;

public class PeepTabFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout ids of the five non-root views to slots 1 to 5 of the bindings array.
     */
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.viewpager, 1);
        viewIndexes.put(R.id.tab_layout, 2);
        viewIndexes.put(R.id.badge_me, 3);
        viewIndexes.put(R.id.badge_people, 4);
        viewIndexes.put(R.id.divider, 5);
    }
    public final TextView badgeMeText;
    public final TextView badgePeopleText;
    public final View divider;
    public final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * This is the same object as rootLayout. Both are read from slot 0, typed once as View and
     * once as LinearLayout.
     */
    public final View rootView;
    // runtime
    private long mDirtyFlags = -1L;

    public PeepTabFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Gathers 6 views: the root at slot 0 and the five ids from viewIndexes. Each cast below
        // must match the view type the layout declares for that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes);
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.badgeMeText = (TextView) bindings[3];
        this.badgePeopleText = (TextView) bindings[4];
        this.divider = (View) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used because nothing is bound; it keeps hasPendingBindings true
            // until the first executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // No variables are declared, so every id is refused and the caller learns the value was
        // not applied.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all the work; no view is written here, so hasPendingBindings
            // turns false after the first pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static PeepTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component currently set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PeepTabFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters. The result is cast to this binding type.
        return (PeepTabFragmentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.peep_tab_fragment, root, attachToRoot, bindingComponent);
    }
    public static PeepTabFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not the peep_tab_fragment layout tag, throwing a
        // RuntimeException that reports the tag found.
        if (!"layout/peep_tab_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PeepTabFragmentBinding(bindingComponent, view);
    }

}
