/*
 * Deprecated holder for a fence reply: message text, status code and fence id.
 */
package app.logic.pojo;

/**
 * 开启围栏后 百度服务器的返回信息
 */
@Deprecated public class CreateBaiduFenceCallBackInfo {

    public String message;

    public int status;

    public int fence_id;
}
