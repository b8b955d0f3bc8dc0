// Plain stand-in for the push service's client API (cn.jpush.android.api), which no registry serves
// and whose service can't be reached here: it logs each call and answers setAliasAndTags with
// success on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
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

    public static void resumePush(Context context) {
        Log.i(TAG, "resumePush");
    }

    public static void stopPush(Context context) {
        Log.i(TAG, "stopPush");
    }
}
