/*
 * Parses a reply body into YYResponseData and reads its error fields in turn; handlResult returns
 * true whenever it completes.
 */
package app.config.http;

import android.content.Context;

import org.ql.utils.network.QLHttpReply;

/**
 * 处理token error的共用类
 */
@Deprecated
public class YYTokenErrorHandler {

    /**
     * 解析请求结果中的错误信息, 始终返回true
     *
     * @param context         对应的Context对象
     * @param qlHttpReply     请求连接结果
     */
    public static boolean handlResult(Context context, QLHttpReply qlHttpReply) {
        YYResponseData data = YYResponseData.parseJsonString(qlHttpReply.getReplyMsgAsString());
        String msg = "服务器错误";
        if (null != data) {
            msg = data.getErrorMsg();
            data.getResult();
            // Tries errorMsg, then msg, then error; the default text remains only when parsing
            // returns null.
            if (null == msg)
                msg = data.getMsg();
            if (null == msg) {
                msg = data.getError();
            }
        }
        return true;
    }


}
