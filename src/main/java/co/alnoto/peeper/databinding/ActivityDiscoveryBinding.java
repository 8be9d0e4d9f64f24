/*
 * Binds the discovery screen layout to a MainTabBarModel and passes that model on to an included
 * bottom-bar binding. The constructor resolves the view tree into fields, and invalidateAll then
 * marks everything dirty. setModel or an observed change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes those bits under the lock, pushes the model into
 * mainBottomLayout, and runs that child's pending bindings. Bit 0x1 tracks the included binding,
 * 0x2 the model, and 0x4 a full invalidate.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityDiscoveryBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the bindings array; slot 1, the inner layout, hosts the included
        // bottom layout, whose binding lands in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"main_bottom_layout"},
            new int[] {2},
            new int[] {co.alnoto.peeper.R.layout.main_bottom_layout});
        // Maps view ids to slots in the bindings array so mapBindings can place views that have
        // ids but no expressions; slots 3 to 11 are filled this way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.status_bar, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.container_view, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar_add_friend_button, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar_discovery_button, 7);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar_center, 8);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar_award_button, 9);
        sViewsWithIds.put(co.alnoto.peeper.R.id.top_bar_notice_button, 10);
        sViewsWithIds.put(co.alnoto.peeper.R.id.container, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.support.constraint.ConstraintLayout containerView;
    @Nullable
    public final co.alnoto.peeper.databinding.MainBottomLayoutBinding mainBottomLayout;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.constraint.ConstraintLayout innerLayout;
    @NonNull
    public final android.view.View statusBar;
    @NonNull
    public final android.support.constraint.ConstraintLayout topBar;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton topBarAddFriendButton;
    @NonNull
    public final android.support.v7.widget.AppCompatButton topBarAwardButton;
    @NonNull
    public final android.view.View topBarCenter;
    @NonNull
    public final android.support.v7.widget.AppCompatButton topBarDiscoveryButton;
    @NonNull
    public final android.support.v7.widget.AppCompatImageButton topBarNoticeButton;
    // variables
    @Nullable
    private co.alnoto.peeper.model.MainTabBarModel mModel;

    // Update Flags
    private long mDirtyFlags = -1L;
    
    public ActivityDiscoveryBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local observable slots: 0 for the included binding and 1 for the model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks root once and returns an array indexed by slot; index 0 is the root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[11];
        this.containerView = (android.support.constraint.ConstraintLayout) bindings[4];
        this.mainBottomLayout = (co.alnoto.peeper.databinding.MainBottomLayoutBinding) bindings[2];
        // Links the included binding to this one as its container.
        setContainedBinding(this.mainBottomLayout);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root and inner layout have the tag that mapBindings used to find them cleared.
        this.rootLayout.setTag(null);
        this.innerLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.statusBar = (android.view.View) bindings[3];
        this.topBar = (android.support.constraint.ConstraintLayout) bindings[5];
        this.topBarAddFriendButton = (android.support.v7.widget.AppCompatImageButton) bindings[6];
        this.topBarAwardButton = (android.support.v7.widget.AppCompatButton) bindings[9];
        this.topBarCenter = (android.view.View) bindings[8];
        this.topBarDiscoveryButton = (android.support.v7.widget.AppCompatButton) bindings[7];
        this.topBarNoticeButton = (android.support.v7.widget.AppCompatImageButton) bindings[10];
        // Attaches this binding to the root view so later lookups on that view can find it.
        setRootTag(root);
        // Schedules the first full bind; until it runs, mDirtyFlags holds 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, all bits with the full-invalidate bit 0x4, which
                // executeBindings treats as covering the model.
                mDirtyFlags = 0x4L;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        mainBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mainBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 13 so a caller can tell the variable does not belong
        // to this layout; a value for id 13 that is not a MainTabBarModel fails the cast.
        boolean variableSet = true;
            switch (variableId) {
                case 13 :
                    setModel((co.alnoto.peeper.model.MainTabBarModel) variable);
                    break;
                default:
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setModel(@Nullable co.alnoto.peeper.model.MainTabBarModel Model) {
        // Moves the slot-1 listener to the new model before storing it, so changes fired by the
        // model set bit 0x2 through onChangeModel.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's own property 13 before the rebind is queued.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; fieldId 0 is taken as a change of
        // the whole object, and any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMainBottomLayout((co.alnoto.peeper.databinding.MainBottomLayoutBinding) object, fieldId);
            case 1 :
                return onChangeModel((co.alnoto.peeper.model.MainTabBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainBottomLayout(co.alnoto.peeper.databinding.MainBottomLayoutBinding MainBottomLayout, int fieldId) {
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
    private boolean onChangeModel(co.alnoto.peeper.model.MainTabBarModel Model, int fieldId) {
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
        // Copies and clears under the lock so a change arriving during the bind sets fresh bits
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        co.alnoto.peeper.model.MainTabBarModel model = mModel;
        // 0x6 is the model bit plus the full-invalidate bit: after invalidateAll (0x4) the model
        // is pushed, while a change on the child alone (0x1) gives 0x1 & 0x6 = 0 and skips the
        // push.
        if ((dirtyFlags & 0x6L) != 0) {
                mainBottomLayout.setTabBarModel(model);
        }
        // Runs the child's own pending bindings now, in this same pass.
        executeBindingsOn(mainBottomLayout);
    }

    public static ActivityDiscoveryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string; a view from another layout, or with no
        // tag, throws.
        if (!"layout/activity_discovery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiscoveryBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): mainBottomLayout
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
