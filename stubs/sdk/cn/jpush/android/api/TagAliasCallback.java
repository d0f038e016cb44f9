/*
 * Stand-in for the JPush push SDK's TagAliasCallback (cn.jpush.android.api), which no registry
 * serves. The stand-in JPushInterface calls it back after an alias is set.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code  0 when the alias was set
     * @param alias the alias that was set
     * @param tags  the tags that were set with it (null when only an alias was set)
     */
    void gotResult(int code, String alias, Set<String> tags);
}
