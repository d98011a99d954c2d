/*
 * Holds the remaining filter life as two ints, filterLife and filterLifeOfDay, through plain
 * getters and setters. Both stay 0 until set.
 */
package app.logic.pojo;

/**
 *本机 剩余 滤芯信息
 */

public class LeftMaterial {
    private int filterLife;
    private int filterLifeOfDay;

    public int getFilterLife() {
        return filterLife;
    }

    public void setFilterLife(int filterLife) {
        this.filterLife = filterLife;
    }

    public int getFilterLifeOfDay() {
        return filterLifeOfDay;
    }

    public void setFilterLifeOfDay(int filterLifeOfDay) {
        this.filterLifeOfDay = filterLifeOfDay;
    }
}
