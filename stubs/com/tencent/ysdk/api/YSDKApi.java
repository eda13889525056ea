// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): the calls that the
// plug-in makes. A login succeeds at once with a new account and tokens; a recharge answers unpaid
// unless a test's own call has set nextPayRet. The listeners that it was given are kept, so that a
// run can deliver YSDK's notices as the service would.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

public class YSDKApi {
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener windowCloseListener;
    /** The next recharge's result, set only by a test's own call; unpaid when null. */
    public static PayRet nextPayRet;
    public static boolean gameStarted;
    public static AntiAddictRet executed;
    private static Activity activity;
    private static UserLoginRet record;

    public static void onCreate(Activity a) {
        activity = a;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void login(ePlatform platform) {
        record = new UserLoginRet();
        record.platform = platform.ordinal() + 1;
        record.open_id = UUID.randomUUID().toString();
        record.accessToken = UUID.randomUUID().toString();
        record.payToken = UUID.randomUUID().toString();
        userListener.OnLoginNotify(record);
    }

    public static void qrCodeLogin(ePlatform platform) {
        login(platform);
    }

    public static int getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            return 0;
        }
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.accessToken = record.accessToken;
        ret.payToken = record.payToken;
        return record.platform;
    }

    public static void logout() {
        record = null;
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform == ePlatform.QQ ? "com.tencent.mobileqq" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A QQ or WeChat wake-up: 3302 for the recorded account, 3303 for another, 3301 with none. */
    public static void handleIntent(Intent intent) {
        String platform = intent.getStringExtra("platform");
        String openId = intent.getStringExtra("open_id");
        if (platform == null || openId == null) {
            return;
        }
        WakeupRet ret = new WakeupRet();
        if (record == null) {
            ret.flag = 3301;
        } else if (record.platform == ePlatform.valueOf(platform).ordinal() + 1 && openId.equals(record.open_id)) {
            ret.flag = 3302;
        } else {
            ret.flag = 3303;
        }
        userListener.OnWakeupNotify(ret);
    }

    public static void setAntiAddictGameStart() {
        gameStarted = true;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        executed = ret;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ysdkExt,
            PayListener listener) {
        PayRet ret = nextPayRet;
        nextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.payState = 2;
        }
        listener.OnPayNotify(ret);
    }
}
