/*
 * Binds one bucket row in the share flow: a thumbnail, the bucket name and its item count, all
 * read from a BucketInfo. The bucket is a plain variable, but its name, selected-photo and count
 * streams are registered in slots 0–2 during executeBindings. A change in any one stream sets one
 * dirty bit and refreshes only its view. setBucket sets bit 8, which is in all three masks, so
 * swapping buckets re-reads and re-registers every stream.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.alnoto.peeper.R;
import co.alnoto.peeper.manager.BucketInfo;
import co.alnoto.peeper.manager.Photo;
import co.alnoto.peeper.manager.PhotoBindings;
import co.alnoto.peeper.ui2.ObservableValue;
import co.alnoto.peeper.ui2.ObservableValue2;

public class ShareBucketBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    private BucketInfo bucket;
    /**
     * Dirty bits: 1 name, 2 selected photo, 4 count, 8 bucket, 16 everything.
     */
    private long mDirtyFlags = -1L;
    public final ImageView icon;
    public final LinearLayout rootLayout;
    private final RelativeLayout container;
    public final TextView countText;
    public final TextView nameText;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only rootLayout is found by ID, at slot 4; slots 0–3 come from tagged views.
        sViewsWithIds.put(R.id.ll_root, 4);
    }

    public ShareBucketBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots, matching cases 0–2 in onFieldChange.
        super(bindingComponent, root, 3);
        // Slots: 0 the container root, 1 icon, 2 nameText, 3 countText, 4 rootLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[4];
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone passes masks 25, 26 and 28, so the first pass fills in all three views.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 3 is the only id accepted; any other id returns false.
            case 3:
                setBucket((BucketInfo) variable);
                return true;
            default:
                return false;
        }
    }

    public void setBucket(BucketInfo Bucket) {
        // The bucket object itself is not registered; only the streams read from it in
        // executeBindings are observed.
        this.bucket = Bucket;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot given to updateRegistration in executeBindings, and the cast
        // follows the type registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeName((ObservableValue2) object, fieldId);
            case 1:
                return onChangeSelected((ObservableValue) object, fieldId);
            case 2:
                return onChangeCount((ObservableValue2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeName(ObservableValue2<String> Name, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the bit; other notifications return false and request no
            // rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeSelected(ObservableValue<Photo> Selected, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCount(ObservableValue2<Integer> Count, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Photo selectedPhoto = null;
        String countGet = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String nameGet = null;
        BucketInfo bucket = this.bucket;
        ObservableValue2<String> name;
        ObservableValue2<Integer> count;
        // Each mask pairs a stream's bit with bits 8 and 16: 25 for name, 26 for the selected
        // photo, 28 for count.
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                if (bucket != null) {
                    name = bucket.getName();
                } else {
                    name = null;
                }
                // Registering on each pass keeps slot 0 on the current bucket's stream; a null
                // bucket drops the listener.
                updateRegistration(0, (ObservableValue2) name);
                if (name != null) {
                    nameGet = (String) name.get();
                }
            }
            if ((26 & dirtyFlags) != 0) {
                ObservableValue<Photo> selected;
                if (bucket != null) {
                    selected = bucket.getResourceStream();
                } else {
                    selected = null;
                }
                updateRegistration(1, selected);
                if (selected != null) {
                    selectedPhoto = (Photo) selected.get();
                }
            }
            if ((28 & dirtyFlags) != 0) {
                Integer countValue = null;
                if (bucket != null) {
                    count = bucket.getCountStream();
                } else {
                    count = null;
                }
                updateRegistration(2, (ObservableValue2) count);
                if (count != null) {
                    countValue = count.get();
                }
                // safeUnbox turns a null count into 0, so a missing bucket or stream shows "0"; a
                // count of 12 shows "12".
                countGet = String.valueOf(DynamicUtil.safeUnbox(countValue));
            }
        }
        // The writes use the same masks as the reads, so a count change alone (bit 4, passing only
        // mask 28) updates just countText.
        if ((26 & dirtyFlags) != 0) {
            PhotoBindings.bindPhoto(this.icon, selectedPhoto);
        }
        if ((28 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.countText, countGet);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameGet);
        }
    }

    public static ShareBucketBinding bindView(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout throws, and the message includes the actual tag.
        if ("layout/item_share_bucket_0".equals(view.getTag())) {
            return new ShareBucketBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
