/*
 * Binds a photo model to a square thumbnail and a status image in one horizontal list cell, and
 * exposes a selection overlay and a badge text view by id without binding them. setPhoto registers
 * the photo in slot 1 and marks bit 0x2, while the photo's thumbnail link is an observable field
 * in slot 0 whose changes mark bit 0x1. executeBindings rereads the link whenever any bit is set
 * and hands the photo to one image helper and the link string to another. It renews the link
 * registration each time it reads the photo.
 */
package co.alnoto.peeper.databinding;

public class ItemPhotoViewerHorizontalImageBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.photo_viewer_horizontal_image_select, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.photo_viewer_horizontal_image_badge, 4);
    }
    // views
    public final me.grantland.widget.AutofitTextView badgeText;
    public final android.support.constraint.ConstraintLayout root;
    public final android.support.v7.widget.AppCompatImageView photoImage;
    public final co.alnoto.peeper.common.view.SquareImageView squareImage;
    public final android.view.View selectOverlay;
    // variables
    private co.alnoto.peeper.http.model.SharedImageViewModel mPhoto;

    public ItemPhotoViewerHorizontalImageBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 2 observed slots: 0 for the thumbnail link field and 1 for the photo.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.photoImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.photoImage.setTag(null);
        this.squareImage = (co.alnoto.peeper.common.view.SquareImageView) bindings[1];
        this.squareImage.setTag(null);
        this.badgeText = (me.grantland.widget.AutofitTextView) bindings[4];
        this.selectOverlay = (android.view.View) bindings[3];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks 0x6 and 0x7, so an invalidation runs both image
                // helpers.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only id 10 is accepted; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (10 == variableId) {
            setPhoto((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoto(co.alnoto.peeper.http.model.SharedImageViewModel Photo) {
        // Moves the property listener from any earlier photo to this one, so its changes reach
        // onChangePhoto and set bit 0x2.
        updateRegistration(1, Photo);
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered during each pass, and slot 1 is registered in setPhoto.
        switch (localFieldId) {
            case 0 :
                return onChangePhotoLinkThumbnail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePhoto((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhotoLinkThumbnail(android.databinding.ObservableField<java.lang.String> LinkThumbnail, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock keeps a change made during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String photoLinkThumbnailGet = null;
        co.alnoto.peeper.http.model.SharedImageViewModel photo = mPhoto;
        android.databinding.ObservableField<java.lang.String> photoLinkThumbnail = null;

        // 0x7 covers every bit, so any pending change rereads the link; the status image uses the
        // narrower mask 0x6.
        if ((dirtyFlags & 0x7L) != 0) {



                if (photo != null) {
                    // read photo.linkThumbnail
                    photoLinkThumbnail = photo.getLinkThumbnail();
                }
                // Renewed on each read, even with null, so a replaced photo's link field stops
                // marking this cell dirty.
                updateRegistration(0, photoLinkThumbnail);


                if (photoLinkThumbnail != null) {
                    // read photo.linkThumbnail.get()
                    photoLinkThumbnailGet = photoLinkThumbnail.get();
                }
        }
        // Example: only the link field fires, giving 0x1; 0x1 & 0x6 is 0, so the status image is
        // left alone and only the thumbnail reloads.
        if ((dirtyFlags & 0x6L) != 0) {

            co.alnoto.peeper.http.model.ImageBindings.setImageStatus(this.photoImage, photo);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null photo or a null link field passes a null string to the loader.
            co.alnoto.peeper.http.model.ImageBindings.loadSharedImage(this.squareImage, photoLinkThumbnailGet);
        }
    }

    public static ItemPhotoViewerHorizontalImageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_photo_viewer_horizontal_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A null or mismatched tag throws before the constructor casts the mapped views.
        return new ItemPhotoViewerHorizontalImageBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): photo.linkThumbnail
        flag 1 (0x2L): photo
        flag 2 (0x4L): null
    flag mapping end*/
}
