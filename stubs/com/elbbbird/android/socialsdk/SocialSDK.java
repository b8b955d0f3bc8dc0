// Plain stand-in for the social sharing and sign-in SDK (com.elbbbird.android.socialsdk), which no
// registry serves and whose services (WeChat, Weibo, QQ) can't be reached here: shareTo hands the
// scene's title and link to Android's own share chooser.
package com.elbbbird.android.socialsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elbbbird.android.socialsdk.model.SocialShareScene;

public class SocialSDK {

    private static final String TAG = "SocialSDK";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** The services' app ids; nothing here uses them. */
    public static void init(String wechatAppId, String weiboAppKey, String qqAppId) {
        if (debug) {
            Log.d(TAG, "init " + wechatAppId + " " + weiboAppKey + " " + qqAppId);
        }
    }

    public static void shareTo(Context context, SocialShareScene scene) {
        String title = scene.getTitle();
        String text = scene.getUrl() == null ? title : title + " " + scene.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (debug) {
            Log.d(TAG, "shareTo " + text);
        }
        context.startActivity(chooser);
    }
}
