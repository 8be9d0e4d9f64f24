/*
 * Shows a contact's name and phone number in a row whose invite layout is exposed by id but not
 * bound. The contact is a plain variable rather than an observed one, so only setContact or
 * invalidateAll schedules a pass. Each pass reads both getters together and writes both text
 * views. Mask 0x3 covers the contact bit and the invalidate bit, so either one refreshes both
 * texts.
 */
package co.alnoto.peeper.databinding;

public class ItemPeepContentInviteBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(co.alnoto.peeper.R.id.ll_invite, 3);
    }
    // views
    public final android.widget.LinearLayout inviteLayout;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView nameText;
    public final android.widget.TextView phoneText;
    // variables
    private co.alnoto.peeper.model.Contact mContact;

    public ItemPeepContentInviteBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // With 0 observed slots, edits made inside the contact after setContact appear only when
        // setContact or invalidateAll runs again.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.inviteLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[2];
        this.phoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable but falls inside mask 0x3, so an invalidation
                // rewrites both texts.
                mDirtyFlags = 0x2L;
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
        // Id 7 is the only variable this layout accepts; any other id returns false, and a value
        // of the wrong type throws ClassCastException.
        if (7 == variableId) {
            setContact((co.alnoto.peeper.model.Contact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(co.alnoto.peeper.model.Contact Contact) {
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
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
            // Clearing under the lock keeps a setContact that races with the pass for the
            // following pass.
            mDirtyFlags = 0;
        }
        java.lang.String contactPhoneNumber = null;
        java.lang.String contactName = null;
        // Reading the field once into a local means both getters in this pass come from the same
        // contact object.
        co.alnoto.peeper.model.Contact contact = mContact;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null contact leaves both strings null, which clears both text views rather
                // than keeping the previous row's text.
                if (contact != null) {
                    // read contact.phoneNumber
                    contactPhoneNumber = contact.getPhoneNumber();
                    // read contact.name
                    contactName = contact.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, contactName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, contactPhoneNumber);
        }
    }

    public static ItemPeepContentInviteBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_peep_content_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A null or mismatched tag throws before the constructor casts the mapped views.
        return new ItemPeepContentInviteBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): null
    flag mapping end*/
}
