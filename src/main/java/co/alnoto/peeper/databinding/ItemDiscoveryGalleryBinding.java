/*
 * Binds one gallery cell, made of two image views, a title text and a root whose side margins
 * vary, from a SharedImageViewModel and an integer alignment. The model and its three observable
 * properties (time-left text, thumbnail link and image state) each have a listener slot and a
 * dirty bit, so a change to one property refreshes only the views that read it. Setters and
 * onFieldChange only OR bits into mDirtyFlags and request a rebind. executeBindings takes a copy
 * of the bits and clears them under the lock, recomputes values for the dirty masks, and then
 * writes them to the views. The alignment is compared with Alignment ordinals to choose a zero or
 * a default margin on each side.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.view.View;

import co.alnoto.peeper.R;
import co.alnoto.peeper.controller.discovery.Alignment;

public class ItemDiscoveryGalleryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only the inner root layout is found by id, at slot 4; slots 0 to 3 hold the root, the two
     * images and the title.
     */
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        viewsWithIds.put(R.id.root_layout, 4);
    }
    // views
    public final android.widget.ImageView firstImage;
    public final android.widget.ImageView secondImage;
    private final co.alnoto.peeper.ui.AspectRatioFrameLayout mboundView0;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView titleText;
    // variables
    private co.alnoto.peeper.http.model.SharedImageViewModel mItemModel;
    private co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle mHandler;
    private int mAlignment;

    public ItemDiscoveryGalleryBinding(DataBindingComponent bindingComponent, View root) {
        // Four listener slots: 0 time-left text, 1 thumbnail link, 2 item model, 3 image state.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.firstImage = (android.widget.ImageView) bindings[1];
        this.firstImage.setTag(null);
        this.secondImage = (android.widget.ImageView) bindings[2];
        this.secondImage.setTag(null);
        this.mboundView0 = (co.alnoto.peeper.ui.AspectRatioFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[4];
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the "all" bit. Every mask tested in executeBindings (0x60, 0x4f, 0x45, 0x46,
            // 0x4c, 0x44) contains it, so a full invalidate refreshes every view.
            mDirtyFlags = 0x40L;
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
        // Starts true, so only the default branch has to clear it.
        boolean variableSet = true;
        switch (variableId) {
            case 10:
                setItemModel((co.alnoto.peeper.http.model.SharedImageViewModel) variable);
                break;
            case 20:
                // Unboxes the value, so a null or non-Integer variable throws.
                setAlignment(((Integer) variable).intValue());
                break;
            case 26:
                setHandler((co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItemModel(co.alnoto.peeper.http.model.SharedImageViewModel itemModel) {
        // Slot 2 listens on the model object itself. Bit 0x4 is inside each of the property masks
        // 0x45, 0x46 and 0x4c, so a new model refreshes every view that reads from it.
        updateRegistration(2, itemModel);
        this.mItemModel = itemModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public co.alnoto.peeper.http.model.SharedImageViewModel getItemModel() {
        return mItemModel;
    }

    public void setHandler(co.alnoto.peeper.common.view.GalleryFragment.GalleryStyle handler) {
        this.mHandler = handler;
    }

    public void setAlignment(int alignment) {
        this.mAlignment = alignment;
        synchronized(this) {
            // Bit 0x20 feeds only the margin step, through mask 0x60.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = onChangeItemModelTimeLeftText((ObservableField<String>) object, fieldId);
                break;
            case 1:
                changed = onChangeItemModelLinkThumbnail((ObservableField<String>) object, fieldId);
                break;
            case 2:
                changed = onChangeItemModel((co.alnoto.peeper.http.model.SharedImageViewModel) object, fieldId);
                break;
            case 3:
                changed = onChangeItemModelState((co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus>) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    private boolean onChangeItemModelTimeLeftText(ObservableField<String> itemModelTimeLeftText, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other property ids leave it clean and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModelLinkThumbnail(ObservableField<String> itemModelLinkThumbnail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModel(co.alnoto.peeper.http.model.SharedImageViewModel itemModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemModelState(co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus> itemModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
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
        co.alnoto.peeper.http.model.SharedImageViewModel itemModel = mItemModel;
        java.lang.String itemModelTimeLeftTextGet = null;
        java.lang.String itemModelLinkThumbnailGet = null;
        // alignment
        int alignment = mAlignment;
        // These defaults stay unused when their mask is clean, because the matching view writes
        // below test the same masks and are skipped as well.
        float layoutMarginEndFloat = 0.0F;
        float layoutMarginStartFloat = 0.0F;
        int firstImageVisibility = 0;
        int secondImageVisibility = 0;

        // Runs when the alignment changed (0x20) or on a full invalidate (0x40).
        if ((dirtyFlags & 0x60L) != 0) {
            // get view model Alignment.Left
            int alignmentLeftOrdinal = Alignment.Left.ordinal();
            // alignment==Alignment.Right
            boolean alignmentRightBoolean = alignment == Alignment.Right.ordinal();
            // alignment==Alignment.Left
            boolean alignmentLeftBoolean = alignment == alignmentLeftOrdinal;
            // Bits 0x80 to 0x4000 are set only in the local copy to record which branch was taken;
            // mDirtyFlags is not changed.
            if((dirtyFlags & 0x60L) != 0) {
                if(alignmentRightBoolean) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x60L) != 0) {
                if(alignmentLeftBoolean) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }

            // Example: if alignment equals Alignment.Right's ordinal, the end margin is
            // Discovery_Gallery_Cell_No_Margin, and the start margin is the default because the
            // value cannot also equal Left's ordinal. A value that matches neither ordinal gives
            // the default margin on both sides.
            layoutMarginEndFloat = alignmentRightBoolean ? mboundView0.getResources().getDimension(R.dimen.Discovery_Gallery_Cell_No_Margin) : mboundView0.getResources().getDimension(R.dimen.Discovery_Gallery_Cell_Default_Margin);
            layoutMarginStartFloat = alignmentLeftBoolean ? mboundView0.getResources().getDimension(R.dimen.Discovery_Gallery_Cell_No_Margin) : mboundView0.getResources().getDimension(R.dimen.Discovery_Gallery_Cell_Default_Margin);
        }
        // 0x4f covers the four model bits and the full-invalidate bit. Each inner block then
        // narrows this to the bits its own view depends on.
        if ((dirtyFlags & 0x4fL) != 0) {
            if ((dirtyFlags & 0x45L) != 0) {
                ObservableField<String> itemModelTimeLeftText = null;
                if (itemModel != null) {
                    // read itemModel.timeLeftText()
                    itemModelTimeLeftText = itemModel.getTimeLeftText();
                }
                // Registers slot 0 again on the field the model returns now, so a model that swaps
                // in a new field instance is still followed. A null field drops the listener.
                updateRegistration(0, itemModelTimeLeftText);
                if (itemModelTimeLeftText != null) {
                    itemModelTimeLeftTextGet = itemModelTimeLeftText.get();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {
                ObservableField<String> itemModelLinkThumbnail = null;
                if (itemModel != null) {
                    // read itemModel.linkThumbnail()
                    itemModelLinkThumbnail = itemModel.getLinkThumbnail();
                }
                // Same pattern for slot 1. With a null model the link stays null and is still
                // passed to loadSharedImage below.
                updateRegistration(1, itemModelLinkThumbnail);
                if (itemModelLinkThumbnail != null) {
                    itemModelLinkThumbnailGet = itemModelLinkThumbnail.get();
                }
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                co.alnoto.peeper.ui2.ObservableValue2<co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus> itemModelState = null;
                if (itemModel != null) {
                    // read itemModel.state()
                    itemModelState = itemModel.getState();
                }
                updateRegistration(3, itemModelState);
                // itemModel.state() != ImageStatus.normal
                boolean itemModelStateNotNormal = ((itemModelState != null) ? itemModelState.get() : null) != co.alnoto.peeper.http.model.SharedImageViewModel.ImageStatus.normal;
                if((dirtyFlags & 0x4cL) != 0) {
                    if(itemModelStateNotNormal) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    }
                }

                // The two images swap: one is VISIBLE and the other INVISIBLE, so the hidden one
                // still keeps its layout space.
                secondImageVisibility = itemModelStateNotNormal ? View.VISIBLE : View.INVISIBLE;
                firstImageVisibility = itemModelStateNotNormal ? View.INVISIBLE : View.VISIBLE;
            }
        }

        // Visibility is written only when the model or its state changed, or on a full invalidate.
        if ((dirtyFlags & 0x4cL) != 0) {
            this.firstImage.setVisibility(firstImageVisibility);
            this.secondImage.setVisibility(secondImageVisibility);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            // Reloaded when the link or the model changed; a change to the state alone does not
            // reload it.
            co.alnoto.peeper.http.model.ImageBindings.loadSharedImage(this.firstImage, itemModelLinkThumbnailGet);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Receives the whole model and runs only on a model change or a full invalidate
            // (0x44), not when one of its properties changes.
            co.alnoto.peeper.http.model.ImageBindings.setThumbnail(this.secondImage, itemModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The start margin is applied as the left margin and the end margin as the right
            // margin.
            co.alnoto.peeper.ExtensionsKt.setMarginLeft(this.mboundView0, layoutMarginStartFloat);
            co.alnoto.peeper.ExtensionsKt.setMarginRight(this.mboundView0, layoutMarginEndFloat);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The text is null when the model or its time-left field is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemModelTimeLeftTextGet);
        }
    }

    public static ItemDiscoveryGalleryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must name this layout, or construction is refused with an exception.
        if (!"layout/item_discovery_gallery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDiscoveryGalleryBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
