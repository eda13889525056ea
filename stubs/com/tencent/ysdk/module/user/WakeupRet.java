// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): a wake-up's result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
