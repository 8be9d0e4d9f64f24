/*
 * Binds the password reset layout to typed fields with no variables: a title, an email input and a
 * reset button under a RelativeLayout root. Besides bind(), it offers two inflate overloads that
 * inflate the layout through DataBindingUtil and return this binding type. The dirty flag only
 * records whether the first, empty rebind has run.
 */
package co.alnoto.peeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.alnoto.peeper.R;

public class FragmentLogInPasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // Title, input and button take slots 1 to 3. The constructor asks for 4 slots so the root
        // can sit in slot 0.
        viewIdMap.put(R.id.tv_password_reset_title, 1);
        viewIdMap.put(R.id.et_email_address, 2);
        viewIdMap.put(R.id.btn_password_reset, 3);
    }

    public final android.view.View container;
    public final android.widget.Button passwordResetButton;
    public final android.widget.EditText emailAddressInput;
    public final android.widget.TextView passwordResetTitle;
    private final android.widget.RelativeLayout rootLayout;

    private long dirtyFlags = -1;

    public FragmentLogInPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        // container and rootLayout both read slot 0, so they name one view.
        this.container = (android.view.View) bindings[0];
        this.container.setTag(null);
        this.passwordResetButton = (android.widget.Button) bindings[3];
        this.emailAddressInput = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordResetTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so hasPendingBindings turns false until the next
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Same as the four-argument form, using whatever component DataBindingUtil holds as its
     * default.
     */
    public static FragmentLogInPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated view is added to root. With false, root only supplies
     * layout parameters and may be null, as with LayoutInflater.
     */
    public static FragmentLogInPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentLogInPasswordBinding>inflate(inflater, co.alnoto.peeper.R.layout.fragment_log_in_password, root, attachToRoot, bindingComponent);
    }
    public static FragmentLogInPasswordBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying the marker "layout/fragment_log_in_password_0" is accepted; any
        // other tag throws RuntimeException.
        if (!"layout/fragment_log_in_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLogInPasswordBinding(bindingComponent, view);
    }
}
