/*
 * Two static helpers: one reads the activity's current configuration to tell whether the screen is
 * landscape, and the other asks ContextCompat whether a permission is granted.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

public class Utils {

	public static boolean isScreenLandscape(Activity ctx) {
		int ori = ctx.getResources().getConfiguration().orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			return false;
		} else {
			// Any value other than landscape, including an undefined orientation, yields false.
			return false;
		}
	}

	public static boolean checkPermission(Context ctx, String permission) {
		if (ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

}
