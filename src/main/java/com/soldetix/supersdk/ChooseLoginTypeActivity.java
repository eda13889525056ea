/*
 * Shows a choice between QQ and WeChat login, with the layout and views found by resource name at
 * run time. Each button's touch listener turns its label red on press. On release it closes the
 * screen and asks CSSuperSDKSDK to log in, with code 1 for QQ or 2 for WeChat, once the app is
 * found installed; WeChat skips that check when openWechatQRcode is set. A missing app or the back
 * key reports result 5 "login fail" to LYSDK.
 */
package com.soldetix.supersdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ly.sdk.LYSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class ChooseLoginTypeActivity extends Activity {
	private Button btnQQ, btnWX;
	private TextView tvQQ, tvWX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not close it, so the screen ends only through a button
		// release or the back key, and both paths report to LYSDK.
		setFinishOnTouchOutside(false);
		int layoutID = getResources().getIdentifier("supersdk_layout_login_choice", "layout", getPackageName());
		this.setContentView(layoutID);
		// On API 23 and up, if READ_PHONE_STATE is not granted, both it and WRITE_EXTERNAL_STORAGE
		// are requested with code 100; the buttons are wired up without waiting for the answer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE }, 100);
		}
		btnQQ = this.findViewById(getResources().getIdentifier("btn_qq", "id", getPackageName()));
		btnWX = this.findViewById(getResources().getIdentifier("btn_wx", "id", getPackageName()));

		tvQQ = this.findViewById(getResources().getIdentifier("tv_qq", "id", getPackageName()));
		tvWX = this.findViewById(getResources().getIdentifier("tv_wx", "id", getPackageName()));

		btnQQ.setOnTouchListener(new ButtonOnTouchListener(tvQQ, ePlatform.QQ));
		btnWX.setOnTouchListener(new ButtonOnTouchListener(tvWX, ePlatform.WX));

	}

	class ButtonOnTouchListener implements View.OnTouchListener {
		TextView tv;
		ePlatform platform;

		public ButtonOnTouchListener(TextView textView, ePlatform platform) {
			tv = textView;
			this.platform = platform;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tv.setTextColor(Color.RED);
				break;
			case MotionEvent.ACTION_UP:
				tv.setTextColor(0x666666);
				// The activity is finished first, but the rest of this handler still runs, so the
				// login call or the tip happens while the screen is closing.
				finish();

				if (platform == ePlatform.WX) {
					// 打开微信扫码
					if (CSSuperSDKSDK.getInstance().openWechatQRcode) {
						CSSuperSDKSDK.getInstance().login(2);
					} else {
						if (YSDKApi.isPlatformInstalled(ePlatform.WX)) {
							CSSuperSDKSDK.getInstance().login(2);
						} else {
							CSSuperSDKSDK.getInstance().showTip("您还没有安装微信，请先安装微信");
							LYSDK.getInstance().onResult(5, "login fail");
						}
					}
				} else {
					if (YSDKApi.isPlatformInstalled(ePlatform.QQ)) {

						CSSuperSDKSDK.getInstance().login(1);
					} else {
						CSSuperSDKSDK.getInstance().showTip("您还没有安装QQ，请先安装QQ");
						LYSDK.getInstance().onResult(5, "login fail");
					}
				}
				break;
			default:
				break;
			}
			// Returning false leaves the events unconsumed, so the button's own touch handling
			// still receives them.
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity, and the failure result then tells LYSDK that no login was
		// chosen.
		LYSDK.getInstance().onResult(5, "login fail");
	}
}
