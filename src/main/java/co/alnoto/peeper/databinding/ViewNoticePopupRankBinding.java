/*
 * Binds the rank notice popup layout: a relative-layout root around a constraint-layout card
 * holding a title, three auto-fitting descriptions, two images, a stack of spacers and a bottom
 * bar with two buttons. bind checks the root's layout tag and then constructs the binding. The
 * constructor walks the view tree once and stores the root plus 22 views found by id in final
 * public fields, so callers set text and listeners on them directly. The layout declares no
 * variables and no expressions, so invalidateAll and executeBindings only set and clear the single
 * pending flag.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import co.alnoto.peeper.R;

import me.grantland.widget.AutofitTextView;

/**
 * Exposes views only; setVariable rejects every variable id and no observable fields are watched.
 */
public class ViewNoticePopupRankBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included sub-layouts that would need their own bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the array that mapBindings fills; slot 0 is kept
     * for the root, so slots run 1 to 22.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout bottomLayout;
    public final Space bottomSpace;
    public final View buttonDivider;
    public final AutofitTextView desc01;
    public final AutofitTextView desc02;
    public final AutofitTextView desc03;
    public final AppCompatButton dismissButton;
    public final AppCompatImageView image;
    public final ConstraintLayout layout;
    public final Space leftSpace;
    public final AppCompatImageView logoImage;
    public final Space marginSpace01;
    public final Space marginSpace02;
    public final Space marginSpace03;
    public final Space marginSpace04;
    public final Space marginSpace05;
    public final Space marginSpace06;
    public final Space marginSpace07;
    public final Space rightSpace;
    /**
     * Pending-rebind bits guarded by synchronized (this); only bit 1 is ever set, by
     * invalidateAll.
     */
    private long mDirtyFlags;
    public final RelativeLayout rootLayout;
    public final AutofitTextView title;
    public final AppCompatButton todayDismissButton;
    public final Space topSpace;

    static {
        sViewsWithIds = new SparseIntArray();
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_top_space, 1);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_left_space, 2);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_right_space, 3);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_layout, 4);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space01, 5);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_image, 6);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space02, 7);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_title, 8);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space03, 9);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_desc01, 10);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space04, 11);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_desc02, 12);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space05, 13);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_desc03, 14);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space06, 15);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_logo_image, 16);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_margin_space07, 17);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_bottom_layout, 18);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_today_dismiss_button, 19);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_button_divider, 20);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_dismiss_button, 21);
        ViewNoticePopupRankBinding.sViewsWithIds.put(R.id.popup_bottom_space, 22);
    }

    public ViewNoticePopupRankBinding(final DataBindingComponent bindingComponent, final View root) {
        // The last argument is the count of observable fields watched; with 0, onFieldChange is
        // never called.
        super(bindingComponent, root, 0);
        // This -1 lasts only until invalidateAll at the end of the constructor sets the flags to
        // 1.
        this.mDirtyFlags = -1L;
        // Size 23 is the root plus the 22 mapped slots; for example popup_title maps to 8, so
        // bindings[8] becomes title. Each cast below throws ClassCastException if the layout's
        // view at that id has another type.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, ViewNoticePopupRankBinding.sIncludes, ViewNoticePopupRankBinding.sViewsWithIds);
        this.bottomLayout = (ConstraintLayout) bindings[18];
        this.bottomSpace = (Space) bindings[22];
        this.buttonDivider = (View) bindings[20];
        this.desc01 = (AutofitTextView) bindings[10];
        this.desc02 = (AutofitTextView) bindings[12];
        this.desc03 = (AutofitTextView) bindings[14];
        this.dismissButton = (AppCompatButton) bindings[21];
        this.image = (AppCompatImageView) bindings[6];
        this.layout = (ConstraintLayout) bindings[4];
        this.leftSpace = (Space) bindings[2];
        this.logoImage = (AppCompatImageView) bindings[16];
        this.marginSpace01 = (Space) bindings[5];
        this.marginSpace02 = (Space) bindings[7];
        this.marginSpace03 = (Space) bindings[9];
        this.marginSpace04 = (Space) bindings[11];
        this.marginSpace05 = (Space) bindings[13];
        this.marginSpace06 = (Space) bindings[15];
        this.marginSpace07 = (Space) bindings[17];
        this.rightSpace = (Space) bindings[3];
        this.title = (AutofitTextView) bindings[8];
        this.todayDismissButton = (AppCompatButton) bindings[19];
        this.topSpace = (Space) bindings[1];
        (this.rootLayout = (RelativeLayout) bindings[0]).setTag((Object) null);
        // Stores this binding on the root view so the library can find the binding from the view
        // later.
        this.setRootTag(root);
        // Schedules the first executeBindings pass, which clears the pending flag.
        this.invalidateAll();
    }

    /**
     * The view must be the root of this layout; the constructor maps its children from there.
     */
    public static ViewNoticePopupRankBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A null tag also fails, because equals on a literal returns false for null, and the
        // message then shows "null".
        if (!"layout/view_notice_popup_rank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewNoticePopupRankBinding(dataBindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a concurrent executeBindings from clearing the flag between this write
        // and the rebind request.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings runs, since only that clears the
        // flag.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int id, final Object o, final int a) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
