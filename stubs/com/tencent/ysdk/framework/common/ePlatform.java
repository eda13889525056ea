// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): the login platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
