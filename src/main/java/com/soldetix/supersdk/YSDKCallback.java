/*
 * Receives YSDK notifications for login, wake-up, payment, crash extras and anti-addiction, and
 * turns them into LYSDK results and CSSuperSDKSDK actions. Login handling shares two static flags
 * with CSSuperSDKSDK: isloging marks a login in progress, and isLogined marks a session already
 * reported to LYSDK. Failed logins report code 5, and payments report 10 for success, 33 for
 * cancel and 11 for failure. Anti-addiction instructions go to CSSuperSDKSDK together with the
 * activity held in a static field.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;

public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener {

    /**
     * Static, yet assigned through the constructor, so all instances share whichever activity was
     * passed last; the anti-addiction handlers read it.
     */
    public static Activity activity;

    public YSDKCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.i("LYSDK", "UserLoginRet flag = " + ret.flag);
        switch (ret.flag) {
            case 0:// 登陆成功
                // A success notice while no login is in progress is dropped: no result is sent and
                // the flags stay as they are.
                if (CSSuperSDKSDK.isloging) {
                    try {
                        UserLoginRet user = new UserLoginRet();
                        // getLoginRecord fills a throwaway UserLoginRet, and only its returned
                        // account type is used; the tokens and open id come from ret.
                        int accountType = YSDKApi.getLoginRecord(user);
                        // A zero flag with a nonzero ret still counts as a failed login.
                        if (ret.ret == 0) {
                            String accessToken = ret.getAccessToken();
                            String payToken = ret.getPayToken();
                            String openid = ret.open_id;
                            // The login result is a JSON string with the keys accountType (a
                            // number), accessToken, payToken and openid.
                            JSONObject json = new JSONObject();
                            json.put("accountType", accountType);// int
                            json.put("accessToken", accessToken);
                            json.put("payToken", payToken);
                            json.put("openid", openid);
                            // Set before onLoginResult, so anything that call triggers already
                            // sees the session as logged in.
                            CSSuperSDKSDK.isLogined = true;
                            LYSDK.getInstance().onLoginResult(json.toString());

                            // 向YSDK反馈游戏开始
                            YSDKApi.setAntiAddictGameStart();
                        } else {
                            LYSDK.getInstance().onResult(5, "login fail");
                        }
                    } catch (Exception e) {
                        // A JSON or SDK exception also reports code 5, and isloging is still
                        // cleared below.
                        LYSDK.getInstance().onResult(5, "login failed");
                    }
                    // Cleared on every path through the in-progress branch, success or failure.
                    CSSuperSDKSDK.isloging = false;
                }
                break;
            case 1001:// 用户取消
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "user cancel");
                break;
            case 1002:// 登录失败
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "QQ login fail");
                break;
            case 1003:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                break;
            case 1004:// 未安装手Q
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                CSSuperSDKSDK.getInstance().showTip("手机未安装手Q，请安装后重试");
                break;
            case 1005:// 手机手Q版本太低
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                CSSuperSDKSDK.getInstance().showTip("手机手Q版本太低，请升级后重试");
                break;
            case 2000:// 未安装微信
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                CSSuperSDKSDK.getInstance().showTip("手机未安装微信，请安装后重试");
                break;
            case 2001:// 微信版本太低
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                CSSuperSDKSDK.getInstance().showTip("手机微信版本太低，请升级后重试");
                break;
            case 2002:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "wx login fail");
                break;
            case 2003:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                break;
            case 2004:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "login fail");
                break;
            case 3100:
                // During a login, 3100 ends the YSDK session and reports failure. Otherwise a
                // reported session goes through CSSuperSDKSDK.logout, and an unreported one only
                // through YSDKApi.logout, with no result sent.
                if (CSSuperSDKSDK.isloging) {
                    CSSuperSDKSDK.isloging = false;
                    YSDKApi.logout();
                    LYSDK.getInstance().onResult(5, "login fail");
                } else {
                    if (CSSuperSDKSDK.isLogined) {
                        CSSuperSDKSDK.getInstance().logout();
                    } else {
                        YSDKApi.logout();
                    }
                }
                break;
            case 3101:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "sdk login fail");
                YSDKApi.logout();
                break;
            case 3103:
                CSSuperSDKSDK.isloging = false;
                LYSDK.getInstance().onResult(5, "sdk login fail");
                YSDKApi.logout();
                break;
            default:
                // Unlisted flags report failure but leave isloging unchanged.
                LYSDK.getInstance().onResult(5, "sdk login fail");
                break;
        }
    }

    private void printRet(UserLoginRet ret) {
        // Logs the recorded account type and ret's open id alongside the token checks.
        UserLoginRet user = new UserLoginRet();
        int accountType = YSDKApi.getLoginRecord(user);
        String accessToken = ret.getAccessToken();
        String payToken = ret.getPayToken();
        String openid = ret.open_id;
        Log.i("LYSDK", "accountType = " + accountType);
        // tokens are not written to the log, only whether they are present
        Log.i("LYSDK", "accessToken present = " + (accessToken != null && !accessToken.isEmpty()));
        Log.i("LYSDK", "payToken present = " + (payToken != null && !payToken.isEmpty()));
        Log.i("LYSDK", "openid = " + openid);
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        return null;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        if (ret.ret == 0) {
            // A ret of 0 lets payState decide the outcome; any other ret falls to the flag switch
            // below.
            switch (ret.payState) {
                // A payState of -1 is reported as success directly and never reaches the type 2
                // branch.
                case -1:
                    LYSDK.getInstance().onResult(10, "sdk pay success");
                    break;
                case 0:
                    // When CSSuperSDKSDK.type is 2, a success goes to chargeWhenPaySuccess instead
                    // of straight to LYSDK.
                    if (CSSuperSDKSDK.type == 2) {

                        CSSuperSDKSDK.getInstance().chargeWhenPaySuccess();
                    } else {
                        LYSDK.getInstance().onResult(10, "sdk pay success");
                    }
                    break;
                case 1:
                    LYSDK.getInstance().onResult(33, "sdk pay canceled.");
                    break;
                case 2:
                    LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    break;
                // Any other payState sends no result at all.
                default:
                    break;
            }
        } else {
            switch (ret.flag) {
                case 3100:
                // Flag 3100 on a payment clears the session flag, shows a tip and logs out, and no
                // payment result is sent.
                CSSuperSDKSDK.isLogined = false;
                CSSuperSDKSDK.getInstance().showTip("登录过期，请重新登录");
                CSSuperSDKSDK.getInstance().logout();

                break;
                default:
                    LYSDK.getInstance().onResult(11, "sdk pay failed");
                    break;
            }
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {

    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // 3302 does nothing, and 3303 shows a tip and calls showDiffLogin; 3301 and every other
        // flag show a tip and log out.
        if (3302 == ret.flag) {

        } else if (ret.flag == 3303) {
            CSSuperSDKSDK.getInstance().showTip("登录过期，请重新登录");
            CSSuperSDKSDK.getInstance().showDiffLogin();
        } else if (ret.flag == 3301) {
            CSSuperSDKSDK.getInstance().showTip("账号异常，请重新登录");
            CSSuperSDKSDK.getInstance().logout();
        } else {
            CSSuperSDKSDK.getInstance().showTip("账号异常，请重新登录");
            CSSuperSDKSDK.getInstance().logout();
        }
    }

    @Override
    public void onWindowClose() {
        // Calls callJSCloseRealNamePage first, then shows a tip asking for a fresh login.
        CSSuperSDKSDK.getInstance().callJSCloseRealNamePage();
        CSSuperSDKSDK.getInstance().showTip("请重新登录游戏");
    }

    @Override
    public void onTimeLimitNotify(final AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            switch (antiAddictRet.ruleFamily) {
                case "xg_holiday_tip":
                    break;
                case "xg_work_noplay":
                    break;
                case "xg_alltime_noplaytime":
                    break;
                case "xg_work_tip":
                    break;
                case "xg_holiday_noplay":
                    break;
                default:
                    break;
            }
            // The ruleFamily cases are all empty, so every rule family reaches executeInstruction,
            // while a nonzero ret is ignored.
            CSSuperSDKSDK.getInstance().executeInstruction(activity, antiAddictRet);
        }
    }

    @Override
    public void onLoginLimitNotify(final AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            switch (antiAddictRet.ruleFamily) {
                case "xg_holiday_tip":
                    break;
                case "xg_work_noplay":
                    break;
                case "xg_alltime_noplaytime":
                    break;
                case "xg_work_tip":
                    break;
                case "xg_holiday_noplay":
                    break;
                default:
                    break;
            }
            // As with time limits, any rule family with ret 0 is handed to executeInstruction
            // together with the shared static activity.
            CSSuperSDKSDK.getInstance().executeInstruction(activity, antiAddictRet);
        }
    }
}
