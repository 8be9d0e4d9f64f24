/*
 * Binds the onboarding layout: a status bar, four index icons, a next button and two included
 * guide layouts that each come with their own child binding. The two children are the observed
 * local fields 0 and 1, so a change either one reports sets a dirty bit here. invalidateAll,
 * hasPendingBindings and executeBindings all forward to both children. Nothing else is bound from
 * data, so a rebind only clears the local bits and runs the children's pending work.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import co.alnoto.peeper.R;

public class ActivityOnboardingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size of 10 matches the count given to mapBindings. Both includes sit inside the view
        // in slot 1 and fill slots 2 and 3, so those two slots receive bindings rather than plain
        // views.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
                new String[] {"view_guide_intro", "view_guide_desc"},
                new int[] {2, 3},
                new int[] {R.layout.view_guide_intro,
                        R.layout.view_guide_desc});
        // The plain id lookups take slots 4 to 9, after the two include slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 4);
        sViewsWithIds.put(R.id.iv_guide_index01, 5);
        sViewsWithIds.put(R.id.iv_guide_index02, 6);
        sViewsWithIds.put(R.id.iv_guide_index03, 7);
        sViewsWithIds.put(R.id.iv_guide_index04, 8);
        sViewsWithIds.put(R.id.btn_guide_next, 9);
    }
    // views
    public final android.support.v7.widget.AppCompatImageButton nextButton;
    public final co.alnoto.peeper.databinding.GuideDescBinding introGuide;
    public final co.alnoto.peeper.databinding.GuideIntroBinding descGuide;
    public final android.support.v7.widget.AppCompatImageView indexIcon1;
    public final android.support.v7.widget.AppCompatImageView indexIcon2;
    public final android.support.v7.widget.AppCompatImageView indexIcon3;
    public final android.support.v7.widget.AppCompatImageView indexIcon4;
    private final android.widget.LinearLayout mboundView0;
    private final android.support.constraint.ConstraintLayout mboundView1;
    public final android.view.View statusBar;

    public ActivityOnboardingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields and matches the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.nextButton = (android.support.v7.widget.AppCompatImageButton) bindings[9];
        // Slot 3 holds the include declared with view_guide_desc, which is why it is cast to
        // GuideDescBinding; descGuide below takes slot 2, the view_guide_intro include.
        this.introGuide = (co.alnoto.peeper.databinding.GuideDescBinding) bindings[3];
        // Links the included binding to this one as its containing binding.
        setContainedBinding(this.introGuide);
        this.descGuide = (co.alnoto.peeper.databinding.GuideIntroBinding) bindings[2];
        setContainedBinding(this.descGuide);
        this.indexIcon1 = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.indexIcon2 = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.indexIcon3 = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.indexIcon4 = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the root and slot-1 views are cleared once they have been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.statusBar = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-rebind bit. The children are invalidated separately because each
            // one keeps its own dirty state.
            mDirtyFlags = 0x4L;
        }
        descGuide.invalidateAll();
        introGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in either child counts as pending here, and it is checked only after
        // the local flags are found clear.
        if (descGuide.hasPendingBindings()) {
            return true;
        }
        if (introGuide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is descGuide and 1 is introGuide, which matches bits 0x1 and 0x2 in the
        // flag table.
        switch (localFieldId) {
            case 0 :
                return onChangeDesc((co.alnoto.peeper.databinding.GuideIntroBinding) object, fieldId);
            case 1 :
                return onChangeIntro((co.alnoto.peeper.databinding.GuideDescBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDesc(co.alnoto.peeper.databinding.GuideIntroBinding DescObj, int fieldId) {
        switch (fieldId) {
            // A fieldId of 0 is reported for any change in the observed object, so such a change
            // sets bit 0x1; any other fieldId is ignored and returns false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIntro(co.alnoto.peeper.databinding.GuideDescBinding IntroObj, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children are executed after the local flags are snapshotted and cleared. The
        // snapshot itself is not read, because no view in this layout depends on it.
        executeBindingsOn(descGuide);
        executeBindingsOn(introGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): descGuide
        flag 1 (0x2L): introGuide
        flag 2 (0x4L): null
    flag mapping end*/
    public static ActivityOnboardingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Returns a new binding only for a view tagged with this layout's marker; a null or
        // different tag throws.
        if (!"layout/activity_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOnboardingBinding(bindingComponent, view);
    }
}
