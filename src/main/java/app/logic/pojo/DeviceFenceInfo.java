package app.logic.pojo;

/**
 * A geofence power rule of a device (power on or off when entering or leaving the fence).
 */
public class DeviceFenceInfo {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
