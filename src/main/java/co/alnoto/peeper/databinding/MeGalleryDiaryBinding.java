/*
 * Binds a gallery diary header to a UserViewModel, showing the user's last-upload text in one text
 * view. The layout also exposes a calendar icon, an arrow, a click area and a views-info text,
 * which are found by id and handed to callers but never set here. The user sits in listener slot 0
 * and its ObservableValue2 text in slot 1. setUser and the change callbacks set dirty bits and
 * request a rebind; executeBindings then re-reads the text and sets it.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.ui2.ObservableValue2;

public class MeGalleryDiaryBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps layout ids to indexes in the array filled by mapBindings. These views are found by id
     * rather than by binding tag, which is why the constructor does not clear their tags.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_me_diary_calendar, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
        sViewsWithIds.put(R.id.memories_click_view, 4);
        sViewsWithIds.put(R.id.tv_me_views_info, 5);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView arrow;
    public final android.support.v7.widget.AppCompatImageView calendar;
    private final android.support.constraint.ConstraintLayout mboundView0;
    public final android.view.View memoriesClickView;
    public final android.support.v7.widget.AppCompatTextView text;
    public final android.support.v7.widget.AppCompatTextView viewsInfo;
    // variables
    private UserViewModel mUser;
    private long mDirtyFlags = -1;

    public MeGalleryDiaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // Two listener slots and six array entries: 0 is the root, 1 the tagged text, and 2 to 5
        // the id-mapped views above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.arrow = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.calendar = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memoriesClickView = (android.view.View) bindings[4];
        this.text = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.text.setTag(null);
        this.viewsInfo = (android.support.v7.widget.AppCompatTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-rebind bit; 0x1 is the user and 0x2 its diary text.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 32, the user, is accepted; other ids return false.
        switch (variableId) {
            case 32 :
                setUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setUser(UserViewModel User) {
        // Slot 0 follows the new user. Bit 0x1 is within mask 0x7, so the next pass fetches the
        // last-upload text again from the new user.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Returns the stored user, which is null until setUser is called.
     */
    public UserViewModel getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user (bit 0x1) and slot 1 its diary text (bit 0x2); each handler returns
        // true only for fieldId 0, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((UserViewModel) object, fieldId);
            case 1 :
                return onChangeUserDiaryText((co.alnoto.peeper.ui2.ObservableValue2<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(UserViewModel User, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUserDiaryText(co.alnoto.peeper.ui2.ObservableValue2<java.lang.String> UserDiaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps a concurrent change from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userDiaryText = null;
        co.alnoto.peeper.http.model.UserViewModel User = mUser;

        // 0x7 holds all three bits, so any dirty state re-reads the text. With a null user, slot 1
        // is unregistered and the view is given null text.
        if ((dirtyFlags & 0x7L) != 0) {

                ObservableValue2<String> UserDiaryText = null;
                if (User != null) {
                    UserDiaryText = User.getLastUploadText();
                }
                // Re-registering each pass keeps slot 1 on the ObservableValue2 returned by the
                // current user's getLastUploadText.
                updateRegistration(1, UserDiaryText);
                if (UserDiaryText != null) {
                    userDiaryText = UserDiaryText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.text, userDiaryText);
        }
    }



    public static MeGalleryDiaryBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the found tag unless the view is this layout's tagged
        // root; a null tag throws the same way.
        if (!"layout/item_me_gallery_diary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag()
            );
        }
        return new MeGalleryDiaryBinding(bindingComponent, view);
    }

}
