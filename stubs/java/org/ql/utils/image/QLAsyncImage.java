// Stand-in for the ql framework's asynchronous image loader (org.ql.utils.image.QLAsyncImage).
package org.ql.utils.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.ql.utils.cache.QLFileCacheUtils;
import org.ql.utils.network.QLHttpUtil;

/**
 * Downloads images into the QLFileCacheUtils folder on a background thread (once per URL) and
 * hands the decoded bitmap back on the main thread. The app.server.url setting applies as for
 * QLHttpUtil.
 */
public class QLAsyncImage {

    public interface ImageCallback {
        /** bitmap is null when the image could not be loaded. */
        void imageLoaded(Bitmap bitmap, String url);
    }

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "QLAsyncImage");
        t.setDaemon(true);
        return t;
    });

    private final File cacheDir;

    public QLAsyncImage(Activity activity) {
        cacheDir = new File(new QLFileCacheUtils(activity).getBufferParent());
    }

    /** Loads url into the cache; callback may be null (prefetch only). */
    public void loadImage(final String url, final ImageCallback callback) {
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
                if (!file.exists()) {
                    download(url, file);
                }
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                bitmap = null;
            }
            if (callback != null) {
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> callback.imageLoaded(result, url));
            }
        });
    }

    public void loadImageToImageView(String url, final ImageView imageView) {
        loadImage(url, (bitmap, u) -> {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) QLHttpUtil.toServer(URI.create(url)).toURL().openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
        } finally {
            conn.disconnect();
        }
    }
}
