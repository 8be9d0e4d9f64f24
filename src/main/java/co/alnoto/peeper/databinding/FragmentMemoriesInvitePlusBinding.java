/*
 * Holds typed references to the views of a memories invite plus layout: six text views (title,
 * content, description, subDescription, price, remarks) placed among spacer views. No variables or
 * observed fields are bound, so setVariable and onFieldChange always return false. executeBindings
 * only clears the single dirty bit and writes no text. Callers obtain instances with inflate,
 * which hands this layout's resource to DataBindingUtil, or with bind, which first checks the root
 * view's tag.
 */
package co.alnoto.peeper.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentMemoriesInvitePlusBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vertical_weight_01, 1);
        sViewsWithIds.put(R.id.horizontal_left_weight_01, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.vertical_weight_02, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.vertical_weight_03, 7);
        sViewsWithIds.put(R.id.horizontal_left_weight_02, 8);
        sViewsWithIds.put(R.id.sub_description, 9);
        sViewsWithIds.put(R.id.horizontal_right_weight_02, 10);
        sViewsWithIds.put(R.id.vertical_weight_04, 11);
        sViewsWithIds.put(R.id.price, 12);
        sViewsWithIds.put(R.id.vertical_weight_05, 13);
        sViewsWithIds.put(R.id.remarks, 14);
        sViewsWithIds.put(R.id.vertical_weight_06, 15);
    }
    // views
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.view.View horizontalLeftWeight01;
    @NonNull
    public final android.view.View horizontalLeftWeight02;
    @NonNull
    public final android.view.View horizontalRightWeight02;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView remarks;
    @NonNull
    public final android.widget.TextView subDescription;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.view.View verticalWeight01;
    @NonNull
    public final android.view.View verticalWeight02;
    @NonNull
    public final android.view.View verticalWeight03;
    @NonNull
    public final android.view.View verticalWeight04;
    @NonNull
    public final android.view.View verticalWeight05;
    @NonNull
    public final android.view.View verticalWeight06;
    /**
     * Bit 0x1 is the only flag and means full refresh. -1 sets every bit until the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentMemoriesInvitePlusBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No listener slots, because no observable field is watched.
        super(bindingComponent, root, 0);
        // Sixteen slots hold the root and the fifteen ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.content = (android.widget.TextView) bindings[4];
        this.description = (android.widget.TextView) bindings[6];
        this.horizontalLeftWeight01 = (android.view.View) bindings[2];
        this.horizontalLeftWeight02 = (android.view.View) bindings[8];
        this.horizontalRightWeight02 = (android.view.View) bindings[10];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been located.
        this.mboundView0.setTag(null);
        this.price = (android.widget.TextView) bindings[12];
        this.remarks = (android.widget.TextView) bindings[14];
        this.subDescription = (android.widget.TextView) bindings[9];
        this.title = (android.widget.TextView) bindings[3];
        this.verticalWeight01 = (android.view.View) bindings[1];
        this.verticalWeight02 = (android.view.View) bindings[5];
        this.verticalWeight03 = (android.view.View) bindings[7];
        this.verticalWeight04 = (android.view.View) bindings[11];
        this.verticalWeight05 = (android.view.View) bindings[13];
        this.verticalWeight06 = (android.view.View) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a pass as owed; the pass itself changes no view.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids belong to this layout, so false is returned for all of them.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so no field change is ever accepted.
        return false;
    }




    @Override
    protected void executeBindings() {
        // Only empties the flags; every text view keeps whatever the layout or the caller set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMemoriesInvitePlusBinding inflate(
                            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Delegates inflation to DataBindingUtil with R.layout.fragment_memories_invite_plus and
        // the given component, then casts the result to this type.
        return (FragmentMemoriesInvitePlusBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_memories_invite_plus, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMemoriesInvitePlusBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that supplies DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMemoriesInvitePlusBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, quoting the tag found, unless the view carries this layout's
        // tag.
        if (!"layout/fragment_memories_invite_plus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMemoriesInvitePlusBinding(bindingComponent, view);
    }
}
