/*
 * Binds the monthly billboard notice popup layout: spacer views, an autofit title and three
 * descriptions, a logo and main image, and a bottom bar with two dismiss buttons split by a
 * divider. bind checks the root's layout tag, and the constructor then resolves all 22 children
 * plus the root from one mapBindings call. No variables or observed fields exist. mDirtyFlags,
 * locked on the object, is set by invalidateAll and cleared by executeBindings, and
 * hasPendingBindings reads it.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class NoticePopupBillboardMonthlyBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow layout order, with the margin spacers taking the odd slots 5 to 17 between
     * content views. For example, popup_desc02 is 12, between popup_margin_space04 at 11 and
     * popup_margin_space05 at 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_top_space, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_left_space, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_right_space, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_layout, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space01, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_image_logo, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space02, 7);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_title, 8);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space03, 9);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_desc01, 10);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space04, 11);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_desc02, 12);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space05, 13);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_image, 14);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space06, 15);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_desc03, 16);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_margin_space07, 17);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_bottom_layout, 18);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_today_dismiss_button, 19);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_button_divider, 20);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_dismiss_button, 21);
        sViewsWithIds.put(co.alnoto.peeper.R.id.popup_bottom_space, 22);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.constraint.ConstraintLayout bottomLayout;
    public final android.support.v4.widget.Space bottomSpace;
    public final me.grantland.widget.AutofitTextView desc01;
    public final me.grantland.widget.AutofitTextView desc02;
    public final me.grantland.widget.AutofitTextView desc03;
    public final android.support.v7.widget.AppCompatButton dismissButton;
    public final android.support.v7.widget.AppCompatImageView image;
    public final android.support.v4.widget.Space leftSpace;
    public final android.support.v7.widget.AppCompatImageView imageLogo;
    public final android.support.v4.widget.Space marginSpace01;
    public final android.support.v4.widget.Space marginSpace02;
    public final android.support.v4.widget.Space marginSpace03;
    public final android.support.v4.widget.Space marginSpace04;
    public final android.support.v4.widget.Space marginSpace05;
    public final android.support.v4.widget.Space marginSpace06;
    public final android.support.v4.widget.Space marginSpace07;
    public final android.support.constraint.ConstraintLayout popupLayout;
    public final android.support.v4.widget.Space rightSpace;
    public final android.widget.RelativeLayout rootLayout;
    public final me.grantland.widget.AutofitTextView title;
    public final android.support.v7.widget.AppCompatButton todayDismissButton;
    public final android.view.View buttonDivider;
    public final android.support.v4.widget.Space topSpace;

    public NoticePopupBillboardMonthlyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields: the popup holds no model.
        super(bindingComponent, root, 0);
        // 23 slots: 22 mapped children plus the root in slot 0. Any id missing from the layout
        // leaves its slot null, and the field is null too.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, so each cast index must be read from sViewsWithIds
        // rather than from its position here.
        this.bottomLayout = (android.support.constraint.ConstraintLayout) bindings[18];
        this.bottomSpace = (android.support.v4.widget.Space) bindings[22];
        this.desc01 = (me.grantland.widget.AutofitTextView) bindings[10];
        this.desc02 = (me.grantland.widget.AutofitTextView) bindings[12];
        this.desc03 = (me.grantland.widget.AutofitTextView) bindings[16];
        this.dismissButton = (android.support.v7.widget.AppCompatButton) bindings[21];
        this.image = (android.support.v7.widget.AppCompatImageView) bindings[14];
        this.leftSpace = (android.support.v4.widget.Space) bindings[2];
        this.imageLogo = (android.support.v7.widget.AppCompatImageView) bindings[6];
        // Spacer fields 01 to 07 read slots 5, 7, 9, 11, 13, 15 and 17, two apart, because each
        // sits between two content views.
        this.marginSpace01 = (android.support.v4.widget.Space) bindings[5];
        this.marginSpace02 = (android.support.v4.widget.Space) bindings[7];
        this.marginSpace03 = (android.support.v4.widget.Space) bindings[9];
        this.marginSpace04 = (android.support.v4.widget.Space) bindings[11];
        this.marginSpace05 = (android.support.v4.widget.Space) bindings[13];
        this.marginSpace06 = (android.support.v4.widget.Space) bindings[15];
        this.marginSpace07 = (android.support.v4.widget.Space) bindings[17];
        // popup_layout in slot 4 is the inner ConstraintLayout holding the content, separate from
        // the RelativeLayout root in slot 0.
        this.popupLayout = (android.support.constraint.ConstraintLayout) bindings[4];
        this.rightSpace = (android.support.v4.widget.Space) bindings[3];
        this.title = (me.grantland.widget.AutofitTextView) bindings[8];
        // Slot 19 is the first of the two bottom buttons, with the divider in slot 20 and the
        // other dismiss button in slot 21.
        this.todayDismissButton = (android.support.v7.widget.AppCompatButton) bindings[19];
        this.topSpace = (android.support.v4.widget.Space) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag only after mapBindings has used it to identify slot 0.
        this.rootLayout.setTag(null);
        this.buttonDivider = (android.view.View) bindings[20];
        // Attaches this binding to the root before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, since no variable or field can change independently.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the starting -1L, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Every variable id is refused and false is returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field id leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags atomically under the lock. No popup view property is
            // written here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static NoticePopupBillboardMonthlyBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Rejects any view whose tag is not this layout's, null included, before the constructor
        // casts 23 slots.
        if (!"layout/view_notice_popup_billboard_monthly_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoticePopupBillboardMonthlyBinding(component, view);
    }
}
