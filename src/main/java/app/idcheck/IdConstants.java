/*
 * Holds one constant, the target API level, max(31, 32) = 32.
 */
package app.idcheck;

import android.os.Build;

public interface IdConstants {

    int TARGET_API = Math.max(Build.VERSION_CODES.S, 32);
}
