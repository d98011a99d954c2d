// Stand-in for JPush's alias/tag callback (the type of setAlias' last argument).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
