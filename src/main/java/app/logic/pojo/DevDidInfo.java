/*
 * Holds one device's did, the id and name of its scene, and an integer device state, through plain
 * getters and setters with no checks.
 */
package app.logic.pojo;

/**
 * 设备did信息
 */

public class DevDidInfo {
    private String did;
    private String scene_info_id; //场景id
    private String scene_name; //场景名称
    /**
     * An int that is 0 until set; this class gives its values no meaning.
     */
    private int device_state; //设备状态

    public String getScene_info_id() {
        return scene_info_id;
    }

    public void setScene_info_id(String scene_info_id) {
        this.scene_info_id = scene_info_id;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public int getDevice_state() {
        return device_state;
    }

    public void setDevice_state(int device_state) {
        this.device_state = device_state;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
