/*
 * Sends a bitmap as an image message to WeChat through the Open SDK API object held by
 * ComApplication. shareWechatFriend wraps the full bitmap in the message and attaches a 150x150
 * PNG thumbnail as bytes. It then tags the request with a time-based transaction id and the given
 * scene before sending it. newInstance lazily creates one shared instance.
 */
package app.utils.helpers;

import android.graphics.Bitmap;

import app.utils.common.ComApplication;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

public class ShareHelper {

    private static ShareHelper shareHelper;

    public static ShareHelper newInstance(){
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        return shareHelper;
    }

    /**
     * 分享到微信
     */
    public void shareWechatFriend(Bitmap wechatShareBitmap,int scene) {
        WXImageObject imageObject = new WXImageObject(wechatShareBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // 压缩图片
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(wechatShareBitmap, 150, 150, true);
        // The caller's bitmap is recycled right after the thumbnail is made, so callers must not
        // draw or reuse the bitmap they passed in.
        wechatShareBitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene; // 朋友圈: SendMessageToWX.Req.WXSceneTimeline;
        req.userOpenId = ComApplication.getAppId();
        ComApplication.getInstance().getApi().sendReq(req);
    }

    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // For PNG the quality value 100 is ignored; when needRecycle is true the bitmap is
        // recycled once its bytes are written.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // The id is the type followed by the current milliseconds, so "img" yields "img" plus
        // those digits; a null type yields only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
