// Plain stand-in for the WeChat pay service, old SDK (the IWXAPI that WXAPIFactory returns): no money
// can be taken here, so a payment request is answered as cancelled by the user (errCode -2). The answer
// goes, as WeChat's would, to <the app's package>.wxapi.WXPayEntryActivity, started with the response
// in its extras; handleIntent reads it back.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {
    static final String EXTRA_TYPE = "standin_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "standin_wxapi_err_code";
    static final String EXTRA_ERR_STR = "standin_wxapi_err_str";
    static final String EXTRA_TRANSACTION = "standin_wxapi_transaction";

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        Log.i("WXAPI", "stand-in: payment " + ((PayReq) req).prepayId + " for " + appId + " not paid");
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.putExtra(EXTRA_ERR_CODE, -2);
        intent.putExtra(EXTRA_ERR_STR, "用户取消");
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e("WXAPI", "stand-in: no WXPayEntryActivity", e);
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        if (intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE_PAY) {
            return false;
        }
        BaseResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
