// Plain stand-in for the WeChat pay service, old SDK (com.tencent.mm.sdk.openapi.IWXAPI): the calls
// this app makes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Sends a request; a payment is answered through the app's wxapi.WXPayEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads a response delivered in intent and hands it to handler; false if intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
