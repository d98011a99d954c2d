/*
 * Pairs a time label with indoor and outdoor PM2.5 values, stored as floats but returned as ints.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class PM25DataInfo extends DbColumnEnableObj {
    private String time;
    private float inPm25;
    private float outPm25;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The cast drops the fraction toward zero, so 35.9 comes back as 35.
     */
    public int getInPm25() {
        return (int)inPm25;
    }

    public void setInPm25(float inPm25) {
        this.inPm25 = inPm25;
    }

    public int getOutPm25() {
        return (int)outPm25;
    }

    public void setOutPm25(float outPm25) {
        this.outPm25 = outPm25;
    }
}
