/*
 * A bound photo model drives four views, and a page model is passed on to an included cover
 * binding; the photo's link and selection are observable fields watched apart from the photo
 * itself. Setters register the new model in its slot, set one dirty bit and request a rebind,
 * while field callbacks set the bit for the slot that fired. executeBindings takes the bits,
 * recomputes only the groups whose masks match, then runs the cover binding's own pass. Each pass
 * that reads the photo renews the registrations on its link and selection fields, so replacing the
 * photo moves those listeners to the new fields.
 */
package co.alnoto.peeper.databinding;

/**
 * Binds one photo page: full image, zoomable photo, status message, selection badge, and the page model
 * passed to the included cover layout. Bits 0x40 and 0x80 appear only in the local copy during a
 * pass.
 */
public class ItemPhotoPagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 8 slots: the root at 0, bound views at 1 to 5, the included cover at 6 inside the frame
        // in slot 5, and the id-mapped block layout at 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(5, 
            new String[] {"view_photo_cover"},
            new int[] {6},
            new int[] {co.alnoto.peeper.R.layout.view_photo_cover});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.photo_block_layout, 7);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView badgeImage;
    public final android.widget.FrameLayout frame;
    public final co.alnoto.peeper.databinding.ViewPhotoCoverBinding coverLayout;
    private final android.widget.TextView mboundView4;
    public final android.widget.ImageView photoImage;
    public final android.widget.LinearLayout photoBlockLayout;
    public final uk.co.senab.photoview.PhotoView photoView;
    public final android.widget.RelativeLayout root;
    // variables
    private co.alnoto.peeper.http.model.SharedImageViewModel mPhoto;
    private co.alnoto.peeper.http.model.UserViewModel mPageModel;

    public ItemPhotoPagerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 5 observed slots, matching onFieldChange ids 0 to 4.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.badgeImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.badgeImage.setTag(null);
        this.frame = (android.widget.FrameLayout) bindings[5];
        this.frame.setTag(null);
        this.coverLayout = (co.alnoto.peeper.databinding.ViewPhotoCoverBinding) bindings[6];
        setContainedBinding(this.coverLayout);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.photoImage = (android.widget.ImageView) bindings[3];
        this.photoImage.setTag(null);
        this.photoBlockLayout = (android.widget.LinearLayout) bindings[7];
        this.photoView = (uk.co.senab.photoview.PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in every mask of executeBindings, so an invalidation redraws all
                // views; the cover is invalidated separately because it only runs through
                // executeBindingsOn.
                mDirtyFlags = 0x20L;
        }
        coverLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the cover binding also counts as pending here.
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 10 or 32 returns false; a value of the wrong type throws
        // ClassCastException.
        if (10 == variableId) {
            setPhoto((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
        }
        else if (32 == variableId) {
            setPageModel((co.alnoto.peeper.http.model.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoto(co.alnoto.peeper.http.model.SharedImageViewModel Photo) {
        // Registering first moves the listener from any earlier photo to this one, so property
        // changes on the new photo reach onChangePhoto through slot 1.
        updateRegistration(1, Photo);
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.SharedImageViewModel getPhoto() {
        return mPhoto;
    }
    public void setPageModel(co.alnoto.peeper.http.model.UserViewModel PageModel) {
        // Moves the slot 2 listener to the new page model, so its property changes reach
        // onChangePageModel and set bit 0x4.
        updateRegistration(2, PageModel);
        this.mPageModel = PageModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 2 are registered by the setters, and slots 3 and 4 are renewed in each pass
        // that reads the photo.
        switch (localFieldId) {
            case 0 :
                return onChangeCoverLayout((co.alnoto.peeper.databinding.ViewPhotoCoverBinding) object, fieldId);
            case 1 :
                return onChangePhoto((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
            case 2 :
                return onChangePageModel((co.alnoto.peeper.http.model.UserViewModel) object, fieldId);
            case 3 :
                return onChangePhotoLink((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePhotoSelected((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoverLayout(co.alnoto.peeper.databinding.ViewPhotoCoverBinding CoverLayout, int fieldId) {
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
    private boolean onChangePhoto(co.alnoto.peeper.http.model.SharedImageViewModel Photo, int fieldId) {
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
    private boolean onChangePageModel(co.alnoto.peeper.http.model.UserViewModel PageModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePhotoLink(android.databinding.ObservableField<java.lang.String> PhotoLink, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePhotoSelected(android.databinding.ObservableField<java.lang.Boolean> PhotoSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
            // Clearing under the lock keeps a flag set during the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String photoStatusMessage = null;
        co.alnoto.peeper.http.model.UserViewModel pageModel = mPageModel;
        android.databinding.ObservableField<java.lang.Boolean> photoSelected = null;
        boolean photoSelectedGet = false;
        java.lang.String photoPhotoLinkGet = null;
        android.databinding.ObservableField<java.lang.String> photoPhotoLink = null;
        co.alnoto.peeper.http.model.SharedImageViewModel photo = mPhoto;

        // Set only inside the 0x32 group and read only under the same mask, so this 0 default
        // never reaches the badge.
        int photoBadgeImageVisibleImageAndroidVisibleGone = 0;

        // 0x3a combines photo 0x2, link 0x8, selection 0x10 and invalidate 0x20; the page-model
        // bit 0x4 on its own skips every photo read.
        if ((dirtyFlags & 0x3aL) != 0) {

                // 0x22: status message and block image follow only the photo object itself, not its
                // observable fields.
                if ((dirtyFlags & 0x22L) != 0) {

                        if (photo != null) {
                            // read photo.statusMessage
                            photoStatusMessage = photo.getStatusMessage();
                        }
                }
                // Example: only the link field fires, so dirtyFlags is 0x8; 0x8 & 0x2a is nonzero,
                // so only the link is reread and photoView reloads, while 0x8 & 0x22 and 0x8 &
                // 0x32 are both 0.
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (photo != null) {
                            // read photo.photoLink
                            photoPhotoLink = photo.getLink();
                        }
                        // Renewed even when null, which drops the listener on a previous photo's
                        // link field.
                        updateRegistration(3, photoPhotoLink);


                        if (photoPhotoLink != null) {
                            // read photo.photoLink.get()
                            photoPhotoLinkGet = photoPhotoLink.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (photo != null) {
                            // read photo.photoSelected
                            photoSelected = photo.getSelected();
                        }
                        updateRegistration(4, photoSelected);


                        // safeUnbox turns a null field or a null value into false, so a missing
                        // selection hides the badge.
                        photoSelectedGet = android.databinding.DynamicUtil.safeUnbox(photoSelected != null ? photoSelected.get() : null);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(photoSelectedGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read android.databinding.DynamicUtil.safeUnbox(photo.photoSelected.get()) ? View.VISIBLE : View.GONE
                        photoBadgeImageVisibleImageAndroidVisibleGone = ((android.databinding.DynamicUtil.safeUnbox(photoSelectedGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Runs only for 0x22, so changes to the link or selection alone do not redraw the
            // block image or status message.
            co.alnoto.peeper.http.model.ImageBindings.setFullBlockImage(this.photoImage, photo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, photoStatusMessage);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // A null photo or a null link field passes a null string to the loader.
            co.alnoto.peeper.http.model.ImageBindings.loadFullPhoto(this.photoView, photoPhotoLinkGet);
        }
        // 0x24 is the page-model bit plus the invalidate bit, so photo changes never reach the
        // cover layout.
        if ((dirtyFlags & 0x24L) != 0) {

            this.coverLayout.setPhoto(pageModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.badgeImage.setVisibility(photoBadgeImageVisibleImageAndroidVisibleGone);
        }
        // Runs the cover's pending pass right away, after setPhoto above has marked it dirty.
        executeBindingsOn(coverLayout);
    }

    public static ItemPhotoPagerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_photo_pager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A null or mismatched tag throws before any view is cast.
        return new ItemPhotoPagerBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coverLayout
        flag 1 (0x2L): photo
        flag 2 (0x4L): pageModel
        flag 3 (0x8L): photo.photoLink
        flag 4 (0x10L): photo.photoSelected
        flag 5 (0x20L): null
        flag 6 (0x40L): photo.photoSelected.get() ? View.VISIBLE : View.GONE (false)
        flag 7 (0x80L): photo.photoSelected.get() ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
