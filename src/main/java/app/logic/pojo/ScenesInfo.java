/*
 * Holds one scene with its ids, name, location and a selection flag used by the screens. It
 * implements Serializable, and select is not transient, so the flag is written together with the
 * server fields.
 */
package app.logic.pojo;

import java.io.Serializable;

/**
 * 场景 (a home or a room) of the user. scene_info_id "-1" and id -1 mark the local "all devices"
 * entry; default_scene_state "1" is the default scene.
 */
public class ScenesInfo implements Serializable {

    /**
     * A fixed version id. Changing it makes instances serialized under the old id fail to read
     * back.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private String scene_info_id;

    private String scene_name;

    private String city;

    private String area;

    /**
     * It can only be read; there is no setter, so it keeps whatever value the object was filled
     * with.
     */
    private String default_scene_state;

    /**
     * This is false until setSelect is called.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDefault_scene_state() {
        return default_scene_state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
