// Plain stand-in for the statistics service's client (com.baidu.mobstat), which no registry serves
// and whose service can't be reached here: it only logs the calls.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    public static void start(Context context) {
        Log.i(TAG, "start " + context.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
    }
}
