/*
 * Binds one ranking-history row to a UserViewModel, and only the avatar image is driven by data.
 * The date, feed, best-view, rank and rank-info texts and the line are mapped by id and exposed
 * for callers to set directly. setItem and changes to the item's imageThumbnail field set dirty
 * bits and request a rebind. executeBindings reloads the avatar whenever either bit or the
 * full-invalidate bit is set. The bits are guarded by the object's lock.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemRankingHistoryBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray idToIndex = new android.util.SparseIntArray();
    /**
     * Read only at the start of each pass, where its thumbnail field feeds the avatar.
     */
    private co.alnoto.peeper.http.model.UserViewModel mItem;
    // bit set of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.support.v7.widget.AppCompatTextView bestViewText;
    public final android.support.v7.widget.AppCompatTextView dateText;
    public final android.support.v7.widget.AppCompatTextView feedText;
    public final android.support.v7.widget.AppCompatTextView rankText;
    public final android.support.v7.widget.AppCompatTextView rankInfoText;
    private final android.support.constraint.ConstraintLayout root;
    public final android.view.View line;

    static {
        // These six views have no binding expression and fill slots 2 to 7 by id; only the root
        // and the avatar come from binding tags and have their tags cleared.
        idToIndex.put(R.id.award_ranking_item_date, 2);
        idToIndex.put(R.id.award_ranking_item_feed, 3);
        idToIndex.put(R.id.award_ranking_item_best_view, 4);
        idToIndex.put(R.id.award_ranking_item_rank_info, 5);
        idToIndex.put(R.id.award_ranking_item_rank, 6);
        idToIndex.put(R.id.ranking_history_item_line, 7);
    }

    public ItemRankingHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots are reserved: 0 for the item and 1 for its imageThumbnail field.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, idToIndex);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.bestViewText = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.dateText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.feedText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.rankText = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.rankInfoText = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.line = (android.view.View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls within the single mask 0x7, so the first pass loads the avatar even
                // before any item is set, passing a null url.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 21 is also the id that setItem announces; other ids are refused with false.
            case 21 :
                setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel Item) {
        // Slot 0 listens to the new item, and bit 0x1 falls within mask 0x7, so each new item
        // reloads the avatar.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.UserViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the slots used with updateRegistration; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 1 :
                return onItemImageThumbnail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(co.alnoto.peeper.http.model.UserViewModel Item, int fieldId) {
        // Only a whole-object change, field id 0, marks 0x1; other field ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemImageThumbnail(android.databinding.ObservableField<java.lang.String> ItemImageThumbnail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 also falls within mask 0x7, so a thumbnail change reloads the avatar.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed in one locked step, so a notification during the pass
        // marks the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        co.alnoto.peeper.http.model.UserViewModel item = mItem;
        android.databinding.ObservableField<java.lang.String> itemImageThumbnail = null;
        java.lang.String itemImageThumbnailGet = null;

        // Every bit this class sets lies inside 0x7, so any pending change re-reads the thumbnail.
        // Example: setItem gives 0x1, a thumbnail change 0x2 and invalidateAll 0x4, and each
        // passes.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (item != null) {
                        // read item.imageThumbnail
                        itemImageThumbnail = item.getImageThumbnail();
                    }
                    // Slot 1 is re-pointed to the current thumbnail field, so a replaced field
                    // object is the one that notifies; with a null item, the field stays null.
                    updateRegistration(1, itemImageThumbnail);


                    if (itemImageThumbnail != null) {
                        // read item.imageThumbnail.get()
                        itemImageThumbnailGet = itemImageThumbnail.get();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // loadProfile receives null when the item, the field or its value is null.
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatar, itemImageThumbnailGet);
        }
    }
    public static ItemRankingHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; any other tag, or none, throws with the
        // actual tag in the message.
        if (!"layout/item_ranking_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankingHistoryBinding(bindingComponent, view);
    }

}
