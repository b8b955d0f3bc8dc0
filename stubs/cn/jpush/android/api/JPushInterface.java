// Plain stand-in for the push service's client API (cn.jpush.android.api), which no registry serves
// and whose service can't be reached here: it keeps the alias, the tags and the stopped state in
// memory, logs each call, and answers setAliasAndTags with success on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static String alias;
    private static Set<String> tags;
    private static boolean stopped;

    /** A null alias or null tags leave the stored ones as they are. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                JPushInterface.alias = alias;
            }
            if (tags != null) {
                JPushInterface.tags = new LinkedHashSet<>(tags);
            }
        }
        Log.i(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "resumePush");
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
        Log.i(TAG, "stopPush");
    }

    /** For the tests of the push switch: whether stopPush was the last call. */
    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }
}
