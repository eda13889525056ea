// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): a recharge's result.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
}
