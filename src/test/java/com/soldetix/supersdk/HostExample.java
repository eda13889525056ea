/*
 * Plays the host for a run by hand: LYSDK builds CSSuperSDKUser on a bare activity with empty
 * params, and the listener prints every result and login JSON. A fake QQ install lets the choice
 * screen accept QQ, touching the QQ button completes the login, and logout then prints code 8.
 */
package com.soldetix.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.SDKParams;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: does the host's part as LYSDK would, logs in with QQ and logs out, and
 * prints what the plug-in reports. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty params, so none of the YSDK_ keys is set.
        LYUserAdapter user = LYSDK.getInstance().init(game, new SDKParams(Map.of()), "com.soldetix.supersdk.CSSuperSDKUser",
                new LYSDK.Listener() {
                    public void onResult(int code, String msg) {
                        System.out.println("result " + code + ": " + msg);
                    }

                    public void onLoginResult(String json) {
                        System.out.println("login: " + json);
                    }
                });
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qq);
        user.login();
        // Built from the intent that login() started, since nothing else launches the choice
        // screen here.
        Activity choice = Robolectric.buildActivity(ChooseLoginTypeActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        System.out.println("choice screen open, touching QQ");
        choice.findViewById(ResUtil.getId(choice, "btn_qq")).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        user.logout();
    }
}
