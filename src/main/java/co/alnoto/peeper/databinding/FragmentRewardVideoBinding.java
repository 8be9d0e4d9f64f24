/*
 * Wraps the inflated reward-video layout, exposing a feed text, a watch button container, its
 * label and a loading indicator as public fields. The binding declares no variables, so all
 * content is set by callers through these fields. The dirty mask only marks invalidation and is
 * cleared by executeBindings. The static inflate and bind methods all reach the constructor
 * through a tag check.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentRewardVideoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four ids take slots 1 to 4 of the mapped array, with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feed_text, 1);
        sViewsWithIds.put(R.id.watch_button, 2);
        sViewsWithIds.put(R.id.button_label, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView feedText;
    public final android.widget.RelativeLayout watchButton;
    public final android.widget.TextView buttonLabel;
    public final android.widget.ProgressBar loadingView;

    public FragmentRewardVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 5 is the root plus four mapped views; a fifth mapped view would need 6 and
        // another cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag replaces it with this binding.
        this.mboundView0.setTag(null);
        this.feedText = (android.widget.TextView) bindings[1];
        // The watch button is typed as a RelativeLayout, so the view under that id must be one, or
        // the cast throws ClassCastException.
        this.watchButton = (android.widget.RelativeLayout) bindings[2];
        this.buttonLabel = (android.widget.TextView) bindings[3];
        this.loadingView = (android.widget.ProgressBar) bindings[4];
        setRootTag(root);
        // Requests the first rebind so the mask set here is cleared by executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, because no variables are tracked.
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
        // Returns false for every id, since the layout defines no variables.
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
            dirtyFlags = mDirtyFlags;
            // Zeroes the mask under the lock; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    public static FragmentRewardVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates fragment_reward_video; whether it attaches to root follows attachToRoot.
        return android.databinding.DataBindingUtil.<FragmentRewardVideoBinding>inflate(inflater, R.layout.fragment_reward_video, root, attachToRoot, bindingComponent);
    }
    public static FragmentRewardVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardVideoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container before bind checks the tag.
        return bind(inflater.inflate(R.layout.fragment_reward_video, null, false), bindingComponent);
    }
    public static FragmentRewardVideoBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRewardVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other value, including null, throws with the
        // tag in the message.
        if (!"layout/fragment_reward_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRewardVideoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
