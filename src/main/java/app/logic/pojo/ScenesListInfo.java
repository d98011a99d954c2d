/*
 * Result of a scene list request; it extends ResultRetrofit and adds a list of ScenesInfo under
 * root.
 */
package app.logic.pojo;

import java.util.List;

/**
 * 类说明：场景列表结果
 */

public class ScenesListInfo extends ResultRetrofit{
    /**
     * 场景列表
     */
    private List<ScenesInfo> root;

    /**
     * null until set.
     */
    public List<ScenesInfo> getRoot() {
        return root;
    }

    public void setRoot(List<ScenesInfo> root) {
        this.root = root;
    }
}
