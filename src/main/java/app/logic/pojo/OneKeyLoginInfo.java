/*
 * Builds the outgoing one-key login request. Callers fill the top-level fields and a nested Data
 * object through setters only, since neither class has getters.
 */
package app.logic.pojo;

/**
 * Body of the carrier one-key login request.
 */
public class OneKeyLoginInfo {

    private String appKey;

    private String type;

    private String version;

    /**
     * This stays null until setData is called.
     */
    private Data data;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The carrier token and the client details.
     */
    public static class Data {

        private String homeName;

        private String lang;

        private String loginToken;

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLoginToken(String loginToken) {
            this.loginToken = loginToken;
        }
    }
}
