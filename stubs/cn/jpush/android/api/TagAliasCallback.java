// Plain stand-in for the push service's client API (cn.jpush.android.api), which no registry serves
// and whose service can't be reached here: the answer to JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means success. */
    void gotResult(int code, String alias, Set<String> tags);
}
