// Stand-in for the ql framework's file helper (org.ql.utils.QLFileUtil).
package org.ql.utils;

import android.os.Environment;

public class QLFileUtil {

    /** True when external storage is mounted read-write. */
    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
