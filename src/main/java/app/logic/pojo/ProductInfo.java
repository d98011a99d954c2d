/*
 * Describes one product model: its device category and category name, series, product name and
 * key, numeric machine model with a description, icon names, and a map of function entries. Every
 * field is package-private and has a getter and setter that read or write it directly, with no
 * checks.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

import java.util.Map;

public class ProductInfo extends DbColumnEnableObj {

    /**
     * deviceCategory and machineModel are ints, so an unset value reads as 0 rather than null.
     */
    int deviceCategory;
    String categoryName;
    String defaultName;
    String seriesName;
    String productName;
    String productKey;
    int machineModel;
    String machineDes;
    /**
     * iconName and seriesIconName hold names as Strings, not resource ids.
     */
    String iconName;
    String seriesIconName;
    /**
     * null until set. The getter returns the stored map itself, so changes made through it show up
     * in this object.
     */
    Map<String,Object> functionEums;

    public int getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(int deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(int machineModel) {
        this.machineModel = machineModel;
    }

    public String getMachineDes() {
        return machineDes;
    }

    public void setMachineDes(String machineDes) {
        this.machineDes = machineDes;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getSeriesIconName() {
        return seriesIconName;
    }

    public void setSeriesIconName(String seriesIconName) {
        this.seriesIconName = seriesIconName;
    }

    public Map<String, Object> getFunctionEums() {
        return functionEums;
    }

    public void setFunctionEums(Map<String, Object> functionEums) {
        this.functionEums = functionEums;
    }
}
