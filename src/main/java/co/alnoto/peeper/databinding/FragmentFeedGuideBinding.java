/*
 * Binds the inflated feed guide layout to typed view fields and has no data variables. The static
 * id table gives each view a slot in the array that mapBindings fills. The constructor casts those
 * slots into final fields, tags the root with this binding, and queues a first rebind through
 * invalidateAll. The dirty flag is the only mutable state, and executeBindings just clears it, so
 * views keep whatever the layout or other code gives them.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import co.alnoto.peeper.R;

public class FragmentFeedGuideBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * numbering starts at 1 and the constructor asks for 25 slots: the root plus 24 ids.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.background, 1);
        viewIdMap.put(R.id.vertical_weight_01, 2);
        viewIdMap.put(R.id.feed_guide_attendance_check_title, 3);
        viewIdMap.put(R.id.vertical_weight_02, 4);
        viewIdMap.put(R.id.feed_guide_attendance_check_description, 5);
        viewIdMap.put(R.id.vertical_weight_03, 6);
        viewIdMap.put(R.id.feed_guide_line, 7);
        viewIdMap.put(R.id.vertical_weight_04, 8);
        viewIdMap.put(R.id.feed_guide_sponsor_title, 9);
        viewIdMap.put(R.id.vertical_weight_05, 10);
        viewIdMap.put(R.id.feed_guide_sponsor_description, 11);
        viewIdMap.put(R.id.vertical_weight_06, 12);
        viewIdMap.put(R.id.horizontal_left_weight_01, 13);
        viewIdMap.put(R.id.feed_guide_sponsor_description_02, 14);
        viewIdMap.put(R.id.horizontal_right_weight_01, 15);
        viewIdMap.put(R.id.vertical_weight_07, 16);
        viewIdMap.put(R.id.feed_guide_my_id, 17);
        viewIdMap.put(R.id.vertical_weight_08, 18);
        viewIdMap.put(R.id.horizontal_left_weight_02, 19);
        viewIdMap.put(R.id.feed_guide_invite_friend_button, 20);
        viewIdMap.put(R.id.horizontal_center_weight_02, 21);
        viewIdMap.put(R.id.feed_guide_share_id_button, 22);
        viewIdMap.put(R.id.horizontal_right_weight_02, 23);
        viewIdMap.put(R.id.vertical_weight_end, 24);
    }

    public final android.view.View background;
    public final android.support.v7.widget.AppCompatTextView attendanceCheckDescription;
    public final android.support.v7.widget.AppCompatTextView attendanceCheckTitle;
    public final android.support.v7.widget.AppCompatButton inviteFriendButton;
    public final android.view.View guideLine;
    public final android.support.v7.widget.AppCompatTextView myId;
    public final android.support.v7.widget.AppCompatButton shareIdButton;
    public final android.support.v7.widget.AppCompatTextView sponsorDescription;
    public final android.support.v7.widget.AppCompatTextView sponsorDescription02;
    public final android.support.v7.widget.AppCompatTextView sponsorTitle;
    public final android.view.View horizontalCenterWeight02;
    public final android.widget.Space horizontalLeftWeight01;
    public final android.view.View horizontalLeftWeight02;
    public final android.widget.Space horizontalRightWeight01;
    public final android.view.View horizontalRightWeight02;
    public final android.widget.Space verticalWeight01;
    public final android.widget.Space verticalWeight02;
    public final android.widget.Space verticalWeight03;
    public final android.widget.Space verticalWeight04;
    public final android.widget.Space verticalWeight05;
    public final android.widget.Space verticalWeight06;
    public final android.widget.Space verticalWeight07;
    public final android.widget.Space verticalWeight08;
    public final android.widget.Space verticalWeightEnd;
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before the first pass.
     * Any nonzero value means a rebind is owed.
     */
    private long dirtyFlags = -1;

    public FragmentFeedGuideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills the 25 slots from viewIdMap. For example,
        // the view with id feed_guide_my_id lands in bindings[17], which is cast below to the
        // AppCompatTextView myId. If a view's type in the layout differs from the field's type,
        // the cast throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, includedLayouts, viewIdMap);
        this.background = (android.view.View) bindings[1];
        this.attendanceCheckDescription = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.attendanceCheckTitle = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.inviteFriendButton = (android.support.v7.widget.AppCompatButton) bindings[20];
        this.guideLine = (android.view.View) bindings[7];
        this.myId = (android.support.v7.widget.AppCompatTextView) bindings[17];
        this.shareIdButton = (android.support.v7.widget.AppCompatButton) bindings[22];
        this.sponsorDescription = (android.support.v7.widget.AppCompatTextView) bindings[11];
        this.sponsorDescription02 = (android.support.v7.widget.AppCompatTextView) bindings[14];
        this.sponsorTitle = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.horizontalCenterWeight02 = (android.view.View) bindings[21];
        this.horizontalLeftWeight01 = (android.widget.Space) bindings[13];
        this.horizontalLeftWeight02 = (android.view.View) bindings[19];
        this.horizontalRightWeight01 = (android.widget.Space) bindings[15];
        this.horizontalRightWeight02 = (android.view.View) bindings[23];
        // Slot 0 is the root ConstraintLayout.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the marker tag the layout carries on its root. bind() checks that marker, so
        // after this the same view can no longer pass bind().
        this.rootLayout.setTag(null);
        this.verticalWeight01 = (android.widget.Space) bindings[2];
        this.verticalWeight02 = (android.widget.Space) bindings[4];
        this.verticalWeight03 = (android.widget.Space) bindings[6];
        this.verticalWeight04 = (android.widget.Space) bindings[8];
        this.verticalWeight05 = (android.widget.Space) bindings[10];
        this.verticalWeight06 = (android.widget.Space) bindings[12];
        this.verticalWeight07 = (android.widget.Space) bindings[16];
        this.verticalWeight08 = (android.widget.Space) bindings[18];
        this.verticalWeightEnd = (android.widget.Space) bindings[24];
        setRootTag(root);
        // Sets the flag and schedules executeBindings. With no expressions, that pass only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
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
     * The layout declares no variables, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Wraps the view only if its tag equals "layout/fragment_feed_guide_0". Any other view, or one
     * whose tag was already cleared, throws RuntimeException naming the tag, for example "view tag
     * isn't correct on view:null".
     */
    public static FragmentFeedGuideBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_feed_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFeedGuideBinding(bindingComponent, view);
    }
}
