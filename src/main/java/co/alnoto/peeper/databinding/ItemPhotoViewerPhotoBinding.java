/*
 * Binds one photo-viewer item layout to a SharedImageViewModel and keeps its mapped views in step
 * with it. setMessage, and changes in the observable fields it registers, each set a dirty bit and
 * ask for a rebind. executeBindings then takes those bits, re-reads only the model parts whose
 * bits are set, and pushes the results into the photo, container, image, caption and badge views.
 * The model's state decides whether the photo or the container is shown, its link feeds the full
 * photo loader, and its selected flag shows or hides the badge. The dirty bits are shared, under
 * the object's lock, between the notifying side and the binding pass.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class ItemPhotoViewerPhotoBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray idToIndex = new android.util.SparseIntArray();
    /**
     * The current model. It is read only at the start of each binding pass, so a newly set model
     * shows on the next executeBindings.
     */
    private co.alnoto.peeper.http.model.SharedImageViewModel mMessage;
    // bit set of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1;
    private final android.support.constraint.ConstraintLayout root;
    public final uk.co.senab.photoview.PhotoView photo;
    public final android.widget.LinearLayout container;
    public final android.widget.FrameLayout photoFrame;
    public final android.widget.ImageView image;
    public final android.widget.TextView caption;
    public final android.support.v7.widget.AppCompatImageView badge;

    static {
        // photoFrame has no binding expression, so it is found by its id and placed in slot 6 of
        // the seven-entry bindings array rather than found by a binding tag.
        idToIndex.put(R.id.photo_viewer_chat_container, 6);
    }

    public ItemPhotoViewerPhotoBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of observable slots this binding watches: 0 the model itself, 1 its
        // state, 2 its link and 3 its selected flag. These are the slots onFieldChange switches
        // on.
        super(bindingComponent, root, 4);
        // Indices 0 to 5 come from binding tags in the layout and index 6 from idToIndex; the
        // casts below depend on that fixed order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, idToIndex);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        // Views found by binding tag have their tags cleared once mapped; photoFrame, found by id,
        // keeps its tag.
        this.root.setTag(null);
        this.photo = (uk.co.senab.photoview.PhotoView) bindings[1];
        this.photo.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[3];
        this.container.setTag(null);
        this.photoFrame = (android.widget.FrameLayout) bindings[6];
        this.image = (android.widget.ImageView) bindings[4];
        this.image.setTag(null);
        this.caption = (android.widget.TextView) bindings[5];
        this.caption.setTag(null);
        this.badge = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.badge.setTag(null);
        setRootTag(root);
        // The first pass therefore fills every view, even when no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is contained in every mask in executeBindings (0x1f, 0x11, 0x13, 0x15,
                // 0x19), so assigning it outright selects every update branch and covers any finer
                // bits it replaces.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains, whether it came from invalidateAll, setMessage or an
            // observable callback.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 10 is handled, the same id that setMessage announces. Any other id
            // leaves the binding untouched and returns false, so the caller can tell the id was
            // not accepted.
            case 10 :
                setMessage((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMessage(co.alnoto.peeper.http.model.SharedImageViewModel Message) {
        // Slot 0 moves its listener to the new model, so later whole-object notifications from it
        // reach onMessageChanged.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 lies in every model-dependent mask (0x11, 0x13, 0x15, 0x19), so a new model
            // refreshes all views at the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public co.alnoto.peeper.http.model.SharedImageViewModel getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case must match the slot
        // used for that object in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
            case 1 :
                return onMessageStatus((co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus>) object, fieldId);
            case 2 :
                return onMessageLink((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onMessageSelected((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(co.alnoto.peeper.http.model.SharedImageViewModel Message, int fieldId) {
        // Only field id 0, a change of the whole object, marks anything; any other id returns
        // false and leaves the dirty bits as they are.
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
    private boolean onMessageStatus(co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus> MessageStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 matches only mask 0x13, so a status change updates the photo and
                    // container visibility and nothing else.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onMessageLink(android.databinding.ObservableField<java.lang.String> MessageLink, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x4 matches only mask 0x15: the link is re-read and the full photo is
                    // reloaded.
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onMessageSelected(android.databinding.ObservableField<java.lang.Boolean> MessageSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x8 matches only mask 0x19, which refreshes the badge visibility.
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a notification that arrives while
        // views are being set marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String messageStatusMessage = null;
        co.alnoto.peeper.http.model.SharedImageViewModel message = mMessage;
        co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus> messageStatus = null;
        android.databinding.ObservableField<java.lang.String> messageLink = null;
        java.lang.String messageLinkGet = null;
        int messageStatusNotNormalViewGONEVISIBLE = 0;
        android.databinding.ObservableField<java.lang.Boolean> messageSelected = null;
        int messageSelectedInt = 0;
        java.lang.Boolean messageSelectedBoolean = null;
        boolean messageSelectedBoolean$java$lang$Boolean = false;
        co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus messageStatusGet = null;
        boolean messageStatusNotNormal = false;
        int messageStatusNotNormalViewVISIBLEGONE = 0;

        // 0x1f is the union of all bits; when none is set, nothing is read and no view is touched.
        // Example: a link change alone gives 0x4, which passes 0x15 but not 0x11, 0x13 or 0x19, so
        // only loadFullPhoto runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                    if (message != null) {
                        // read message.statusMessage
                        messageStatusMessage = message.getStatusMessage();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                        if (message != null) {
                            // read message.state
                            messageStatus = message.getState();
                        }
                        // Slot 1 is re-pointed on each pass through this branch, so a replaced
                        // state object is the one that notifies; with a null model or state,
                        // messageStatus stays null.
                        updateRegistration(1, messageStatus);


                        // A missing model or state leaves messageStatusGet null, which is not
                        // ImageStatus.normal, so that case counts as not normal: the photo is
                        // hidden and the container shown.
                        if (messageStatus != null) {
                            // read message.state.get()
                            messageStatusGet = messageStatus.get();
                        }


                        // read message.state.get() != ImageStatus.normal
                        messageStatusNotNormal = (messageStatusGet) != (co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.normal);
                        if((dirtyFlags & 0x13L) != 0) {
                            if(messageStatusNotNormal) {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                        }
                        // the photo is only shown in the normal state, the container otherwise
                        messageStatusNotNormalViewGONEVISIBLE = ((messageStatusNotNormal) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        messageStatusNotNormalViewVISIBLEGONE = ((messageStatusNotNormal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x15L) != 0) {

                        if (message != null) {
                            // read message.link
                            messageLink = message.getLink();
                        }
                        // Slot 2 follows the current link field; a null model, field or value
                        // hands null to loadFullPhoto.
                        updateRegistration(2, messageLink);


                        if (messageLink != null) {
                            // read message.link.get()
                            messageLinkGet = messageLink.get();
                        }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                        if (message != null) {
                            // read message.selected
                            messageSelected = message.getSelected();
                        }
                        updateRegistration(3, messageSelected);


                        if (messageSelected != null) {
                            // read message.selected.get()
                            messageSelectedBoolean = messageSelected.get();
                        }
                        // read safeUnbox(message.selected.get())
                        messageSelectedBoolean$java$lang$Boolean = android.databinding.DynamicUtil.safeUnbox(messageSelectedBoolean);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(messageSelectedBoolean$java$lang$Boolean) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // safeUnbox turns a null selected value into false, so a missing model,
                        // field or value hides the badge.
                        messageSelectedInt = ((messageSelectedBoolean$java$lang$Boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Both visibilities are written together from one flag, so after this branch exactly one
        // of photo and container is VISIBLE.
        if ((dirtyFlags & 0x13L) != 0) {
            this.photo.setVisibility(messageStatusNotNormalViewGONEVISIBLE);
            this.container.setVisibility(messageStatusNotNormalViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            co.alnoto.peeper.http.model.ImageBindings.loadFullPhoto(this.photo, messageLinkGet);
        }
        // The block image and caption depend only on the model object (0x1) or a full invalidate
        // (0x10), so state, link and selected changes leave them alone. setFullBlockImage receives
        // the whole model, which may be null.
        if ((dirtyFlags & 0x11L) != 0) {
            co.alnoto.peeper.http.model.ImageBindings.setFullBlockImage(this.image, message);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.caption, messageStatusMessage);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.badge.setVisibility(messageSelectedInt);
        }
    }
    public static ItemPhotoViewerPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPhotoViewerPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemPhotoViewerPhotoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, co.alnoto.peeper.R.layout.item_photo_viewer_photo, root, attachToRoot, bindingComponent);
    }

    public static ItemPhotoViewerPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view, including an untagged
        // one, is rejected, and its actual tag is put in the message.
        if (!"layout/item_photo_viewer_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhotoViewerPhotoBinding(bindingComponent, view);
    }

}
