package app.logic.pojo;

/**
 * Outdoor weather of a city; every value is text (pm25 and aqi hold integers).
 */
public class WeatherInfo {

    private String pm25;

    private String aqi;

    private String quality;

    private String temperature;

    private String hum;

    private String weather;

    private String sport;

    public String getPm25() {
        return pm25;
    }

    public String getAqi() {
        return aqi;
    }

    public String getQuality() {
        return quality;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHum() {
        return hum;
    }

    public String getWeather() {
        return weather;
    }

    public String getSport() {
        return sport;
    }
}
