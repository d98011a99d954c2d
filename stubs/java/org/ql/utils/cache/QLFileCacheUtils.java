// Stand-in for the ql framework's file cache helper (org.ql.utils.cache.QLFileCacheUtils).
package org.ql.utils.cache;

import android.content.Context;

import java.io.File;

/** The app's download cache folder (images loaded by QLAsyncImage). */
public class QLFileCacheUtils {

    private final File bufferDir;

    public QLFileCacheUtils(Context context) {
        bufferDir = new File(context.getApplicationContext().getCacheDir(), "qlbuffer");
    }

    /** Path of the cache folder, created when missing. */
    public String getBufferParent() {
        bufferDir.mkdirs();
        return bufferDir.getAbsolutePath();
    }
}
