package app.logic.pojo;

import java.util.List;

/**
 * A province and its cities, as in the province assets.
 */
public class ProviceInfo {

    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }
}
