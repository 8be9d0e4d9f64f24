/*
 * Binds a mini-profile layout to a UserViewModel. The constructor collects thirteen views, and
 * setUser or setVariable stores the user and marks it dirty. executeBindings then copies the
 * user's full name, message and city into three text views, loads the profile image and hands the
 * user to the friendship button. Each value read during binding is registered under a local slot
 * (0 name, 1 message, 2 user, 3 city), so a later change there reaches onFieldChange, raises one
 * dirty bit and rebinds only the views depending on it. Every read and write of mDirtyFlags is
 * synchronized on this binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentMiniprofileNewBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the id-found views in slots 6–12 of the bindings array; slots 0–5 are filled by
     * mapBindings from the layout's own binding markers rather than from this table.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ibt_option, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.ibt_direct_share, 8);
        sViewsWithIds.put(R.id.mini_profile_home_button, 9);
        sViewsWithIds.put(R.id.ll_me_buttons, 10);
        sViewsWithIds.put(R.id.ll_btn_profile, 11);
        sViewsWithIds.put(R.id.ll_btn_status, 12);
    }
    // views
    public final android.support.v7.widget.AppCompatButton buttonDirectShare;
    public final android.widget.ImageButton buttonOption;
    /**
     * Slot 1; receives the profile image whenever the user bit is dirty.
     */
    public final co.alnoto.peeper.common.view.SquareImageView miniProfileImage;
    public final android.view.View line;
    public final android.widget.LinearLayout layoutBtnProfile;
    public final android.widget.LinearLayout layoutBtnStatus;
    /**
     * Slot 4; given the current user, which may be null, on each pass where the user bit is set.
     */
    public final co.alnoto.peeper.common.view.FriendShipButton friendShipButton;
    public final android.widget.LinearLayout llMeButtons;
    public final android.widget.LinearLayout layoutRoot;
    public final android.support.v7.widget.AppCompatImageButton miniProfileHomeButton;
    public final android.widget.TextView userNameText;
    public final android.widget.TextView userSubtitleText;
    /**
     * Slot 5; shows the city and is hidden when the city is null or has length 0.
     */
    public final android.widget.TextView userInfoText;
    // variables
    private co.alnoto.peeper.model.Peep peep;
    /**
     * Copied to a local at the start of executeBindings, so a setUser during a pass only takes
     * effect on the next pass.
     */
    private co.alnoto.peeper.http.model.UserViewModel user;

    public FragmentMiniprofileNewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the number of local observable slots, matching ids 0–3 used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 4);
        // Collects 13 views indexed by slot; each cast below must match the view type the layout
        // has at that slot, or a ClassCastException is thrown.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.buttonDirectShare = (android.support.v7.widget.AppCompatButton) bindings[8];
        this.buttonOption = (android.widget.ImageButton) bindings[6];
        this.miniProfileImage = (co.alnoto.peeper.common.view.SquareImageView) bindings[1];
        // The tag is cleared after lookup on each view that executeBindings writes to, and on the
        // root.
        this.miniProfileImage.setTag(null);
        this.line = (android.view.View) bindings[7];
        this.layoutBtnProfile = (android.widget.LinearLayout) bindings[11];
        this.layoutBtnStatus = (android.widget.LinearLayout) bindings[12];
        this.friendShipButton = (co.alnoto.peeper.common.view.FriendShipButton) bindings[4];
        this.friendShipButton.setTag(null);
        this.llMeButtons = (android.widget.LinearLayout) bindings[10];
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.miniProfileHomeButton = (android.support.v7.widget.AppCompatImageButton) bindings[9];
        this.userNameText = (android.widget.TextView) bindings[3];
        this.userNameText.setTag(null);
        this.userSubtitleText = (android.widget.TextView) bindings[2];
        this.userSubtitleText.setTag(null);
        this.userInfoText = (android.widget.TextView) bindings[5];
        this.userInfoText.setTag(null);
        // Stores this binding on the root view so the view can be matched back to it later.
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every view even if no user was ever
        // set; all values are then read as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 0x20 alone suffices: every mask tested in
                // executeBindings (0x2f, 0x25, 0x26, 0x2c, 0x24) includes it.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // Id 17 goes to setPeep and 32 to setUser; an object of the wrong type throws
        // ClassCastException from the cast, and any other id returns false.
        if (17 == variableId) {
            setPeep((co.alnoto.peeper.model.Peep) variable);
        }
        else if (32 == variableId) {
            setUser((co.alnoto.peeper.http.model.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPeep(co.alnoto.peeper.model.Peep Peep) {
        this.peep = Peep;
    }
    public void setUser(co.alnoto.peeper.http.model.UserViewModel User) {
        // Moves the change listener in slot 2 from the previous user to this one, so notices from
        // the new user reach onChangeUser; null just drops the listener.
        updateRegistration(2, User);
        this.user = User;
        synchronized(this) {
            // Bit 0x4 is inside every mask in executeBindings, so a new user refreshes all views.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of the binding itself under id 32, the same id setVariable routes to
        // setUser.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.UserViewModel getUser() {
        return user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserUserName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserUserSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUser((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 3 :
                return onChangeUserUserInfo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserUserName(android.databinding.ObservableField<java.lang.String> UserUserName, int fieldId) {
        // Only fieldId 0, the whole-value notice an ObservableField sends on set, counts. It
        // raises 0x1, which among the inner masks only the name mask 0x25 covers.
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
    private boolean onChangeUserUserSubtitle(android.databinding.ObservableField<java.lang.String> UserUserSubtitle, int fieldId) {
        // Raises 0x2, which among the inner masks only the message mask 0x26 covers.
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
    private boolean onChangeUser(co.alnoto.peeper.http.model.UserViewModel User, int fieldId) {
        // A whole-object notice from the user raises 0x4. Notices about single properties (nonzero
        // fieldId) return false and leave the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeUserUserInfo(android.databinding.ObservableField<java.lang.String> UserUserInfo, int fieldId) {
        // Raises 0x8, which among the inner masks only the city mask 0x2c covers.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during binding sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNameFormatted = null;
        boolean userUserInfoNotEmpty = false;
        java.lang.String userUserSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> userUserName = null;
        int userInfoVisibility = 0;
        android.databinding.ObservableField<java.lang.String> userUserSubtitle = null;
        android.databinding.ObservableField<java.lang.String> userUserInfo = null;
        co.alnoto.peeper.http.model.UserViewModel user = this.user;
        java.lang.String userUserInfoGet = null;
        java.lang.String userUserNameGet = null;

        // 0x2f covers bits 0x1, 0x2, 0x4, 0x8 and 0x20. For example, after invalidateAll the flags
        // are 0x20, and all three inner blocks run.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x25 means name, user or full refresh. For example, a set on the name field gives
            // flags 0x1, and 0x1 & 0x25 is nonzero while 0x1 & 0x26, 0x2c and 0x24 are 0, so only
            // the name text is rebuilt.
            if ((dirtyFlags & 0x25L) != 0) {
                    // read user != null ? user.getUserName() : null
                userUserName = ((user) != (null)) ? user.getFullName() : null;
                // Points slot 0 at the field just read from getFullName, replacing any field from
                // a previous user; with no user, the slot is cleared.
                updateRegistration(0, userUserName);


                if (userUserName != null) {
                    userUserNameGet = userUserName.get();
                }
                // Formats the name through the MiniProfile_Format_UserName resource; with no user
                // or an unset field, the argument is null.
                userNameFormatted = this.userNameText.getResources().getString(R.string.MiniProfile_Format_UserName, userUserNameGet);


            }
            // 0x26 means message, user or full refresh; the value comes from getMsg.
            if ((dirtyFlags & 0x26L) != 0) {

                    // read user != null ? user.getUserSubtitle() : null
                userUserSubtitle = ((user) != (null)) ? user.getMsg() : null;
                updateRegistration(1, userUserSubtitle);


                if (userUserSubtitle != null) {
                    userUserSubtitleGet = userUserSubtitle.get();
                }
            }
            // 0x2c means city, user or full refresh; the value comes from getCity.
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read user != null ? user.getUserInfo() : null
                userUserInfo = ((user) != (null)) ? user.getCity() : null;
                updateRegistration(3, userUserInfo);


                if (userUserInfo != null) {
                    userUserInfoGet = userUserInfo.get();
                }
                // Null counts as length 0. For example, a city of null or "" gives false and then
                // GONE, while "abc" gives true and then VISIBLE.
                userUserInfoNotEmpty = (userUserInfoGet != null ? userUserInfoGet.length() : 0) > 0;
            if((dirtyFlags & 0x2cL) != 0) {
                if(userUserInfoNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                    // the info text is hidden when it is empty
                userInfoVisibility = userUserInfoNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // 0x24 means user or full refresh, so the image and friendship button change only when the
        // user object itself changes, not when one of its fields is set.
        if ((dirtyFlags & 0x24L) != 0) {

            co.alnoto.peeper.http.model.ProfileBindings.loadMiniProfile(this.miniProfileImage, user);
            this.friendShipButton.setUser(user);
        }
        // Each write below runs under the same mask that computed its value, so no view gets a
        // value left at its null default by a skipped block.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, userNameFormatted);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userSubtitleText, userUserSubtitleGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.userInfoText, userUserInfoGet);
            // Visibility is set with the text, so a city that is emptied later hides the view
            // again.
            this.userInfoText.setVisibility(userInfoVisibility);
        }
    }
    /**
     * Checks the root view's tag first; a null or different tag throws RuntimeException before any
     * cast in the constructor can fail.
     */
    public static FragmentMiniprofileNewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // verify tag is correct
        Object tag = view.getTag();
        if (!"layout/fragment_miniprofile_new_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentMiniprofileNewBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user.userName
        flag 1 (0x2L): user.userSubtitle
        flag 2 (0x4L): user
        flag 3 (0x8L): user.userInfo
        flag 5 (0x20L): all bindings
        flag 6 (0x40L): user.userInfo is empty
        flag 7 (0x80L): user.userInfo is not empty
    flag mapping end*/
}
