/*
 * Wraps the inflated ranking fragment layout: it resolves nine id-bearing views into public fields
 * and holds three model variables whose changes are tracked in a dirty-bit mask. Each setter
 * stores its value, ORs its own bit into mDirtyFlags, notifies observers and requests a rebind.
 * executeBindings later takes the mask and clears it under the same lock. Instances come from the
 * static inflate and bind methods, which all end in the constructor, and bind rejects any view
 * whose tag does not belong to this layout.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentRankingBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because this layout includes no other layouts; it is passed to mapBindings together
     * with sViewsWithIds.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved
        // for the root, so the ids take slots 1 through 9, and the constructor reads the fields
        // back at those same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ranking_description, 1);
        sViewsWithIds.put(R.id.ranking_loading, 2);
        sViewsWithIds.put(R.id.ranking_owner_receive_feed_count, 3);
        sViewsWithIds.put(R.id.ranking_viewer_container, 4);
        sViewsWithIds.put(R.id.ranking_crown, 5);
        sViewsWithIds.put(R.id.ranking_fan_badge, 6);
        sViewsWithIds.put(R.id.ranking_viewer_rank, 7);
        sViewsWithIds.put(R.id.ranking_viewer_feed_label, 8);
        sViewsWithIds.put(R.id.ranking_viewer_feed_count, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView rankingDescription;
    public final android.widget.ProgressBar rankingLoading;
    public final android.widget.TextView rankingOwnerReceiveFeedCount;
    public final android.widget.LinearLayout rankingViewerContainer;
    public final android.widget.ImageView rankingCrown;
    public final android.widget.ImageView rankingFanBadge;
    public final android.widget.TextView rankingViewerRank;
    public final android.widget.TextView rankingViewerFeedLabel;
    public final android.widget.TextView rankingViewerFeedCount;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mMe;
    private co.alnoto.peeper.http.model.UserViewModel mUser;
    private co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme mTheme;

    public FragmentRankingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 10 sizes the array for the root plus nine mapped views. Adding a view to
        // sViewsWithIds means raising this count and adding a matching cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the root has been resolved, before setRootTag stores
        // this binding on it.
        this.mboundView0.setTag(null);
        this.rankingDescription = (android.widget.TextView) bindings[1];
        this.rankingLoading = (android.widget.ProgressBar) bindings[2];
        this.rankingOwnerReceiveFeedCount = (android.widget.TextView) bindings[3];
        this.rankingViewerContainer = (android.widget.LinearLayout) bindings[4];
        this.rankingCrown = (android.widget.ImageView) bindings[5];
        this.rankingFanBadge = (android.widget.ImageView) bindings[6];
        this.rankingViewerRank = (android.widget.TextView) bindings[7];
        this.rankingViewerFeedLabel = (android.widget.TextView) bindings[8];
        this.rankingViewerFeedCount = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // Marks the binding dirty so that the first rebind after construction runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending variable bits are replaced by the single
            // invalidate bit 0x8. A nonzero mask still counts as pending.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a numeric variable id to its typed setter and returns true only for the three ids
        // handled. Any other id returns false and leaves state unchanged. A value of the wrong
        // type fails with ClassCastException at the cast.
        switch (variableId) {
            case 14:
                setMe((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
            case 28:
                setTheme((co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme) variable);
                return true;
        }
        return false;
    }

    /**
     * Each setter owns one bit: me is 0x1, user is 0x2 and theme is 0x4. Calling setMe and then
     * setTheme leaves mDirtyFlags at 0x1 | 0x4 = 0x5 until executeBindings clears it. Null is
     * stored like any other value.
     */
    public void setMe(co.alnoto.peeper.http.model.UserViewModel me) {
        this.mMe = me;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id as the matching setVariable case, so observers of that id hear about
        // the change.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getMe() {
        return mMe;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    public void setTheme(co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme theme) {
        this.mTheme = theme;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme getTheme() {
        return mTheme;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the mask in one locked step. A setter running at the same moment
            // sets its bit afterwards and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the new view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentRankingBinding>inflate(inflater, R.layout.fragment_ranking, root, attachToRoot, bindingComponent);
    }
    public static FragmentRankingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_ranking, null, false), bindingComponent);
    }
    public static FragmentRankingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout, or one with no
        // tag, throws, and its actual tag appears in the message.
        if (!"layout/fragment_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankingBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
