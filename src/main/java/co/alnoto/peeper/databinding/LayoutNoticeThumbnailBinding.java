package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class LayoutNoticeThumbnailBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail1, 1);
        sViewsWithIds.put(R.id.thumbnail2, 2);
        sViewsWithIds.put(R.id.thumbnail3, 3);
        sViewsWithIds.put(R.id.thumbnail4, 4);
        sViewsWithIds.put(R.id.thumbnail5, 5);
        sViewsWithIds.put(R.id.thumbnail6, 6);
        sViewsWithIds.put(R.id.thumbnail7, 7);
        sViewsWithIds.put(R.id.thumbnail8, 8);
        sViewsWithIds.put(R.id.thumbnail9, 9);
        sViewsWithIds.put(R.id.thumbnail10, 10);
        sViewsWithIds.put(R.id.thumbnail11, 11);
        sViewsWithIds.put(R.id.thumbnail12, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView thumbnail1;
    public final android.widget.ImageView thumbnail2;
    public final android.widget.ImageView thumbnail3;
    public final android.widget.ImageView thumbnail4;
    public final android.widget.ImageView thumbnail5;
    public final android.widget.ImageView thumbnail6;
    public final android.widget.ImageView thumbnail7;
    public final android.widget.ImageView thumbnail8;
    public final android.widget.ImageView thumbnail9;
    public final android.widget.ImageView thumbnail10;
    public final android.widget.ImageView thumbnail11;
    public final android.widget.ImageView thumbnail12;
    // variables
    private co.alnoto.peeper.model.server.model.PeepNotice mNotice;

    public LayoutNoticeThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail1 = (android.widget.ImageView) bindings[1];
        this.thumbnail2 = (android.widget.ImageView) bindings[2];
        this.thumbnail3 = (android.widget.ImageView) bindings[3];
        this.thumbnail4 = (android.widget.ImageView) bindings[4];
        this.thumbnail5 = (android.widget.ImageView) bindings[5];
        this.thumbnail6 = (android.widget.ImageView) bindings[6];
        this.thumbnail7 = (android.widget.ImageView) bindings[7];
        this.thumbnail8 = (android.widget.ImageView) bindings[8];
        this.thumbnail9 = (android.widget.ImageView) bindings[9];
        this.thumbnail10 = (android.widget.ImageView) bindings[10];
        this.thumbnail11 = (android.widget.ImageView) bindings[11];
        this.thumbnail12 = (android.widget.ImageView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 15:
                setNotice((co.alnoto.peeper.model.server.model.PeepNotice) variable);
                return true;
        }
        return false;
    }

    public void setNotice(co.alnoto.peeper.model.server.model.PeepNotice notice) {
        this.mNotice = notice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public co.alnoto.peeper.model.server.model.PeepNotice getNotice() {
        return mNotice;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static LayoutNoticeThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutNoticeThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutNoticeThumbnailBinding>inflate(inflater, R.layout.layout_notice_thumbnail, root, attachToRoot, bindingComponent);
    }
    public static LayoutNoticeThumbnailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutNoticeThumbnailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_notice_thumbnail, null, false), bindingComponent);
    }
    public static LayoutNoticeThumbnailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutNoticeThumbnailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_notice_thumbnail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNoticeThumbnailBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
