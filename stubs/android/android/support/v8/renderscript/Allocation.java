// Stand-in for the RenderScript support library (android.support.v8.renderscript), which is not served: only the
// members src/main/java/android/support/v8/renderscript/g.java (a blur intrinsic) calls. No renderer is built:
// nothing creates a RenderScript context here, and running a kernel throws.
package android.support.v8.renderscript;

public class Allocation extends BaseObj {
    Allocation(long id, RenderScript rs) {
        super(id, rs);
    }
}
