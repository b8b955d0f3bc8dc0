// Plain stand-in for the WeChat pay service, old SDK (com.tencent.mm.sdk.modelpay.PayResp): the answer
// to a PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** The command type of a payment. */
    public static final int TYPE_PAY = 5;

    @Override
    public int getType() {
        return TYPE_PAY;
    }
}
