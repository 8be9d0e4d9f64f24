// Stand-in for the RenderScript support library (android.support.v8.renderscript), which is not served: only the
// members src/main/java/android/support/v8/renderscript/g.java (a blur intrinsic) calls. No renderer is built:
// nothing creates a RenderScript context here, and running a kernel throws.
package android.support.v8.renderscript;

public class Element extends BaseObj {
    private final String kind;

    Element(RenderScript rs, String kind) {
        super(0, rs);
        this.kind = kind;
    }

    public static Element U8(RenderScript rs) {
        return new Element(rs, "U8");
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(rs, "U8_4");
    }

    public boolean isCompatible(Element e) {
        return kind.equals(e.kind);
    }
}
