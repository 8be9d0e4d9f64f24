// Stand-in for the RenderScript support library (android.support.v8.renderscript), which is not served: only the
// members src/main/java/android/support/v8/renderscript/g.java (a blur intrinsic) calls. No renderer is built:
// nothing creates a RenderScript context here, and running a kernel throws.
package android.support.v8.renderscript;

public class Script extends BaseObj {
    private boolean useIncSupp;

    Script(long id, RenderScript rs) {
        super(id, rs);
    }

    protected void setIncSupp(boolean useInc) {
        useIncSupp = useInc;
    }

    public void setVar(int index, float v) {
    }

    public void setVar(int index, BaseObj o) {
    }

    protected void forEach(int slot, Allocation ain, Allocation aout, FieldPacker v) {
        throw new UnsupportedOperationException("No RenderScript renderer in this build");
    }
}
