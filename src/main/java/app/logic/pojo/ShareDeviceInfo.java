package app.logic.pojo;

/**
 * One share record of a device.
 */
public class ShareDeviceInfo {

    private String mac;

    public String getMac() {
        return mac;
    }
}
