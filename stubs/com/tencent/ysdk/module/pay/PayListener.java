// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): a recharge's outcome.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
