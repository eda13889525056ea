/*
 * Holds the YSDK channel's state in one shared instance and turns the plug-in's calls into YSDK
 * calls and LYSDK result codes. initSDK must run first, because login(), pay and the dialogs use
 * the activity and callback that it stores. login() only opens ChooseLoginTypeActivity, while
 * login(int) starts YSDK's login. pay keeps the zone, amount and order so that
 * chargeWhenPaySuccess can later post them to the game's server off the UI thread.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKParams;
import com.ly.sdk.log.Log;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The YSDK channel: login, logout, pay and the prompts that YSDK's events call for. Results reach
 * LYSDK as codes 5 login fail, 8 logout, 10 pay success, 11 pay fail, 33 pay cancel and 37 close
 * the real-name page.
 */
public class CSSuperSDKSDK {

	private static CSSuperSDKSDK instance;

	/** A login through YSDK is under way. */
	public static boolean isloging;
	public static boolean isLogined;
	/** Pay type; 2 is game coins held by YSDK and charged by the game's server. */
	public static int type;

	/**
	 * When true, login(2) uses YSDK's QR-code login for WeChat instead of the app login.
	 */
	public boolean openWechatQRcode;

	private String chargeUrl;
	private Activity context;
	private YSDKCallback callback;
	/**
	 * The last pay's arguments; each pay overwrites them, and chargeWhenPaySuccess reads them
	 * later.
	 */
	private String zoneId, saveValue, orderId;

	public static CSSuperSDKSDK getInstance() {
		if (instance == null) {
			instance = new CSSuperSDKSDK();
		}
		return instance;
	}

	public void initSDK(SDKParams params) {
		type = params.getInt("YSDK_PAY_TYPE");
		openWechatQRcode = params.getBoolean("YSDK_WX_QRCODE");
		chargeUrl = params.getString("YSDK_CHARGE_URL");
		context = LYSDK.getInstance().getContext();
		callback = new YSDKCallback(context);
		YSDKApi.onCreate(context);
		YSDKApi.setUserListener(callback);
		YSDKApi.setBuglyListener(callback);
		YSDKApi.setAntiAddictListener(callback);
		// The listeners are set before handleIntent below, so a wake-up notice raised while the
		// launch intent is handled reaches the callback.
		YSDKApi.setAntiRegisterWindowCloseListener(callback);
		// 处理QQ、微信拉起
		YSDKApi.handleIntent(context.getIntent());
	}

	public void login() {
		context.startActivity(new Intent(context, ChooseLoginTypeActivity.class));
	}

	/** 1 QQ, 2 WeChat. */
	public void login(int loginType) {
		// Raised before the YSDK call, so it is already set if the login notice arrives during
		// that call.
		isloging = true;
		if (loginType == 1) {
			YSDKApi.login(ePlatform.QQ);
		} else if (openWechatQRcode) {
			YSDKApi.qrCodeLogin(ePlatform.WX);
		} else {
			YSDKApi.login(ePlatform.WX);
		}
	}

	public void logout() {
		isLogined = false;
		YSDKApi.logout();
		LYSDK.getInstance().onResult(8, "logout success");
	}

	public void exit(Activity activity) {
		activity.finish();
	}

	public void showTip(final String msg) {
		// Posted to the UI thread so that callers on background threads can still show a toast.
		context.runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}

	public void showDiffLogin() {
		new LYYYBWarnDialog(context, "提示", "QQ或微信账号与游戏登录账号不一致，请重新登录", "确定",
				(status, errMsg) -> logout()).show();
	}

	public void executeInstruction(Activity activity, final AntiAddictRet ret) {
		new LYYYBWarnDialog(activity, ret.title, ret.content, "确定", (status, errMsg) -> {
			// Reported only when OK is clicked, with the click time; only TYPE_LOGOUT instructions
			// also log out, which reports code 8.
			YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
			if (ret.type == AntiAddictRet.TYPE_LOGOUT) {
				logout();
			}
		}).show();
	}

	public void callJSCloseRealNamePage() {
		LYSDK.getInstance().onResult(37, "close real name page");
	}

	public void pay(String zoneId, String saveValue, String orderId) {
		this.zoneId = zoneId;
		this.saveValue = saveValue;
		this.orderId = orderId;
		YSDKApi.recharge(zoneId, saveValue, false, null, orderId, callback);
	}

	/** Pay type 2: the game's server charges the pending order with the login record's tokens. */
	public void chargeWhenPaySuccess() {
		new Thread(() -> {
			UserLoginRet user = new UserLoginRet();
			// With no login record, open_id and the pay token stay null and are sent as empty
			// values.
			int platform = YSDKApi.getLoginRecord(user);
			boolean charged = false;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(chargeUrl).openConnection();
				conn.setDoOutput(true);
				// For example, pay("1", "60", "order-1") gives
				// orderId=order-1&zoneId=1&saveValue=60&openid=…&payToken=…&platform=n.
				String body = "orderId=" + encode(orderId) + "&zoneId=" + encode(zoneId) + "&saveValue=" + encode(saveValue)
						+ "&openid=" + encode(user.open_id) + "&payToken=" + encode(user.getPayToken()) + "&platform=" + platform;
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes("UTF-8"));
				}
				// Only HTTP 200 counts; a 400, an exception or a missing charge URL all end in
				// code 11.
				charged = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			} catch (Exception e) {
				Log.e("LYSDK", "charge failed " + e.getMessage());
			}
			if (charged) {
				LYSDK.getInstance().onResult(10, "sdk pay success");
			} else {
				LYSDK.getInstance().onResult(11, "sdk pay failed");
			}
		}).start();
	}

	private static String encode(String value) throws Exception {
		// Null becomes "", so a missing value is posted as "key=" rather than the text null.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
