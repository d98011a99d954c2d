package app.utils.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.utils.common.Listener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.ql.activity.customtitle.ActActivity;
import org.ql.activity.customtitle.OnActActivityResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes with ZXing and scans them through a barcode scanner app
 * (com.google.zxing.client.android.SCAN); the scanned text, or null when nothing was scanned,
 * goes to the scan result listener.
 */
public class QRHelper {

    private static final int REQUEST_SCAN = 0x5143;

    private Listener<Void, String> onScanResultListener;

    public void setOnScanResultListener(Listener<Void, String> listener) {
        this.onScanResultListener = listener;
    }

    /**
     * Starts the scanner app. The result comes back through the activity's result listener, so
     * the activity must be an ActActivity; without a scanner app the listener gets null at once.
     */
    public void scanQRCode(Activity activity) {
        if (activity instanceof ActActivity) {
            ((ActActivity) activity).setActivityResultListener(new OnActActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode != REQUEST_SCAN) {
                        return;
                    }
                    String text = null;
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        text = data.getStringExtra("SCAN_RESULT");
                    }
                    deliver(text);
                }
            });
        }
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            activity.startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            deliver(null);
        }
    }

    /**
     * A black-on-white QR code of the UTF-8 text, or null when it cannot be encoded.
     */
    public Bitmap createQRImage(String content, int width, int height) {
        if (content == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void deliver(String text) {
        if (onScanResultListener != null && !onScanResultListener.isCancel()) {
            onScanResultListener.onCallBack(null, text);
        }
    }
}
