/*
 * Wraps the inflated ranking web-view layout, exposing its WebView and close button as public
 * fields. It declares no model variables, so setVariable accepts nothing and the dirty mask only
 * records invalidation. The static inflate and bind methods all create the instance through a
 * tag-checked constructor call.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentRankingWebviewBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The web view and close button take slots 1 and 2; slot 0 is the RelativeLayout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 1);
        sViewsWithIds.put(R.id.close, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.webkit.WebView webview;
    public final android.widget.ImageButton close;

    public FragmentRankingWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the root plus two mapped views; it must match sViewsWithIds and the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag so the binding can be stored there by setRootTag.
        this.mboundView0.setTag(null);
        this.webview = (android.webkit.WebView) bindings[1];
        this.close = (android.widget.ImageButton) bindings[2];
        setRootTag(root);
        // Leaves the mask at 0x1, so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no variables, 0x1 is the only bit in use.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout binds no variables; callers configure
        // the web view through the public field instead.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the mask under the lock, so hasPendingBindings reports false afterwards until
            // invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentRankingWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingWebviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates fragment_ranking_webview; attachToRoot decides whether the new view joins root.
        return android.databinding.DataBindingUtil.<FragmentRankingWebviewBinding>inflate(inflater, R.layout.fragment_ranking_webview, root, attachToRoot, bindingComponent);
    }
    public static FragmentRankingWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingWebviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the tag is checked.
        return bind(inflater.inflate(R.layout.fragment_ranking_webview, null, false), bindingComponent);
    }
    public static FragmentRankingWebviewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRankingWebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root, including one with a null tag, throws with
        // the actual tag in the message.
        if (!"layout/fragment_ranking_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRankingWebviewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
