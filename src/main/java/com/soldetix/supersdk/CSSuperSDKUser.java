/*
 * Adapts the LYSDK user adapter onto the CSSuperSDKSDK singleton. The constructor initialises that
 * singleton with LYSDK's SDK parameters, so this has to happen before any forwarded call. After
 * that, login, switchLogin, logout and exit delegate to it, and exit passes the Activity kept from
 * construction. The remaining hooks do nothing or return fixed values.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {

	/**
	 * isSupportMethod answers true only for names in this array, matched through Arrays.contain.
	 */
	private String[] supportedMethods = { "login", "logout", "exit", "switchLogin","realNameRegister" };

	private Activity context;

	public CSSuperSDKUser(Activity ct) {
		this.context = ct;
		CSSuperSDKSDK.getInstance().initSDK(LYSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void login() {
		Log.d("LYSDK", "login exe----");
		CSSuperSDKSDK.getInstance().login();
	}

	@Override
	public void loginCustom(String ctp) {

	}

	@Override
	public boolean showAccountCenter() {
		return false;

	}

	@Override
	public void logout() {
		Log.d("LYSDK", "logout exe----");
		CSSuperSDKSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		Log.d("LYSDK", "submitExtraData exe----");
	}

	@Override
	public void exit() {
		Log.d("LYSDK", "exit exe----");
		CSSuperSDKSDK.getInstance().exit(this.context);
	}

	@Override
	public void realNameRegister() {
		
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void switchLogin() {
		Log.d("LYSDK", "switchLogin exe----");
		// Switching accounts starts the same login flow as login, with no logout call beforehand.
		CSSuperSDKSDK.getInstance().login();
	}

    @Override
    public int supportGameLimmitType() {
        return 0;
    }
}
