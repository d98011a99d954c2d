/*
 * Holds a two-level map of device parameters, where each group key maps to an inner map of keys to
 * values, and reads typed values from it. Every typed getter goes through getObjectValueForKey,
 * which picks a group (defaulting to "data") and then a key. Each getter then converts or casts
 * the raw value, falling back to a default when the value is absent or cannot be converted.
 * Lookups return null or the default until a map is installed through a setter.
 */
package app.logic.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceParamHelper {

    private ConcurrentHashMap<String, Object> deviceParams;

    /**
     * Unlike setDeviceParams, this stores any argument, so passing null makes every later lookup
     * fall back.
     */
    public void setDeviceParam(ConcurrentHashMap<String, Object> deviceParams) {
        this.deviceParams = deviceParams;
    }

    public ConcurrentHashMap<String, Object> getDeviceParams() {
        return deviceParams;
    }

    public void setDeviceParams(ConcurrentHashMap<String, Object> deviceParams) {
        // A null or empty map is ignored and the previously held map stays in use.
        if (deviceParams == null || deviceParams.isEmpty()) return;
        this.deviceParams = deviceParams;
    }

    public Object getObjectValueForKey(String groupKey, String key) {
        if (deviceParams == null) return null;

        // With only a group given, the whole group value is returned rather than an entry inside
        // it.
        if (key == null && groupKey != null) {
            return deviceParams.get(groupKey);
        }
        // Without a group, the key is looked up in the "data" group
        if (groupKey == null) groupKey = "data";
        // If the group value is not a Map, this cast throws ClassCastException to the caller.
        Map<String, Object> objectMap = (Map<String, Object>) deviceParams.get(groupKey);
        if (objectMap != null) {
            Object obj = objectMap.get(key);
            return obj;
        }
        return null;
    }

    public int getIntValueForKey(String groupKey, String key) {
        return getIntValueForKey(groupKey, key, -1);
    }

    /**
     * Doubles are truncated toward zero, so 3.9 gives 3. Other types such as Long, or an
     * unparsable string, return defVal.
     */
    public int getIntValueForKey(String groupKey, String key, int defVal) {
        Object obj = getObjectValueForKey(groupKey, key);
        if (obj != null) {
            try {
                if (obj instanceof String) {
                    return Integer.parseInt((String) obj);
                } else if (obj instanceof Double) {
                    return (int) ((double) obj);
                } else if (obj instanceof Integer) {
                    return (int) obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defVal;
    }

    public boolean getBooleanValueForKey(String groupKey, String key, boolean defVal) {
        Object obj = getObjectValueForKey(groupKey, key);
        if (obj != null) {
            if (obj instanceof String) {
                // Only "true", in any letter case, gives true; any other string gives false, not
                // defVal.
                return Boolean.valueOf((String) obj);
            } else {
                try {
                    boolean b = (boolean) obj;
                    return b;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return defVal;
    }

    public boolean getBooleanValueForKey(String groupKey, String key) {
        return getBooleanValueForKey(groupKey, key, false);
    }

    public String getStringValueForKey(String groupKey, String key) {
        return (String) getObjectValueForKey(groupKey, key);
    }

    public double getDoubleValueForKey(String groupKey, String key, double defVal) {
        Object obj = getObjectValueForKey(groupKey, key);
        if (obj != null) {
            if (obj instanceof String) {
                try {
                    return Double.parseDouble((String) obj);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Only a Double survives this cast; an Integer throws here and defVal is
                    // returned.
                    double d = (double) obj;
                    return d;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return defVal;
    }

    public double getDoubleValueForKey(String groupKey, String key) {
        return getDoubleValueForKey(groupKey, key, -1);
    }

}
