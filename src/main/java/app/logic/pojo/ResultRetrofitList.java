package app.logic.pojo;

import java.util.List;

/**
 * 类说明：列表结果, the list under "root".
 */
public class ResultRetrofitList<T> extends ResultRetrofit {

    private List<T> root;

    /**
     * Null when the reply has no root.
     */
    public List<T> getRoot() {
        return root;
    }

    public void setRoot(List<T> root) {
        this.root = root;
    }
}
