package app.logic.pojo;

/**
 * A banner page: an image URL or a local drawable, and the address opened on click.
 */
public class ADInfo {

    private String url;

    private String intentUrl;

    private int localImgName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    /**
     * The drawable resource id, 0 when the image comes from the URL.
     */
    public int getLocalImgName() {
        return localImgName;
    }

    public void setLocalImgName(int localImgName) {
        this.localImgName = localImgName;
    }
}
