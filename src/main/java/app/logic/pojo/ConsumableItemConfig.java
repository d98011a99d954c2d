/*
 * Describes one consumable item configured for a product. It holds the product's name and key, and
 * the item's name, type, model, and validity by time and by volume. It also holds a default name,
 * a series name and the machine model with its description, all behind plain getters and setters.
 */
package app.logic.pojo;

import app.utils.db.sqlite.DbColumnEnableObj;

public class ConsumableItemConfig extends DbColumnEnableObj {
    /**
     * The fields are package-private, so code in app.logic.pojo can read and write them without
     * going through the accessors.
     */
    String productName;
    String productKey;
    String consumableItemName;
    /**
     * consumableItemType is a bare int code and nothing here restricts its range.
     */
    int consumableItemType;
    String consumableItemModel;
    /**
     * Validity is kept twice, once as a time and once as a volume. This class fixes no units for
     * either, and both stay 0 until set.
     */
    int consumableItemValidTime;
    int consumableItemValidVolume;
    /**
     * defaultName and seriesName are free text and are not checked against the product or item
     * fields.
     */
    String defaultName;
    String seriesName;
    /**
     * machineModel is an int code and machineDes is text kept alongside it. The strings stay null
     * and the ints stay 0 until their setters run.
     */
    int machineModel;
    String machineDes;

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

    public String getConsumableItemName() {
        return consumableItemName;
    }

    public void setConsumableItemName(String consumableItemName) {
        this.consumableItemName = consumableItemName;
    }

    public int getConsumableItemType() {
        return consumableItemType;
    }

    public void setConsumableItemType(int consumableItemType) {
        this.consumableItemType = consumableItemType;
    }

    public String getConsumableItemModel() {
        return consumableItemModel;
    }

    public void setConsumableItemModel(String consumableItemModel) {
        this.consumableItemModel = consumableItemModel;
    }

    public int getConsumableItemValidTime() {
        return consumableItemValidTime;
    }

    public void setConsumableItemValidTime(int consumableItemValidTime) {
        this.consumableItemValidTime = consumableItemValidTime;
    }

    public int getConsumableItemValidVolume() {
        return consumableItemValidVolume;
    }

    public void setConsumableItemValidVolume(int consumableItemValidVolume) {
        this.consumableItemValidVolume = consumableItemValidVolume;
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
}
