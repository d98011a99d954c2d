package app.logic.pojo;

/**
 * 类说明：单个对象结果, the object under "root".
 */
public class ResultRetrofitInfo<T> extends ResultRetrofit {

    private T root;

    public T getRoot() {
        return root;
    }
}
