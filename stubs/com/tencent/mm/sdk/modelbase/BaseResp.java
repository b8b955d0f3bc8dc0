// Plain stand-in for the WeChat pay service, old SDK (com.tencent.mm.sdk.modelbase.BaseResp).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;
    public String errStr;
    public String transaction;

    /** The command type this response answers (5 for a payment). */
    public abstract int getType();
}
