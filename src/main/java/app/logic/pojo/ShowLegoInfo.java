/*
 * Pairs an int flag with a creation time string. The flag starts at 0 and the time starts as null.
 */
package app.logic.pojo;

public class ShowLegoInfo {
    private int if_flag;
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIf_flag() {
        return if_flag;
    }

    public void setIf_flag(int if_flag) {
        this.if_flag = if_flag;
    }
}
