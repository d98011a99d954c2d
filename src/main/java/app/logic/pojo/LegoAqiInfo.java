/*
 * Holds one reading of air quality figures (AQI, PM2.5, HCHO, VOC) with a time label and remarks,
 * all read and written through plain accessors. A placeholder made by craeteEmptyItem carries the
 * emptyItem flag, so it can be told apart from a real reading whose values are also zero.
 */
package app.logic.pojo;

public class LegoAqiInfo {

    private String time;
    private String remarks;
    private float aqi;
    private float pm25;
    private float hcho;
    private float VOC;
    /**
     * Only craeteEmptyItem or setEmptyItem turn this on; an instance from the constructor starts
     * false.
     */
    private boolean emptyItem = false;
    /**
     * Unlike the default constructor, which leaves time and remarks null, this sets them to empty
     * strings, so getTime and getRemarks return non-null values.
     */
    public static LegoAqiInfo craeteEmptyItem() {
        LegoAqiInfo legoAqiInfo = new LegoAqiInfo();
        legoAqiInfo.remarks = "";
        legoAqiInfo.time = "";
        legoAqiInfo.aqi = 0;
        legoAqiInfo.pm25 = 0;
        legoAqiInfo.hcho = 0;
        legoAqiInfo.VOC = 0;
        legoAqiInfo.emptyItem = true;
        return legoAqiInfo;
    }

    public boolean isEmptyItem() {
        return emptyItem;
    }

    public void setEmptyItem(boolean emptyItem) {
        this.emptyItem = emptyItem;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public float getAqi() {
        return aqi;
    }

    public void setAqi(float aqi) {
        this.aqi = aqi;
    }

    public float getPm25() {
        return pm25;
    }

    public void setPm25(float pm25) {
        this.pm25 = pm25;
    }

    public float getHcho() {
        return hcho;
    }

    public void setHcho(float hcho) {
        this.hcho = hcho;
    }

    /**
     * Reads and writes the field VOC; the accessor names use Voc while the field keeps upper case.
     */
    public float getVoc() {
        return VOC;
    }

    public void setVoc(float voc) {
        this.VOC = voc;
    }
}
