// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): the real-name window's close.
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
