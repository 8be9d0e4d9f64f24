// Stands for android.databinding.DynamicUtil, which the Android data binding compiler generates for
// the app: the safeUnbox helpers the binding classes call (a null box reads as the default value).
package android.databinding;

public class DynamicUtil {
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }

    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int) boxed;
    }
}
