package app.logic.pojo;

/**
 * Number of users a device is shared with.
 */
public class DeviceShareCountInfo {

    private String did;

    private int count;

    public String getDid() {
        return did;
    }

    public int getCount() {
        return count;
    }
}
