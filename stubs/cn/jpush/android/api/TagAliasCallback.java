// Stand-in for JPush (cn.jpush.android.api): not served by the registry. Plain stand-in: the push service is not rebuilt.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
