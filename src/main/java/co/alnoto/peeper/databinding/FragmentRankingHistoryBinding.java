/*
 * Wraps the inflated ranking-history layout, exposing a back button and two text views as public
 * fields and holding one user model variable. setUser stores the value, sets its dirty bit,
 * notifies observers and requests a rebind. executeBindings takes and clears the mask under the
 * object's lock. The static inflate and bind methods all reach the constructor through a
 * tag-checked path.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentRankingHistoryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three ids take slots 1 to 3 of the mapped array, and slot 0 is the root; the
        // constructor casts the fields at those same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.month_year_text, 2);
        sViewsWithIds.put(R.id.feed_count_text, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView monthYearText;
    public final android.widget.TextView feedCountText;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUser;

    public FragmentRankingHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root plus the three mapped views, and must grow with
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores the binding there.
        this.mboundView0.setTag(null);
        this.backButton = (android.widget.ImageButton) bindings[1];
        this.monthYearText = (android.widget.TextView) bindings[2];
        this.feedCountText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The invalidate bit here is 0x2, one above the single variable bit 0x1. The
            // assignment replaces any pending user bit, and the mask stays nonzero either way.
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
    public boolean setVariable(int variableId, Object variable) {
        // Only id 32 is accepted; any other id returns false. A non-UserViewModel value throws
        // ClassCastException at the cast.
        switch (variableId) {
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Sets bit 0x1. A call straight after construction leaves the mask at 0x2 | 0x1 = 0x3 until
     * the next executeBindings. Null is accepted and stored.
     */
    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Matches the id handled in setVariable, so a change made through either path is announced
        // under the same id.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means a concurrent setUser either
            // lands before the copy or sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentRankingHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates fragment_ranking_history through DataBindingUtil, which attaches the view to
        // root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentRankingHistoryBinding>inflate(inflater, R.layout.fragment_ranking_history, root, attachToRoot, bindingComponent);
    }
    public static FragmentRankingHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Has no parent to resolve layout params against, and reuses bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_ranking_history, null, false), bindingComponent);
    }
    public static FragmentRankingHistoryBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, including null, throws with
        // the tag in the message.
        if (!"layout/fragment_ranking_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankingHistoryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
