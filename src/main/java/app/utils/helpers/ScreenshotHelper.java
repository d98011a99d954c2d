/*
 * Captures a view's drawing as a bitmap copy and writes it as a PNG into a "screenshots" folder
 * under the app's internal files directory, reporting the outcome through an optional listener.
 * screenshot runs the steps in a fixed order: capture through getViewBitmap, find the files
 * directory, create the folder, then write through savePic. The first step that fails reports its
 * code and stops. getViewBitmap changes the view's cache settings for the capture and puts them
 * back after copying, and no state is kept between calls.
 */
package app.utils.helpers;

import android.graphics.Bitmap;
import android.view.View;

import app.utils.common.AndroidFactory;
import app.utils.common.Listener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ql.utils.QLDateUtils;

public class ScreenshotHelper {

    /**
     * Reports through listener codes: 0 saved (the bitmap is passed), 1 no storage directory, 2
     * view gave no bitmap, 3 directory not created, 4 write failed. The listener may be null.
     */
    public static void screenshot(View targetView, Listener<Integer, Bitmap> listener){
        // Capture comes before the storage checks, so a view that yields no bitmap reports code 2
        // even when storage is also unavailable.
        Bitmap bitmap = getViewBitmap(targetView);
        if (bitmap == null){
            if (listener != null){
                listener.onCallBack(2, null);
            }
            return;
        }
        File parentPath = AndroidFactory.getApplicationContext().getFilesDir();
        // The flag only tests that the app's files directory was returned; a null result leads to
        // code 1.
        boolean existSDCard = parentPath != null;
        if (!existSDCard){
            if (listener != null){
                listener.onCallBack(1, null);
            }
            return;
        }
        File dir = new File(parentPath, "screenshots");
        if (!dir.exists()){
            // mkdirs also creates missing parent folders; a false result means the folder could
            // not be made, which is reported as code 3.
            if (!dir.mkdirs()){
                if (listener != null){
                    listener.onCallBack(3, null);
                }
                return;
            }
        }
        // The file name is the current milliseconds value from QLDateUtils.getCurrMillis followed
        // by ".png", giving a path like screenshots/<millis>.png.
        boolean isSuccess = savePic(bitmap, dir.getAbsolutePath() + "/" + QLDateUtils.getCurrMillis() + ".png");
        if (isSuccess){
            if (listener != null){
                listener.onCallBack(0, bitmap);
            }
            return;
        }
        if (listener != null){
            listener.onCallBack(4, null);
        }

    }

    /**
     * 将view转换成bitmap并返回bitmap
     */
    public static Bitmap getViewBitmap(View v) {
        // Clearing focus and pressed state keeps focus highlights and pressed-state drawing out of
        // the captured image.
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();
        // A background colour of 0 makes the cache keep transparency; the old colour is saved so
        // it can be restored afterwards.
        v.setDrawingCacheBackgroundColor(0);

        // A cache built earlier with a non-zero background colour is discarded so the rebuild uses
        // the transparent setting.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            // A null result here tells screenshot to report code 2.
            return null;
        }

        // A copy is needed because destroyDrawingCache below frees the cache bitmap that
        // getDrawingCache returned.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * 保存bitmap到本地图片文件
     * */
    private static boolean savePic(Bitmap b, String strFileName) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on both success and failure; a close error is
            // only logged and does not change the returned result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception while opening or writing, which screenshot turns into
        // code 4.
        return false;
    }
}
