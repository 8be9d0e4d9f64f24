/*
 * Holds the views of a chat input bar: an EditText, a send ImageButton and its LinearLayout
 * container under a RelativeLayout root. It accepts a SharedImageViewModel and a UserViewModel
 * through setVariable, but the setters only store the references. No view is written from them
 * during binding. Change handlers exist for local fields 0 and 1, yet executeBindings only takes
 * and clears the flags.
 */
package co.alnoto.peeper.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.alnoto.peeper.R;
import co.alnoto.peeper.http.model.SharedImageViewModel;
import co.alnoto.peeper.http.model.UserViewModel;

public class LayoutChatEdittextBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All three named views are reached by id rather than through binding expressions. The
        // values are their slots in the constructor's array.
        sViewsWithIds.put(R.id.ll_chat_send, 1);
        sViewsWithIds.put(R.id.ibtn_chat_send, 2);
        sViewsWithIds.put(R.id.edittext, 3);
    }
    // views
    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final LinearLayout sendLayout;
    // variables
    private UserViewModel mViewer;
    private SharedImageViewModel mChatModel;

    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public LayoutChatEdittextBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local observer slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        // Four views: the root at slot 0 and the three id-mapped views at slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editText = (EditText) bindings[3];
        this.sendButton = (ImageButton) bindings[2];
        this.sendLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit, above the two field bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 16 route to the two setters; any other id returns false.
        switch (variableId) {
            case 10 :
                setChatModel((SharedImageViewModel) variable);
                break;
            case 16 :
                setViewer((UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setChatModel(@Nullable SharedImageViewModel ChatModel) {
        // Stores the reference only. It does not register an observer, set a dirty bit or request
        // a rebind.
        this.mChatModel = ChatModel;
    }
    public void setViewer(@Nullable UserViewModel Viewer) {
        // Like setChatModel, it only keeps the reference.
        this.mViewer = Viewer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChatModelChanged((SharedImageViewModel) object, fieldId);
            case 1 :
                return onViewerChanged((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChatModelChanged(SharedImageViewModel ChatModel, int fieldId) {
        // A whole-object change (fieldId 0) on local field 0 sets bit 0x1; other ids return false.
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
    private boolean onViewerChanged(UserViewModel Viewer, int fieldId) {
        switch (fieldId) {
            case 0: {
                // On local field 1 the same rule sets bit 0x2.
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
            // Only resets the flags; neither stored variable is read and no view is updated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static LayoutChatEdittextBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag.
        if (!"layout/layout_chat_edittext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutChatEdittextBinding(bindingComponent, view);
    }
}
