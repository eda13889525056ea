/*
 * Drives the plug-in end to end under Robolectric. start() builds a game activity, resets the
 * static login flags and has LYSDK create CSSuperSDKUser with the given params; every result or
 * login JSON then lands in the results queue. Tests act as the player through the choice screen
 * and dialogs, or as YSDK by calling the listeners and setting nextPayRet, both kept in YSDKApi's
 * static fields. YSDKApi's login record and CSSuperSDKSDK's flags are static, so they carry over
 * between calls within a test, and some tests clear them first.
 */
package com.soldetix.supersdk;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.SDKParams;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import game.ChargeServer;

import java.util.*;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plug-in's flows, as LYSDK's stand-in loads the plug-in and YSDK's stand-in answers it. */
@RunWith(RobolectricTestRunner.class)
public class CSSuperSDKUserTest {

    /**
     * Reports a package that has no resources, so name lookups there give id 0; a warn dialog
     * built on it reports CANCEL at once, as warnDialogShowsItsTextsAndCallsBack checks.
     */
    public static class NoResourcesActivity extends Activity {
        @Override
        public String getPackageName() {
            return "no.such.package";
        }
    }

    /**
     * A blocking queue, because type-2 charges report from a background thread and are read with a
     * timed poll.
     */
    final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    Activity game;
    LYUserAdapter user;

    void start(Intent intent, String... params) throws Exception {
        CSSuperSDKSDK.isloging = CSSuperSDKSDK.isLogined = false;
        Map<String, String> map = new HashMap<>();
        // Params come as key, value pairs: ("YSDK_PAY_TYPE", "2") gives {YSDK_PAY_TYPE=2}, and an
        // odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // A null intent is a plain launch; the wake-up tests pass one that carries platform and
        // open_id extras.
        game = Robolectric.buildActivity(Activity.class, intent).setup().get();
        user = LYSDK.getInstance().init(game, new SDKParams(map), CSSuperSDKUser.class.getName(), new LYSDK.Listener() {
            public void onResult(int code, String msg) {
                results.add(code + " " + msg);
            }

            public void onLoginResult(String json) {
                results.add(json);
            }
        });
    }

    /** The choice screen that login() opened, with the given button touched. */
    ChooseLoginTypeActivity choose(String button) {
        // Takes the intent that login() or switchLogin() started, so each call uses up one started
        // activity.
        ChooseLoginTypeActivity choice = Robolectric
                .buildActivity(ChooseLoginTypeActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        if (button != null) {
            // The button gets a bare ACTION_UP touch at (0, 0) rather than a click.
            choice.findViewById(ResUtil.getId(choice, button))
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        return choice;
    }

    static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResUtil.getId(dialog.getContext(), id))).getText().toString();
    }

    static void clickOk(Dialog dialog) {
        dialog.findViewById(ResUtil.getId(dialog.getContext(), "ly_yyb_warn_dialog_view_ok")).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A copy of YSDK's current login record; a null open_id means nobody is logged in.
     */
    static UserLoginRet record() {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        return record;
    }

    /**
     * Hands the callback a login notice that carries only this flag, as YSDK would after a login
     * attempt.
     */
    static void notifyLogin(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        YSDKApi.userListener.OnLoginNotify(ret);
    }

    static void pay(int ret, int flag, int payState) {
        // Sets the result of the next recharge only; the recharge clears it.
        YSDKApi.nextPayRet = new PayRet();
        YSDKApi.nextPayRet.ret = ret;
        YSDKApi.nextPayRet.flag = flag;
        YSDKApi.nextPayRet.payState = payState;
        CSSuperSDKSDK.getInstance().pay("1", "60", "order-1");
    }

    @Test
    public void initHandsOneCallbackToYSDKAndReadsParams() throws Exception {
        start(null, "YSDK_PAY_TYPE", "2", "YSDK_WX_QRCODE", "true");
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertSame(YSDKApi.userListener, YSDKApi.buglyListener);
        assertSame(YSDKApi.userListener, YSDKApi.antiAddictListener);
        assertSame(YSDKApi.userListener, YSDKApi.windowCloseListener);
        assertTrue(CSSuperSDKSDK.type == 2 && CSSuperSDKSDK.getInstance().openWechatQRcode);
    }

    @Test
    public void supportsOnlyItsMethods() throws Exception {
        start(null);
        for (String method : "login logout exit switchLogin realNameRegister".split(" ")) {
            assertTrue(user.isSupportMethod(method));
        }
        assertFalse(user.isSupportMethod("showAccountCenter"));
    }

    @Test
    public void qqLoginReachesLYSDK() throws Exception {
        start(null);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With QQ installed, the choice screen lets the QQ button through; without it, the next
        // test gets a toast.
        shadowOf(game.getPackageManager()).installPackage(qq);
        user.login();
        assertTrue(choose("btn_qq").isFinishing());
        JSONObject json = new JSONObject(results.poll());
        UserLoginRet r = record();
        // accountType 1 is QQ, and the tokens and open id must be the ones that YSDK recorded.
        assertEquals("1 " + r.accessToken + " " + r.payToken + " " + r.open_id, json.get("accountType") + " "
                + json.get("accessToken") + " " + json.get("payToken") + " " + json.get("openid"));
        // A successful login also marks the session, calls setAntiAddictGameStart and lowers the
        // login flag.
        assertTrue(CSSuperSDKSDK.isLogined && YSDKApi.gameStarted && !CSSuperSDKSDK.isloging);
    }

    @Test
    public void weChatQRCodeLoginRunsWithoutWeChat() throws Exception {
        start(null, "YSDK_WX_QRCODE", "true");
        user.switchLogin();
        // No WeChat app is installed here, yet the QR-code path still logs in and reports
        // accountType 2.
        choose("btn_wx");
        assertEquals(2, new JSONObject(results.poll()).getInt("accountType"));
    }

    @Test
    public void choiceScreenRefusesWithoutTheAppOrOnBack() throws Exception {
        start(null);
        user.login();
        choose("btn_qq");
        assertEquals("您还没有安装QQ，请先安装QQ", toast());
        user.login();
        choose("btn_wx");
        assertEquals("您还没有安装微信，请先安装微信", toast());
        user.login();
        choose(null).onBackPressed();
        // Each of the two missing apps and the back key gives exactly one login failure.
        assertEquals(List.of("5 login fail", "5 login fail", "5 login fail"), List.copyOf(results));
    }

    @Test
    public void loginFailuresFromYSDKReportFive() throws Exception {
        start(null);
        // flags[i] pairs with messages[i]; for example, 1002 gives "5 QQ login fail".
        int[] flags = { 1001, 1002, 1003, 1004, 2002, 2003, 2004, 3100, 3101, 3103 };
        String[] messages = ("user cancel,QQ login fail,login fail,login fail,wx login fail,login fail,login fail,"
                + "login fail,sdk login fail,sdk login fail").split(",");
        for (int i = 0; i < flags.length; i++) {
            YSDKApi.login(ePlatform.QQ); // a success outside a login is ignored
            // Marks a login as under way so that the failure below is reported.
            CSSuperSDKSDK.isloging = true;
            notifyLogin(flags[i]);
            assertEquals("5 " + messages[i], results.poll());
            assertFalse(CSSuperSDKSDK.isloging);
            // Flags of 3100 and above also drop YSDK's record, which YSDKApi.login had just
            // filled; lower flags keep it.
            assertEquals(flags[i] >= 3100, record().open_id == null);
        }
        assertEquals("手机未安装手Q，请安装后重试", toast());
        assertTrue(results.isEmpty());

        CSSuperSDKSDK.isloging = true;
        notifyLogin(9999);
        assertEquals("5 sdk login fail", results.poll());
        // An unknown flag still reports failure but leaves the login flag raised.
        assertTrue(CSSuperSDKSDK.isloging);

        CSSuperSDKSDK.isloging = false;
        CSSuperSDKSDK.isLogined = true;
        // Outside a login but with a session open, 3100 logs the player out with code 8.
        notifyLogin(3100);
        assertEquals("8 logout success", results.poll());
        // isLogined is now false, so a fresh record followed by 3100 clears the record but reports
        // nothing.
        YSDKApi.login(ePlatform.QQ);
        notifyLogin(3100);
        assertNull(record().open_id);
        assertTrue(results.isEmpty());
    }

    @Test
    public void logoutEndsTheSessionAndExitFinishesTheGame() throws Exception {
        start(null);
        // login(1) calls YSDK directly, skipping the choice screen and its QQ install check.
        CSSuperSDKSDK.getInstance().login(1);
        results.clear();
        user.logout();
        assertFalse(CSSuperSDKSDK.isLogined);
        assertNull(record().open_id);
        assertEquals("8 logout success", results.poll());
        user.exit();
        assertTrue(game.isFinishing());
    }

    @Test
    public void choiceScreenAsksForPermissionsNotGranted() throws Exception {
        start(null);
        user.login();
        // With neither permission granted, both are requested.
        assertArrayEquals(new String[] { READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE },
                shadowOf(choose(null)).getLastRequestedPermission().requestedPermissions);
        shadowOf(game.getApplication()).grantPermissions(READ_PHONE_STATE);
        user.login();
        // Granting READ_PHONE_STATE alone is enough for no request to be made.
        assertNull(shadowOf(choose(null)).getLastRequestedPermission());
    }

    @Test
    public void payResultsReachLYSDK() throws Exception {
        start(null);
        // With no nextPayRet the recharge is unpaid; this message ends with a period, unlike the
        // failure from a type-2 charge.
        CSSuperSDKSDK.getInstance().pay("1", "60", "order-1");
        assertEquals("11 sdk pay failed.", results.poll());
        // Each case is {ret, flag, payState, expected code}: ret 0 with payState -1 or 0 is
        // success (10), payState 1 is cancel (33) and ret 1 is failure (11). With pay type 0,
        // success is reported without the game server.
        int[][] cases = { { 0, 0, -1, 10 }, { 0, 0, 0, 10 }, { 0, 0, 1, 33 }, { 1, 0, 0, 11 } };
        for (int[] c : cases) {
            pay(c[0], c[1], c[2]);
            assertTrue(results.poll().startsWith(c[3] + " "));
        }
        CSSuperSDKSDK.isLogined = true;
        // ret 1 with flag 3100 while logged in ends the session, and the first result is the
        // logout rather than a pay failure.
        pay(1, 3100, 0);
        assertFalse(CSSuperSDKSDK.isLogined);
        assertEquals("登录过期，请重新登录", toast());
        assertEquals("8 logout success", results.poll());
    }

    @Test
    public void typeTwoPayIsChargedByTheGameServer() throws Exception {
        // Port 0 lets the server take any free port, which is read back to build the charge URL.
        HttpServer server = ChargeServer.start(0);
        try {
            start(null, "YSDK_PAY_TYPE", "2", "YSDK_CHARGE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/charge");
            pay(0, 0, 0); // no login, so no open id: refused
            // Waits up to 10 seconds, because the charge runs on its own thread.
            assertEquals("11 sdk pay failed", results.poll(10, TimeUnit.SECONDS));
            // A login gives the record an open id and a pay token, so the server accepts the next
            // charge.
            CSSuperSDKSDK.getInstance().login(1);
            results.clear();
            pay(0, 0, 0);
            assertEquals("10 sdk pay success", results.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void wakeUpFromQQ() throws Exception {
        Intent other = new Intent().putExtra("platform", "QQ").putExtra("open_id", "other");
        // Clears any login record left by earlier tests, so this wake-up finds none (flag 3301).
        YSDKApi.logout();
        start(other);
        assertEquals("账号异常，请重新登录", toast());
        assertEquals("8 logout success", results.poll());

        CSSuperSDKSDK.getInstance().login(1);
        results.clear();
        // The same platform and open id (flag 3302) report nothing and show no dialog.
        start(new Intent().putExtra("platform", "QQ").putExtra("open_id", record().open_id));
        assertTrue(results.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        // A different open id from the recorded one (flag 3303) shows a toast and a dialog whose
        // OK logs out.
        start(other);
        assertEquals("登录过期，请重新登录", toast());
        clickOk(ShadowDialog.getLatestDialog());
        assertEquals("8 logout success", results.poll());
    }

    @Test
    public void antiAddictionInstructionShowsAndExecutes() throws Exception {
        start(null);
        AntiAddictRet ret = new AntiAddictRet();
        ret.ret = 1;
        ret.ruleFamily = "xg_work_noplay";
        ret.type = AntiAddictRet.TYPE_LOGOUT;
        ret.title = "健康游戏提示";
        ret.content = "今日游戏时间已用完";
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        // A non-zero ret shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ret.ret = 0;
        YSDKApi.antiAddictListener.onLoginLimitNotify(ret);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ret.title + ret.content, text(dialog, "ly_yyb_warn_dialog_view_title") + text(dialog, "ly_yyb_warn_dialog_view_content"));
        clickOk(dialog);
        assertSame(ret, YSDKApi.executed);
        assertEquals("8 logout success", results.poll());

        // Type 1 is executed on OK but does not log out.
        ret.type = 1;
        YSDKApi.antiAddictListener.onTimeLimitNotify(ret);
        clickOk(ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void realNameWindowCloseTellsTheGame() throws Exception {
        start(null);
        YSDKApi.windowCloseListener.onWindowClose();
        assertEquals("37 close real name page", results.poll());
        assertEquals("请重新登录游戏", toast());
    }

    @Test
    public void warnDialogShowsItsTextsAndCallsBack() {
        List<LYYYBWarnDialog.ActivateStatus> calls = new ArrayList<>();
        LYYYBWarnDialog dialog = new LYYYBWarnDialog(Robolectric.buildActivity(Activity.class).setup().get(), "title",
                "content", "ok", (status, msg) -> calls.add(status));
        dialog.show();
        assertEquals("title content ok", text(dialog, "ly_yyb_warn_dialog_view_title") + " "
                + text(dialog, "ly_yyb_warn_dialog_view_content") + " " + text(dialog, "ly_yyb_warn_dialog_view_ok"));
        clickOk(dialog);
        // OK closes the dialog and reports SUCCESS.
        assertFalse(dialog.isShowing());
        new LYYYBWarnDialog(Robolectric.buildActivity(NoResourcesActivity.class).setup().get(), "t", "c", "b",
                (status, msg) -> calls.add(status));
        assertEquals(List.of(LYYYBWarnDialog.ActivateStatus.SUCCESS, LYYYBWarnDialog.ActivateStatus.CANCEL), calls);
    }

    @Test
    public void screenAndPermissionChecks() {
        // Qualifiers apply to activities built after they are set.
        RuntimeEnvironment.setQualifiers("land");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Utils.isScreenLandscape(activity));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(Utils.isScreenLandscape(Robolectric.buildActivity(Activity.class).setup().get()));
        // Robolectric grants no permission until the test does.
        assertFalse(Utils.checkPermission(activity, READ_PHONE_STATE));
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE);
        assertTrue(Utils.checkPermission(activity, READ_PHONE_STATE));
    }
}
