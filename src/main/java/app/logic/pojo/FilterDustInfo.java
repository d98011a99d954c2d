package app.logic.pojo;

/**
 * Dust accumulated by a filter at a time ("yyyy-MM-dd HH:mm:ss").
 */
public class FilterDustInfo {

    private float dust_accumulation;

    private String time;

    public float getDust_accumulation() {
        return dust_accumulation;
    }

    public void setDust_accumulation(float dust_accumulation) {
        this.dust_accumulation = dust_accumulation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
