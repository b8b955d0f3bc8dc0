// Plain stand-in for the WeChat pay service, old SDK (com.tencent.mm.sdk.modelbase.BaseReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** The command type of the request (5 for a payment). */
    public abstract int getType();
}
