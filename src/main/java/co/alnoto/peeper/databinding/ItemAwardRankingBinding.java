/*
 * Binds one item_award_ranking row and exposes seven views, including a CircleImageView for the
 * profile picture and a ConstraintLayout graph area. Unlike a plain view holder, it holds one
 * variable, a UserViewModel, which is set through setUser or through setVariable with id 32.
 * Either route marks bit 0x1 dirty and requests a rebind. executeBindings then copies the user's
 * full name into nameText and passes the image thumbnail to ProfileBindings.loadProfile. Every
 * other exposed view is left for callers to fill directly.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ItemAwardRankingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 7 match the order in which the constructor reads the array back; changing one
        // side alone would cast the wrong view into a field.
        sViewsWithIds.put(R.id.rank_text, 1);
        sViewsWithIds.put(R.id.profile_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.first_rank_badge, 4);
        sViewsWithIds.put(R.id.feed_count_text, 5);
        sViewsWithIds.put(R.id.sub_info_text, 6);
        sViewsWithIds.put(R.id.graph_layout, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView rankText;
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    public final android.widget.TextView nameText;
    public final android.widget.ImageView firstRankBadge;
    public final android.widget.TextView feedCountText;
    public final android.widget.TextView subInfoText;
    public final android.support.constraint.ConstraintLayout graphLayout;
    // variables
    private co.alnoto.peeper.http.model.UserViewModel mUser;

    public ItemAwardRankingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus seven mapped views, one above the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag later stores this binding on the root.
        this.mboundView0.setTag(null);
        this.rankText = (android.widget.TextView) bindings[1];
        this.profileImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.nameText = (android.widget.TextView) bindings[3];
        this.firstRankBadge = (android.widget.ImageView) bindings[4];
        this.feedCountText = (android.widget.TextView) bindings[5];
        this.subInfoText = (android.widget.TextView) bindings[6];
        this.graphLayout = (android.support.constraint.ConstraintLayout) bindings[7];
        setRootTag(root);
        // Dirties the binding with bit 0x2 and schedules a rebind. The first executeBindings
        // therefore runs even before any user is set, binding null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means "rebind everything" and bit 0x1 means the user changed. Assigning 0x2
            // here discards any pending 0x1, which is harmless because executeBindings rebinds
            // everything regardless of which bit is set.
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
        switch (variableId) {
            // 32 is the same id that setUser reports through notifyPropertyChanged. The cast
            // throws ClassCastException if the value is not a UserViewModel or null.
            case 32:
                setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
                return true;
        }
        // Any other id is not a variable of this layout.
        return false;
    }

    public void setUser(co.alnoto.peeper.http.model.UserViewModel user) {
        // The field is assigned outside the lock, and only the dirty bit is set under it. For
        // example, calling setUser right after construction leaves the flags at 0x2 | 0x1 = 0x3
        // until executeBindings zeroes them.
        this.mUser = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that id 32 changed, before the rebind is
        // requested.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields registered, changes inside the user's fields are not observed.
        // New values reach the views only when some other call triggers a rebind, such as setUser
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared but never tested: both bound views are updated on every
            // rebind, whichever bit was set.
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.http.model.UserViewModel user = mUser;
        // Reads the full name's current value at rebind time. A null user gives null text, which
        // clears the TextView.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, user != null ? user.getFullName().get() : null);
        // Hands the thumbnail value, or null when no user is set, to ProfileBindings.loadProfile.
        co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.profileImage, user != null ? user.getImageThumbnail().get() : null);
    }

    public static ItemAwardRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates item_award_ranking and attaches it to root only when attachToRoot
     * is true.
     */
    public static ItemAwardRankingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemAwardRankingBinding>inflate(inflater, R.layout.item_award_ranking, root, attachToRoot, bindingComponent);
    }
    public static ItemAwardRankingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAwardRankingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.item_award_ranking, null, false), bindingComponent);
    }
    public static ItemAwardRankingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemAwardRankingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag or another layout's marker throws a RuntimeException that names the tag
        // found.
        if (!"layout/item_award_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAwardRankingBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
