/*
 * Binds one ranking row to a UserViewModel for the name, handle and avatar, and to a
 * RankingActivity.Theme for the rank label colour and rank icon. Setting the item or style, or a
 * change in the item's fullName, username or imageThumbnail field, sets a dirty bit and requests a
 * rebind. executeBindings then takes those bits and updates only the views whose masks match. The
 * previous and next items are stored and exposed through getters but feed no view. The dirty bits
 * are shared, under the object's lock, by the setters, the field callbacks and the binding pass.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class ItemRankingContentBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray idToIndex = new android.util.SparseIntArray();
    private co.alnoto.peeper.http.model.UserViewModel mItem;
    /**
     * Held only for callers through getPreviousItem; executeBindings does not read it.
     */
    private co.alnoto.peeper.http.model.UserViewModel mPreviousItem;
    /**
     * Read at each pass to get the rank label colour resource and the rank icon resource.
     */
    private co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme mStyle;
    private co.alnoto.peeper.http.model.UserViewModel mNextItem;
    // bit set of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1;
    public final android.support.constraint.ConstraintLayout root;
    public final android.view.View divider;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    public final android.support.v7.widget.AppCompatImageView bestFanMark;
    public final android.support.v7.widget.AppCompatTextView handleText;
    public final android.support.v7.widget.AppCompatTextView rankLabel;
    public final android.support.v7.widget.AppCompatImageView firstIcon;
    public final android.support.v7.widget.AppCompatTextView nameText;
    public final android.support.v7.widget.AppCompatImageView rankIcon;
    public final android.widget.LinearLayout optionLayout;
    public final android.widget.LinearLayout rankingLayout;
    public final android.support.v7.widget.AppCompatTextView rankingText;
    public final android.view.View touchLayout;

    static {
        // These seven views have no binding expression and are found by id into slots 6 to 12 of
        // the thirteen-entry array; the root and slots 1 to 5 come from binding tags.
        idToIndex.put(R.id.ranking_ranking_layout, 6);
        idToIndex.put(R.id.ranking_first_icon, 7);
        idToIndex.put(R.id.ranking_ranking_text, 8);
        idToIndex.put(R.id.ranking_best_fan_mark, 9);
        idToIndex.put(R.id.ranking_user_touch_layout, 10);
        idToIndex.put(R.id.ranking_option_layout, 11);
        idToIndex.put(R.id.line, 12);
    }

    public ItemRankingContentBinding(DataBindingComponent bindingComponent, View root) {
        // Six observable slots are reserved: 0 item, 1 fullName, 2 username, 3 previous item, 4
        // imageThumbnail and 5 next item, as listed in onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, idToIndex);
        this.divider = (android.view.View) bindings[12];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only views found by binding tag have their tags cleared; id-mapped views such as divider
        // keep theirs.
        this.root.setTag(null);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.bestFanMark = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.handleText = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.handleText.setTag(null);
        this.rankLabel = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.rankLabel.setTag(null);
        this.firstIcon = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.nameText = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.nameText.setTag(null);
        this.rankIcon = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.rankIcon.setTag(null);
        this.optionLayout = (android.widget.LinearLayout) bindings[11];
        this.rankingLayout = (android.widget.LinearLayout) bindings[6];
        this.rankingText = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.touchLayout = (android.view.View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask in executeBindings (0x97, 0x83, 0x85, 0x91, 0xc0), so
                // this single value forces a full refresh.
                dirtyFlags = 0x80L;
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
            // Ids 16, 21, 27 and 28 route to the four setters; 21 and 28 are also the ids that
            // setItem and setStyle announce. Unknown ids return false.
            case 16 :
                setPreviousItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            case 21 :
                setItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            case 27 :
                setNextItem((co.alnoto.peeper.http.model.UserViewModel) variable);
                break;
            case 28 :
                setStyle((co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(co.alnoto.peeper.http.model.UserViewModel Item) {
        // Slot 0 listens to the new item. Bit 0x1 sits in masks 0x83, 0x85 and 0x91, so name,
        // handle and avatar are all re-read, while the style views under 0xc0 are left alone.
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
    public void setPreviousItem(co.alnoto.peeper.http.model.UserViewModel PreviousItem) {
        // Stores the value only. No dirty bit, notification or rebind follows, so setting it
        // schedules no view update.
        this.mPreviousItem = PreviousItem;
    }
    public co.alnoto.peeper.http.model.UserViewModel getPreviousItem() {
        return mPreviousItem;
    }
    public void setStyle(co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme Style) {
        // The style is not observed, so only this setter or a full invalidate marks the style
        // views; changes inside a Theme object after it is set are not seen until such a pass.
        this.mStyle = Style;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setNextItem(co.alnoto.peeper.http.model.UserViewModel NextItem) {
        // Like setPreviousItem, this only stores the value.
        this.mNextItem = NextItem;
    }
    public co.alnoto.peeper.http.model.UserViewModel getNextItem() {
        return mNextItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the handler by slot. In every handler, only field id 0, a
        // whole-object change, sets a bit; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 1 :
                return onItemFullName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onItemUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onPreviousItemChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 4 :
                return onItemImageThumbnail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onNextItemChanged((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemChanged(co.alnoto.peeper.http.model.UserViewModel Item, int fieldId) {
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
    private boolean onItemFullName(android.databinding.ObservableField<java.lang.String> ItemFullName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 matches only mask 0x83, so the name text is refreshed.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemUsername(android.databinding.ObservableField<java.lang.String> ItemUsername, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x4 matches only mask 0x85, so the handle text is rebuilt.
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPreviousItemChanged(co.alnoto.peeper.http.model.UserViewModel PreviousItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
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
                    // 0x10 matches only mask 0x91, so the avatar is reloaded.
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNextItemChanged(co.alnoto.peeper.http.model.UserViewModel NextItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and zeroed together under the lock, so a change arriving mid-pass is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemFullNameGet = null;
        android.databinding.ObservableField<java.lang.String> itemUsername = null;
        java.lang.String stringValueAtJavaLangStringItemUsernameGet = null;
        co.alnoto.peeper.http.model.UserViewModel item = mItem;
        co.alnoto.peeper.controller.activity.ranking.RankingActivity.Theme style = mStyle;
        android.databinding.ObservableField<java.lang.String> itemImageThumbnail = null;
        java.lang.String itemImageThumbnailGet = null;
        int styleGetSetButtonRes = 0;
        int styleGetTextColorRes = 0;
        android.databinding.ObservableField<java.lang.String> itemFullName = null;

        // 0x97 covers the item-related bits plus 0x80. Example: a username change gives 0x4, which
        // passes 0x97 and 0x85 but not 0x83 or 0x91, so only handleText is set.
        if ((dirtyFlags & 0x97L) != 0) {
            if ((dirtyFlags & 0x83L) != 0) {

                        if (item != null) {
                            // read item.fullName
                            itemFullName = item.getFullName();
                        }
                        // Slot 1 is re-pointed each time, so a replaced fullName field is the one
                        // that notifies; a null item or field leaves the name text null.
                        updateRegistration(1, itemFullName);


                        if (itemFullName != null) {
                            // read item.fullName.get()
                            itemFullNameGet = itemFullName.get();
                        }
            }
            if ((dirtyFlags & 0x85L) != 0) {

                        if (item != null) {
                            // read item.username
                            itemUsername = item.getUsername();
                        }
                        // Slot 2 follows the username field. With a null item, field or value,
                        // Java string concatenation yields "@null" as the handle text.
                        updateRegistration(2, itemUsername);


                        // read ("@") + (item.username.get())
                        stringValueAtJavaLangStringItemUsernameGet = ("@") + (itemUsername != null ? itemUsername.get() : null);
            }
            if ((dirtyFlags & 0x91L) != 0) {

                        if (item != null) {
                            // read item.imageThumbnail
                            itemImageThumbnail = item.getImageThumbnail();
                        }
                        // Slot 4 follows the thumbnail field; with a null item, field or value,
                        // loadProfile receives null.
                        updateRegistration(4, itemImageThumbnail);


                        if (itemImageThumbnail != null) {
                            // read item.imageThumbnail.get()
                            itemImageThumbnailGet = itemImageThumbnail.get();
                        }
            }
        }
        // 0xc0 is the style bit 0x40 or a full invalidate. With a null style, both resource ids
        // stay 0 and are still passed to the setters below.
        if ((dirtyFlags & 0xc0L) != 0) {

                if (style != null) {
                    // read style.setButtonRes
                    styleGetSetButtonRes = style.getSetButtonRes();
                    // read style.textColorRes
                    styleGetTextColorRes = style.getTextColorRes();
                }
        }
        // This uses the same mask as the read above, so the label colour and the icon always
        // change together.
        if ((dirtyFlags & 0xc0L) != 0) {
            co.alnoto.peeper.ExtensionsKt.setTextColorRes(this.rankLabel, styleGetTextColorRes);
            co.alnoto.peeper.ExtensionsKt.setSrcResource(this.rankIcon, styleGetSetButtonRes);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemFullNameGet);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            co.alnoto.peeper.http.model.ProfileBindings.loadProfile(this.avatar, itemImageThumbnailGet);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.handleText, stringValueAtJavaLangStringItemUsernameGet);
        }
    }
    public static ItemRankingContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's binding tag is accepted; an untagged or differently
        // tagged view throws, and its actual tag is put in the message.
        if (!"layout/item_ranking_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankingContentBinding(bindingComponent, view);
    }

}
