/*
 * Creates a script intrinsic for elements compatible with U8_4 or U8, then drives it through
 * indexed variables: b binds an input allocation to variable 1, a stores a radius in variable 0,
 * and c runs kernel 0 into an output allocation. The factory sets a radius of 5.0 right after
 * creation, so a new instance already holds a value that a accepts.
 */
package android.support.v8.renderscript;

import android.os.Build;

public class g extends ScriptIntrinsic {
    private final float[] a = new float[9];
    private Allocation b;

    protected g(long id, RenderScript rs) {
        super(id, rs);
    }

    /**
     * Any element not compatible with U8_4 or U8 throws; the native flag chosen here feeds both
     * the create call and setIncSupp.
     */
    public static g a(RenderScript rs, Element e) {
        if (e.isCompatible(Element.U8_4(rs)) || e.isCompatible(Element.U8(rs))) {
            boolean useNative = false;
            // Native mode is used only when rs.isUseNative() is true and the device runs below API 19.
            if (rs.isUseNative() && Build.VERSION.SDK_INT < 19) {
                useNative = true;
            }

            long id = rs.nScriptIntrinsicCreate(5, e.getID(rs), useNative);
            g b = new g(id, rs);
            b.setIncSupp(useNative);
            b.a(5.0F);
            return b;
        } else {
            throw new RSIllegalArgumentException("Unsupported element type.");
        }
    }

    public void b(Allocation input) {
        // Keeps a reference to the input as well as binding it to variable 1.
        this.b = input;
        super.setVar(1, (Allocation)input);
    }

    public void a(float radius) {
        // The range is (0, 25]: 25.0 passes, while 0.0 and 25.01 throw.
        if (radius <= 0.0F || radius > 25.0F) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        super.setVar(0, radius);
    }

    public void c(Allocation output) {
        // Runs kernel 0 with no input allocation of its own and writes into output.
        super.forEach(0, (Allocation) null, output, null);
    }
}
