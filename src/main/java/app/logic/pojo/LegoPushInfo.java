package app.logic.pojo;

/**
 * Push switches of a lego device, 1 = on.
 */
public class LegoPushInfo {

    private int is_push_life;

    private int is_push_pm25;

    public int getIs_push_life() {
        return is_push_life;
    }

    public int getIs_push_pm25() {
        return is_push_pm25;
    }
}
