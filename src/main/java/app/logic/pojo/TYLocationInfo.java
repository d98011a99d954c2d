/*
 * Carries one resolved place. Latitude and longitude are public and have getters but no setters,
 * so they are filled by direct assignment, while city, area and address use setters.
 */
package app.logic.pojo;

import java.io.Serializable;

/**
 * A located place: coordinates, city, area (district) and the full address.
 */
public class TYLocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both coordinates default to 0.0, so a location that was never filled reads as 0, 0.
     */
    public double latitude;

    public double longitude;

    private String city;

    private String area;

    private String locationAddr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public String getLocationAddr() {
        return locationAddr;
    }

    public void setLocationAddr(String locationAddr) {
        this.locationAddr = locationAddr;
    }
}
