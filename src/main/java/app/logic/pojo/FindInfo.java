package app.logic.pojo;

/**
 * Discover article; the URLs may be relative to the server.
 */
public class FindInfo {

    private String title;

    private String essay;

    private String image_url;

    private String body_url;

    public String getTitle() {
        return title;
    }

    public String getEssay() {
        return essay;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBody_url() {
        return body_url;
    }
}
