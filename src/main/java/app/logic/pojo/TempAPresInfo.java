package app.logic.pojo;

/**
 * One temperature and pressure record of a delta purifier; remarks is the x-axis label. An empty
 * item only holds a chart slot.
 */
public class TempAPresInfo {

    private double temperature;

    private float pressure;

    private String remarks;

    private transient boolean emptyItem;

    public static TempAPresInfo craeteEmptyItem() {
        TempAPresInfo info = new TempAPresInfo();
        info.emptyItem = true;
        return info;
    }

    public boolean isEmptyItem() {
        return emptyItem;
    }

    public double getTemperature() {
        return temperature;
    }

    public float getPressure() {
        return pressure;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
