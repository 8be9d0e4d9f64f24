/*
 * Binds one row of a viewer list: a UserViewModel supplies the avatar thumbnail and the full name,
 * and a ConfirmedImageModel decides whether the row shows nameText or an icon in imageView.
 * Setters and change callbacks only OR bits into mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs are dirty. While binding, it re-registers the viewer's current thumbnail and full-name
 * observables as local fields 0 and 1, so later edits to them return through onFieldChange. The
 * static bind method checks the root tag before constructing the binding.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alnoto.peeper.ExtensionsKt;
import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.ProfileBindings;
import co.alnoto.peeper.http.model.UserViewModel;
import co.alnoto.peeper.model.ConfirmedImageModel;

import de.hdodenhof.circleimageview.CircleImageView;

import me.grantland.widget.AutofitTextView;

public class ItemViewerListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found through this map.
        // ll_viewer_list lands at slot 5 and tv_viewer_list_un at slot 6 of the array built in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_viewer_list, 5);
        sViewsWithIds.put(R.id.tv_viewer_list_un, 6);
    }
    // views
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final AutofitTextView nameText;
    @NonNull
    public final LinearLayout viewerListLayout;
    // variables
    private UserViewModel mViewer;
    private ConfirmedImageModel mConfirmedImage;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatImageView imageView;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView unTextView;
    // dirty bits: 0x1 thumbnail field, 0x2 full name field, 0x4 confirmedImage, 0x8 viewer, 0x10 invalidate all
    private long mDirtyFlags = -1L;

    public ItemViewerListBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves observer slots for local field ids 0 to 3, which are the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4);
        // Builds an array of 7 views. Slot 0 is the root, slots 1 to 4 are views carrying binding
        // expressions, and slots 5 and 6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        // Each view located for a binding has its lookup tag cleared here; views located only by
        // id, such as those at slots 5 and 6, are left as they are.
        this.avatar.setTag(null);
        this.nameText = (AutofitTextView) bindings[3];
        this.nameText.setTag(null);
        this.viewerListLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (AppCompatImageView) bindings[4];
        this.imageView.setTag(null);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        this.unTextView = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10 is part of every mask tested in
                // executeBindings and already forces each view to be rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings zeroes the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 6 :
                setConfirmedImage((ConfirmedImageModel) variable);
                break;
            case 32 :
                setViewer((UserViewModel) variable);
                break;
            default:
                // Returning false tells the caller that this layout has no variable with that id.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setConfirmedImage(@Nullable ConfirmedImageModel ConfirmedImage) {
        // Observing the new model as local field 2 sends its whole-object changes to
        // onConfirmedImageChanged. Passing null drops the observer for the previous model.
        updateRegistration(2, ConfirmedImage);
        this.mConfirmedImage = ConfirmedImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id, 6, that setVariable maps to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setViewer(@Nullable UserViewModel Viewer) {
        // Local field 3 now observes the new viewer. Its thumbnail and name observables are
        // registered separately in executeBindings, not here.
        updateRegistration(3, Viewer);
        this.mViewer = Viewer;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Nullable
    public UserViewModel getViewer() {
        return mViewer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the thumbnail observable and 1 is the full-name observable, both
        // registered in executeBindings; 2 and 3 are the registrations made by the two setters.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onUnNameChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onConfirmedImageChanged((ConfirmedImageModel) object, fieldId);
            case 3 :
                return onViewerChanged((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
        // Only fieldId 0 marks the row dirty, and here that sets bit 0x1, the thumbnail bit. Any
        // other property id returns false and schedules nothing.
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
    private boolean onUnNameChanged(ObservableField<String> UnName, int fieldId) {
        // A whole-object change on local field 1, the full-name observable, sets bit 0x2.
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
    private boolean onConfirmedImageChanged(ConfirmedImageModel ConfirmedImage, int fieldId) {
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
    private boolean onViewerChanged(UserViewModel Viewer, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int confirmedImageVisibility = 0;
        int viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility = 0;
        ObservableField<String> viewerImageThumbnail = null;
        String viewerImageThumbnailGet = null;
        int confirmedImageConfirmedImageResource = 0;
        ObservableField<String> viewerFullName = null;
        String viewerFullNameGet = null;
        int viewerViewViewStubInterestConfirmedImageConfirmedView = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works on a single consistent reference.
        ConfirmedImageModel confirmedImage = mConfirmedImage;
        UserViewModel viewer = mViewer;

        // Runs on a new confirmedImage (0x4) or on invalidate (0x10). A null model yields resource
        // 0, nameText VISIBLE and imageView GONE. A non-null model yields its resource, nameText
        // GONE and imageView VISIBLE.
        if ((dirtyFlags & 0x14L) != 0) {

                if (confirmedImage != null) {
                    // read confirmedImage.confirmedImageResource
                    confirmedImageConfirmedImageResource = confirmedImage.getConfirmedImageResource();
                }


                // read !confirmedImage
                viewerViewViewStubInterestConfirmedImageConfirmedView = ((confirmedImage) == (null)) ? 1 : 0;
                // read confirmedImage
                viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility = ((confirmedImage) != (null)) ? 1 : 0;
            if((dirtyFlags & 0x14L) != 0) {
                if(viewerViewViewStubInterestConfirmedImageConfirmedView != 0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility != 0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read !confirmedImage ? View.VISIBLE : View.GONE
                confirmedImageVisibility = ((viewerViewViewStubInterestConfirmedImageConfirmedView != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read confirmedImage ? View.VISIBLE : View.GONE
                viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility = ((viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility != 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1b covers thumbnail 0x1, name 0x2, viewer 0x8 and invalidate 0x10. For example, after
        // setViewer alone the flags are 0x8, which matches both 0x19 and 0x1a, so both observables
        // are re-read; the 0x14 block is skipped.
        if ((dirtyFlags & 0x1bL) != 0) {


                // read viewer.imageThumbnail
                if((dirtyFlags & 0x19L) != 0) {
                        if(viewer != null) {
                                viewerImageThumbnail = viewer.getImageThumbnail();
                        }
                        // Re-registers on every pass so that a replaced viewer's old thumbnail
                        // field stops triggering rebinds. With a null viewer this registers null
                        // and the string stays null.
                        updateRegistration(0, viewerImageThumbnail);
                        if (viewerImageThumbnail != null) {
                                viewerImageThumbnailGet = viewerImageThumbnail.get();
                        }
                }

                // read viewer.fullName
                if((dirtyFlags & 0x1aL) != 0) {
                        if(viewer != null) {
                                viewerFullName = viewer.getFullName();
                        }
                        // Same re-registration for the name observable, on local field 1.
                        updateRegistration(1, viewerFullName);
                        if (viewerFullName != null) {
                                viewerFullNameGet = viewerFullName.get();
                        }
                }
        }
        // A thumbnail-only change (0x1) reaches here but fails the 0x1a test below, so only the
        // avatar is reloaded and descText is left untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            // Receives null when there is no viewer or when the thumbnail observable holds null.
            ProfileBindings.loadProfileImage(this.avatar, viewerImageThumbnailGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.nameText.setVisibility(confirmedImageVisibility);
            // When confirmedImage is null the resource passed is 0, but imageView is also set to
            // GONE on the next line.
            ExtensionsKt.setSrcResource(this.imageView, confirmedImageConfirmedImageResource);
            this.imageView.setVisibility(viewerViewViewStubInterestConfirmedImageConfirmedViewViewStubVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Shows the viewer's full name in descText, or null when the viewer or its name field
            // is absent.
            TextViewBindingAdapter.setText(this.descText, viewerFullNameGet);
        }
    }


    @NonNull
    public static ItemViewerListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view inflated from this layout carries this tag; any other view throws
        // before the constructor runs.
        if (!"layout/item_viewer_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewerListBinding(bindingComponent, view);
    }
}
