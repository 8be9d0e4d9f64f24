/*
 * Binds one notice row: the notice's HTML text and observable time string go into two text views,
 * and the notice is handed to an included thumbnail binding. Setters and field-change callbacks
 * set bits in mDirtyFlags under the instance lock and request a rebind. executeBindings takes and
 * clears those bits, recomputes only the values whose masks match, and finally runs the included
 * binding's own pass. The listener on the time string is renewed on each pass that reads the
 * notice, so it follows whichever notice is current.
 */
package co.alnoto.peeper.databinding;

public class ItemNoticePhotoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included thumbnail layout sits under view slot 0 and occupies slot 3; with the
        // id-mapped image view in slot 4, the binding array holds 5 entries.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_notice_thumbnail"},
            new int[] {3},
            new int[] {co.alnoto.peeper.R.layout.layout_notice_thumbnail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.imageview, 4);
    }
    // views
    public final de.hdodenhof.circleimageview.CircleImageView imageView;
    public final android.widget.RelativeLayout container;
    public final co.alnoto.peeper.databinding.LayoutNoticeThumbnailBinding thumbnailLayout;
    public final android.widget.TextView timeText;
    public final android.widget.TextView noticeText;
    // variables
    private co.alnoto.peeper.model.server.model.PeepNotice mNotice;
    private co.alnoto.peeper.http.model.UserViewModel mThumbnailModel;

    public ItemNoticePhotoBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 3 is the number of observed slots, matching onFieldChange ids 0 to 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnailLayout = (co.alnoto.peeper.databinding.LayoutNoticeThumbnailBinding) bindings[3];
        // Marks the included binding as contained by this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.thumbnailLayout);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.noticeText = (android.widget.TextView) bindings[1];
        this.noticeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 belongs to no variable, and every mask in executeBindings includes it,
                // so an invalidation recomputes all views. The child is invalidated too because
                // its pass only runs through executeBindingsOn.
                mDirtyFlags = 0x10L;
        }
        thumbnailLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding also counts as pending here.
        if (thumbnailLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type throws ClassCastException.
        if (15 == variableId) {
            setNotice((co.alnoto.peeper.model.server.model.PeepNotice) variable);
        }
        else if (25 == variableId) {
            setThumbnailModel((co.alnoto.peeper.http.model.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotice(co.alnoto.peeper.model.server.model.PeepNotice Notice) {
        this.mNotice = Notice;
        synchronized(this) {
            // Bit 0x8 is in both masks 0x18 and 0x1c, so a new notice refreshes the notice text,
            // the time text and the thumbnail's notice.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setThumbnailModel(co.alnoto.peeper.http.model.UserViewModel ThumbnailModel) {
        this.mThumbnailModel = ThumbnailModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and returning true marks the
        // change as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnailModel((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 1 :
                return onChangeThumbnailLayout((co.alnoto.peeper.databinding.LayoutNoticeThumbnailBinding) object, fieldId);
            case 2 :
                return onChangeNoticeTimeString((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnailModel(co.alnoto.peeper.http.model.UserViewModel ThumbnailModel, int fieldId) {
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
    private boolean onChangeThumbnailLayout(co.alnoto.peeper.databinding.LayoutNoticeThumbnailBinding ThumbnailLayout, int fieldId) {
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
    private boolean onChangeNoticeTimeString(android.databinding.ObservableField<java.lang.String> NoticeTimeString, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the bit; any other property id returns false and schedules
            // nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Taking and clearing the flags under the lock keeps a change made during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, so a null notice or null time field writes null into the texts
        // instead of skipping the update.
        java.lang.String noticeTimeStringGet = null;
        co.alnoto.peeper.model.server.model.PeepNotice notice = mNotice;
        java.lang.String noticeNoticeText = null;
        android.databinding.ObservableField<java.lang.String> noticeTimeString = null;
        java.lang.CharSequence javaLangStringNoticeNoticeText = null;

        if ((dirtyFlags & 0x1cL) != 0) {


            if (notice != null) {
                // read notice.timeString
                noticeTimeString = notice.getTimeString();
            }
            // This runs even when the field is null, so the listener on a previous notice's time
            // field is dropped and that field no longer marks this row dirty.
            updateRegistration(2, noticeTimeString);


            if (noticeTimeString != null) {
                // read notice.timeString.get()
                noticeTimeStringGet = noticeTimeString.get();
            }
            // The HTML text depends on the notice alone, so a change to the time string only (0x4)
            // skips fromHtml, because 0x4 & 0x18 is 0.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (notice != null) {
                        // read notice.noticeText
                        noticeNoticeText = notice.getNoticeText();
                    }


                    // read android.text.Html.fromHtml(notice.noticeText)
                    javaLangStringNoticeNoticeText = android.text.Html.fromHtml(noticeNoticeText);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Example: after setNotice, dirtyFlags is 0x8, which passes both 0x18 and 0x1c, so all
            // three targets update; when only the time field fires, 0x4 passes just 0x1c and only
            // timeText changes.
            this.thumbnailLayout.setNotice(notice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.noticeText, javaLangStringNoticeNoticeText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, noticeTimeStringGet);
        }
        // Runs the included binding's pending pass right away, so the thumbnail shows the notice
        // set above within this same pass.
        executeBindingsOn(thumbnailLayout);
    }

    public static ItemNoticePhotoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_notice_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Throws rather than mapping a view tree that belongs to another layout.
        return new ItemNoticePhotoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): thumbnailModel
        flag 1 (0x2L): thumbnailLayout
        flag 2 (0x4L): notice.timeString
        flag 3 (0x8L): notice
        flag 4 (0x10L): null
    flag mapping end*/
}
