/*
 * Binds the memories title bar layout, which has back and search buttons, a guide image, title and
 * month labels, a title container and a divider line. A view from inflate or from the caller
 * passes the tag check in bind and is then split into typed fields by slot. No variable or
 * observed field exists, so mDirtyFlags only records whether a rebind is pending. invalidateAll
 * sets it, and executeBindings clears it under the object lock.
 */
package co.alnoto.peeper.databinding;

import android.view.View;

public class MemoriesTitleBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven children are numbered 1 to 7 in layout order. For example, tv_memories_title_month is
     * 5 and btn_search is 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.btn_back, 1);
        sViewsWithIds.put(co.alnoto.peeper.R.id.title_layout, 2);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_memories_title, 3);
        sViewsWithIds.put(co.alnoto.peeper.R.id.memoriesGuide, 4);
        sViewsWithIds.put(co.alnoto.peeper.R.id.tv_memories_title_month, 5);
        sViewsWithIds.put(co.alnoto.peeper.R.id.btn_search, 6);
        sViewsWithIds.put(co.alnoto.peeper.R.id.line, 7);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    public final android.support.v7.widget.AppCompatImageButton backButton;
    public final android.support.v7.widget.AppCompatImageView memoriesGuide;
    public final android.view.View line;
    public final android.support.v7.widget.AppCompatImageButton searchButton;
    public final android.support.constraint.ConstraintLayout rootLayout;
    public final android.support.v7.widget.AppCompatTextView monthTitle;
    public final android.widget.LinearLayout titleLayout;
    public final android.support.v7.widget.AppCompatTextView title;

    public MemoriesTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable local fields.
        super(bindingComponent, root, 0);
        // Eight slots: seven mapped children plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order. Each cast reads the slot given to its
        // id in sViewsWithIds.
        this.backButton = (android.support.v7.widget.AppCompatImageButton) bindings[1];
        this.memoriesGuide = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.searchButton = (android.support.v7.widget.AppCompatImageButton) bindings[6];
        this.line = (android.view.View) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout tag from the root after it has served its purpose in bind and
        // mapBindings.
        this.rootLayout.setTag(null);
        this.monthTitle = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.titleLayout = (android.widget.LinearLayout) bindings[2];
        this.title = (android.support.v7.widget.AppCompatTextView) bindings[3];
        setRootTag(root);
        // Requests the first rebind so that hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, since nothing here can be partly dirty.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
            // Always false: this layout exposes no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every local field and field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears in one locked step, so a concurrent invalidateAll is not
            // overwritten by a stale clear.
            mDirtyFlags = 0;
        }
    }
    public static MemoriesTitleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MemoriesTitleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with null parent and attachToRoot false, then validates the result through
        // bind.
        return bind(inflater.inflate(co.alnoto.peeper.R.layout.view_memories_title, null, false), bindingComponent);
    }
    public static MemoriesTitleBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A view whose tag is not this layout's tag, or is null, throws RuntimeException.
        if (!"layout/view_memories_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemoriesTitleBinding(component, view);
    }
}
