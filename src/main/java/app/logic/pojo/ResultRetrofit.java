package app.logic.pojo;

/**
 * 类说明：接口返回结果 {"success":..,"code":..,"msg":..}; the payload ("root") is declared by the
 * subclasses.
 */
public class ResultRetrofit {

    private boolean success;

    private int code;

    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
