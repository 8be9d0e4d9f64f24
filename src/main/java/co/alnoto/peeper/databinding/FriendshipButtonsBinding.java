/*
 * Binds the friendship-buttons layout to typed view fields and holds one UserViewModel variable. A
 * root view is checked by bind, reached either directly or through inflate. The constructor then
 * resolves each view by slot through mapBindings, attaches the binding to the root and marks
 * everything dirty. A field change on the observed model and invalidateAll both set bits in
 * mDirtyFlags under the object lock. executeBindings reads and clears those bits, and
 * hasPendingBindings reports whether any bit is still set.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

import co.alnoto.peeper.http.model.UserViewModel;

public class FriendshipButtonsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 is the
     * root, so, for example, iv_friendship_left goes to slot 2 and becomes leftIcon.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.ll_btn_friendship_left, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.iv_friendship_left, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_friendship_left, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.ll_btn_friendship_right, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.iv_friendship_right, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_friendship_right, 6);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.LinearLayout leftButton;
    public final android.widget.LinearLayout rightButton;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView leftLabel;
    public final android.widget.TextView rightLabel;
    // variables
    private UserViewModel mFriendship;

    public FriendshipButtonsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields, and local field id 0 is the one that
        // onFieldChange routes to updateFriendship.
        super(bindingComponent, root, 1);
        // A length of 7 covers the six mapped ids plus the root in slot 0. Each cast below must
        // match the view type in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.leftIcon = (android.widget.ImageView) bindings[2];
        this.rightIcon = (android.widget.ImageView) bindings[5];
        this.leftButton = (android.widget.LinearLayout) bindings[1];
        this.rightButton = (android.widget.LinearLayout) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, after mapBindings has already read it.
        this.rootLayout.setTag(null);
        this.leftLabel = (android.widget.TextView) bindings[3];
        this.rightLabel = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Sets the full-rebind bit and schedules a rebind, so the views refresh once even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the model's field-change bit 0x1, so a full invalidation and a
                // field change set different bits. Assigning the value replaces any bits already
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones -1L that the field holds before the
            // constructor reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 32 is accepted, and for it a non-null value that is not a UserViewModel throws
        // ClassCastException. Any other id returns false and changes nothing.
        switch (variableId) {
            case 32 :
                setFriendship((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setFriendship(UserViewModel Friendship) {
        // Only stores the reference: it sets no dirty bit and requests no rebind.
        this.mFriendship = Friendship;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateFriendship((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean updateFriendship(UserViewModel Friendship, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true to ask for a rebind. Other field ids return
        // false and leave the flags as they are.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a bit set by another thread cannot
        // fall between the read and the reset. Afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FriendshipButtonsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FriendshipButtonsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root's layout attributes are not
        // resolved against any parent.
        return bind(inflater.inflate(co.alnoto.peeper.R.layout.view_friendship_buttons, null, false), bindingComponent);
    }
    public static FriendshipButtonsBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A missing tag also fails this check, and the message then ends in null.
        if (!"layout/view_friendship_buttons_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FriendshipButtonsBinding(component, view);
    }
}
