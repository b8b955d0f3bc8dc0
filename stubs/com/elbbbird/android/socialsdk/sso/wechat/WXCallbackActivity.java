// Plain stand-in for the social sharing and sign-in SDK (com.elbbbird.android.socialsdk), which no
// registry serves: the activity WeChat would call back (the app's wxapi.WXEntryActivity extends it).
// No WeChat answers here, so it has nothing to show: it logs what it was started with and closes.
package com.elbbbird.android.socialsdk.sso.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallbackActivity", "started with " + getIntent());
        finish();
    }
}
