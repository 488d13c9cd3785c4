/*
 * True when the running device's SDK level is at least S.
 */
package unnamed;

import android.os.Build;

public class Utils {
    public static boolean requiresImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
