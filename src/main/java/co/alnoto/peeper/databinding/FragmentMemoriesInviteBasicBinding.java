/*
 * Binds the invite layout (title and description texts, two buttons and spacer views) and holds
 * one UserViewModel variable. setVariable routes variable id 14 to setModel, which stores the
 * reference. onFieldChange routes notices from observed slot 0 to onModelChanged, which ORs bit
 * 0x1 into the dirty flags. executeBindings reads and resets those flags under the lock and writes
 * no view. Creation follows the same inflate or bind paths as the other bindings, with
 * construction ending in invalidateAll.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.UserViewModel;

public class FragmentMemoriesInviteBasicBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The 19 ids fill slots 1 to 19; slot 0 is the root, which gives the 20 passed to mapBindings.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.vertical_weight_01, 1);
        viewIdMap.put(R.id.horizontal_left_weight_01, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.content, 4);
        viewIdMap.put(R.id.vertical_weight_02, 5);
        viewIdMap.put(R.id.description, 6);
        viewIdMap.put(R.id.vertical_weight_03, 7);
        viewIdMap.put(R.id.horizontal_left_weight_02, 8);
        viewIdMap.put(R.id.sub_description, 9);
        viewIdMap.put(R.id.horizontal_right_weight_02, 10);
        viewIdMap.put(R.id.vertical_weight_04, 11);
        viewIdMap.put(R.id.my_recommended, 12);
        viewIdMap.put(R.id.vertical_weight_05, 13);
        viewIdMap.put(R.id.horizontal_left_weight_03, 14);
        viewIdMap.put(R.id.invite_friend, 15);
        viewIdMap.put(R.id.horizontal_center_weight_03, 16);
        viewIdMap.put(R.id.share_id, 17);
        viewIdMap.put(R.id.horizontal_right_weight_03, 18);
        viewIdMap.put(R.id.vertical_weight_06, 19);
    }

    public final android.widget.TextView contentText;
    public final android.widget.TextView descriptionText;
    public final android.view.View horizontalCenterWeight03;
    public final android.view.View horizontalLeftWeight01;
    public final android.view.View horizontalLeftWeight02;
    public final android.view.View horizontalLeftWeight03;
    public final android.view.View horizontalRightWeight02;
    public final android.view.View horizontalRightWeight03;
    public final android.widget.Button inviteFriendButton;
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final android.widget.TextView myRecommendedText;
    public final android.widget.Button shareIdButton;
    public final android.widget.TextView subDescriptionText;
    public final android.widget.TextView titleText;
    public final android.view.View verticalWeight01;
    public final android.view.View verticalWeight02;
    public final android.view.View verticalWeight03;
    public final android.view.View verticalWeight04;
    public final android.view.View verticalWeight05;
    public final android.view.View verticalWeight06;

    // bit 0x1: model changed, bit 0x2: full rebind
    private long dirtyFlags = -1;

    /**
     * Holds whatever setModel last received, including null.
     */
    private UserViewModel model;

    public FragmentMemoriesInviteBasicBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots. Slot 0 is the one onFieldChange sends to
        // onModelChanged.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap);
        this.contentText = (android.widget.TextView) bindings[4];
        this.descriptionText = (android.widget.TextView) bindings[6];
        this.horizontalCenterWeight03 = (android.view.View) bindings[16];
        this.horizontalLeftWeight01 = (android.view.View) bindings[2];
        this.horizontalLeftWeight02 = (android.view.View) bindings[8];
        this.horizontalLeftWeight03 = (android.view.View) bindings[14];
        this.horizontalRightWeight02 = (android.view.View) bindings[10];
        this.horizontalRightWeight03 = (android.view.View) bindings[18];
        this.inviteFriendButton = (android.widget.Button) bindings[15];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.myRecommendedText = (android.widget.TextView) bindings[12];
        this.shareIdButton = (android.widget.Button) bindings[17];
        this.subDescriptionText = (android.widget.TextView) bindings[9];
        this.titleText = (android.widget.TextView) bindings[3];
        this.verticalWeight01 = (android.view.View) bindings[1];
        this.verticalWeight02 = (android.view.View) bindings[5];
        this.verticalWeight03 = (android.view.View) bindings[7];
        this.verticalWeight04 = (android.view.View) bindings[11];
        this.verticalWeight05 = (android.view.View) bindings[13];
        this.verticalWeight06 = (android.view.View) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment, not OR: a pending 0x1 is replaced, so flags of 0x1 become 0x2.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-null variable of another type makes the cast throw ClassCastException; null passes and
     * clears the model. Any other id returns false, telling the caller this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // variable id of the model
            case 14 :
                setModel((UserViewModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the reference only; this call sets no dirty bit and requests no rebind.
     */
    public void setModel(UserViewModel model) {
        this.model = model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; notices for any other slot report no change.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(UserViewModel Model, int fieldId) {
        // fieldId 0 is data binding's whole-object id. It ORs 0x1 into the flags, so flags of 0x2
        // become 0x3, and returns true to tell the base class something was invalidated. Any other
        // field id returns false and leaves the flags as they were.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so an onModelChanged arriving mid-pass sets its bit
        // again instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component.
     */
    public static FragmentMemoriesInviteBasicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMemoriesInviteBasicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMemoriesInviteBasicBinding>inflate(inflater, co.alnoto.peeper.R.layout.fragment_memories_invite_basic, root, attachToRoot, bindingComponent);
    }
    public static FragmentMemoriesInviteBasicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/fragment_memories_invite_basic_0" is wrapped; any other tag
        // throws RuntimeException.
        if (!"layout/fragment_memories_invite_basic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMemoriesInviteBasicBinding(bindingComponent, view);
    }
}
