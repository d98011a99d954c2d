package app.logic.pojo;

/**
 * Reply of the one-key login: code 200 with the account in data.
 */
public class OneKeyLoginResult {

    private int code;

    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The signed-in account.
     */
    public static class Data {

        private String uid;

        private String userToken;

        public String getUid() {
            return uid;
        }

        public String getUserToken() {
            return userToken;
        }
    }
}
