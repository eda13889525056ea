// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): extra data for crash reports.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
