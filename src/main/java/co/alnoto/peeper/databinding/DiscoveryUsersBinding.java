/*
 * Binds a discovery layout holding five included user rows to five nullable UserViewModel values,
 * one per row. Each setter registers a change listener on its model, ORs that row's bit into
 * mDirtyFlags and schedules a rebind. Listener callbacks come back through onFieldChange and set
 * the same bits. executeBindings then snapshots and clears the flags, pushes each model whose bit
 * (or the invalidate-all bit 0x400) is set into the matching ItemDiscoveryUserBinding, and runs
 * every row's own pending bindings. The five rows are contained bindings, so invalidation and
 * pending-state checks cascade from here to them.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import co.alnoto.peeper.http.model.UserViewModel;

public class DiscoveryUsersBinding extends android.databinding.ViewDataBinding {

    /**
     * The view at binding index 1 hosts five copies of item_discovery_user, which occupy binding
     * indices 2 through 6 of a 7-slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[]{"item_discovery_user", "item_discovery_user", "item_discovery_user", "item_discovery_user", "item_discovery_user"},
                new int[]{2, 3, 4, 5, 6},
                new int[]{co.alnoto.peeper.R.layout.item_discovery_user, co.alnoto.peeper.R.layout.item_discovery_user, co.alnoto.peeper.R.layout.item_discovery_user, co.alnoto.peeper.R.layout.item_discovery_user, co.alnoto.peeper.R.layout.item_discovery_user});
        // No view here is looked up by id; every bound view is reached through a binding tag or an
        // include.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final co.alnoto.peeper.databinding.ItemDiscoveryUserBinding firstUser;
    @NonNull
    public final co.alnoto.peeper.databinding.ItemDiscoveryUserBinding secondUser;
    @NonNull
    public final co.alnoto.peeper.databinding.ItemDiscoveryUserBinding thirdUser;
    @NonNull
    public final co.alnoto.peeper.databinding.ItemDiscoveryUserBinding fourthUser;
    @NonNull
    public final co.alnoto.peeper.databinding.ItemDiscoveryUserBinding fifthUser;
    // variables
    @Nullable
    private UserViewModel mFirstUser;
    @Nullable
    private UserViewModel mSecondUser;
    @Nullable
    private UserViewModel mThirdUser;
    @Nullable
    private UserViewModel mFourthUser;
    @Nullable
    private UserViewModel mFifthUser;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * just 0x400 before any binding runs. It is read and written only under synchronized(this), so
     * setters, listener callbacks and executeBindings see consistent bits even when they run on
     * different threads.
     */
    private long mDirtyFlags = -1;

    public DiscoveryUsersBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the number of listener slots, local field ids 0 through 9, that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 10);
        // Walks the inflated view tree once and fills a 7-entry array, laid out by sIncludes:
        // index 0 is the root, index 1 the inner ConstraintLayout, and indexes 2 to 6 the included
        // row bindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.firstUser = (co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) bindings[2];
        // Registering each row as a contained binding makes it a child of this one, so its work is
        // driven from here through executeBindingsOn.
        setContainedBinding(this.firstUser);
        this.secondUser = (co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) bindings[3];
        setContainedBinding(this.secondUser);
        this.thirdUser = (co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) bindings[4];
        setContainedBinding(this.thirdUser);
        this.fourthUser = (co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) bindings[5];
        setContainedBinding(this.fourthUser);
        this.fifthUser = (co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) bindings[6];
        setContainedBinding(this.fifthUser);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all five rows even if no
        // setter is ever called. The row fields must already be assigned at this point, because
        // invalidateAll dereferences them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any per-row bits. 0x400 alone is enough, because
            // every mask tested in executeBindings includes it. Each contained row is then
            // invalidated too, so its own views refresh in the same pass.
            mDirtyFlags = 0x400L;
        }
        firstUser.invalidateAll();
        secondUser.invalidateAll();
        thirdUser.invalidateAll();
        fourthUser.invalidateAll();
        fifthUser.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding has any dirty bit or any of the five rows does;
            // the checks stop at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstUser.hasPendingBindings()) {
            return true;
        }
        if (secondUser.hasPendingBindings()) {
            return true;
        }
        if (thirdUser.hasPendingBindings()) {
            return true;
        }
        if (fourthUser.hasPendingBindings()) {
            return true;
        }
        if (fifthUser.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 33, 34, 35, 36 and 37 select the fifth, fourth, second, first and third user
        // setters. Any other id returns false and stores nothing. A value of the wrong type fails
        // the cast with a ClassCastException.
        switch (variableId) {
            case 33:
                setFifthUser((UserViewModel) variable);
                break;
            case 34:
                setFourthUser((UserViewModel) variable);
                break;
            case 35:
                setSecondUser((UserViewModel) variable);
                break;
            case 36:
                setFirstUser((UserViewModel) variable);
                break;
            case 37:
                setThirdUser((UserViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFirstUser(@Nullable UserViewModel FirstUser) {
        // Registration comes first, so slot 0's listener moves from the previous model to the new
        // one; passing null just drops it. Then bit 0x1 is set, the change is announced under
        // variable id 36, and a rebind is requested.
        updateRegistration(0, FirstUser);
        mFirstUser = FirstUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public void setSecondUser(@Nullable UserViewModel SecondUser) {
        updateRegistration(1, SecondUser);
        mSecondUser = SecondUser;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setThirdUser(@Nullable UserViewModel ThirdUser) {
        // Slots and bits are not consecutive per row. The third user uses slot 3 and bit 0x8, the
        // fourth slot 8 and bit 0x100, and the fifth slot 9 and bit 0x200.
        updateRegistration(3, ThirdUser);
        mThirdUser = ThirdUser;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setFourthUser(@Nullable UserViewModel FourthUser) {
        updateRegistration(8, FourthUser);
        mFourthUser = FourthUser;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setFifthUser(@Nullable UserViewModel FifthUser) {
        updateRegistration(9, FifthUser);
        mFifthUser = FifthUser;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable in a listener slot reports a change, and the slot number picks
        // the handler. Slots 0, 1, 3, 8 and 9 are the user models, and 2 and 4 to 7 are typed as
        // row bindings. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onFirstUserChanged((UserViewModel) object, fieldId);
            case 1:
                return onSecondUserChanged((UserViewModel) object, fieldId);
            case 2:
                return onFirstBindingChanged((co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) object, fieldId);
            case 3:
                return onThirdUserChanged((UserViewModel) object, fieldId);
            case 4:
                return onSecondBindingChanged((co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) object, fieldId);
            case 5:
                return onThirdBindingChanged((co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) object, fieldId);
            case 6:
                return onFourthBindingChanged((co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) object, fieldId);
            case 7:
                return onFifthBindingChanged((co.alnoto.peeper.databinding.ItemDiscoveryUserBinding) object, fieldId);
            case 8:
                return onFourthUserChanged((UserViewModel) object, fieldId);
            case 9:
                return onFifthUserChanged((UserViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onFirstUserChanged(UserViewModel FirstUser, int fieldId) {
        // Only a change reported with field id 0 marks the first row dirty. Any other field id
        // returns false and triggers no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondUserChanged(UserViewModel SecondUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFirstBindingChanged(co.alnoto.peeper.databinding.ItemDiscoveryUserBinding FirstBinding, int fieldId) {
        // Follows the same pattern as the user handlers, recording bit 0x4 for the first row
        // binding; bits 0x10 to 0x80 play that role for the other rows.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onThirdUserChanged(UserViewModel ThirdUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondBindingChanged(co.alnoto.peeper.databinding.ItemDiscoveryUserBinding SecondBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onThirdBindingChanged(co.alnoto.peeper.databinding.ItemDiscoveryUserBinding ThirdBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFourthBindingChanged(co.alnoto.peeper.databinding.ItemDiscoveryUserBinding FourthBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFifthBindingChanged(co.alnoto.peeper.databinding.ItemDiscoveryUserBinding FifthBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFourthUserChanged(UserViewModel FourthUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFifthUserChanged(UserViewModel FifthUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and clear happen under the lock, so a change arriving while bindings run
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        UserViewModel firstUser = mFirstUser;
        UserViewModel secondUser = mSecondUser;
        UserViewModel thirdUser = mThirdUser;
        UserViewModel fourthUser = mFourthUser;
        UserViewModel fifthUser = mFifthUser;

        // Each mask is a row's own bit plus 0x400. Example: after setFourthUser only 0x100 is set.
        // 0x100 & 0x500 is nonzero, so the fourth row gets its model, while 0x100 & 0x401 is zero,
        // so the first row is left alone.
        if ((dirtyFlags & 0x401L) != 0) {
            this.firstUser.setUserModel(firstUser);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            this.secondUser.setUserModel(secondUser);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            this.thirdUser.setUserModel(thirdUser);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.fourthUser.setUserModel(fourthUser);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            this.fifthUser.setUserModel(fifthUser);
        }
        // Runs each row's pending bindings right after its model was set above, so the rows
        // reflect the new data within this pass rather than waiting for a separate one.
        executeBindingsOn(this.firstUser);
        executeBindingsOn(this.secondUser);
        executeBindingsOn(this.thirdUser);
        executeBindingsOn(this.fourthUser);
        executeBindingsOn(this.fifthUser);
    }

    @NonNull
    public static co.alnoto.peeper.databinding.DiscoveryUsersBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the item_discovery_users layout tag. Any other view, or one with no
        // tag, makes this throw a RuntimeException rather than bind to an unrelated tree.
        if (!"layout/item_discovery_users_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new co.alnoto.peeper.databinding.DiscoveryUsersBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): firstUser
        flag 1 (0x2L): secondUser
        flag 2 (0x4L): firstBinding
        flag 3 (0x8L): thirdUser
        flag 4 (0x10L): secondBinding
        flag 5 (0x20L): thirdBinding
        flag 6 (0x40L): fourthBinding
        flag 7 (0x80L): fifthBinding
        flag 8 (0x100L): fourthUser
        flag 9 (0x200L): fifthUser
        flag 10 (0x400L): null
    flag mapping end*/
}
