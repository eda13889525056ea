package com.soldetix.supersdk;

import android.content.Context;

/**
 * Resource ids looked up by name in the context's package, as the plug-in's layouts are.
 */
public class ResUtil {

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
