package app.logic.pojo;

/**
 * App push switch: is_push 1 on, 0 off.
 */
public class AppPushInfo {

    private int is_push;

    public int getIs_push() {
        return is_push;
    }

    public void setIs_push(int is_push) {
        this.is_push = is_push;
    }
}
