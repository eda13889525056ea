// Stand-in for LYSDK, the aggregator that loads this plug-in (no registry serves it): it holds the
// game's activity and the channel's params, creates the plug-in's user class by name, and hands
// what the plug-in reports on to the game's one listener.
package com.ly.sdk;

import android.app.Activity;

public class LYSDK {

    public interface Listener {
        void onResult(int code, String msg);

        void onLoginResult(String json);
    }

    private static final LYSDK instance = new LYSDK();
    private Activity context;
    private SDKParams params;
    private Listener listener;

    public static LYSDK getInstance() {
        return instance;
    }

    /** The host's set-up: then the plug-in's user class, by its name, gets the game's activity. */
    public LYUserAdapter init(Activity context, SDKParams params, String userClass, Listener listener)
            throws Exception {
        this.context = context;
        this.params = params;
        this.listener = listener;
        return (LYUserAdapter) Class.forName(userClass).getConstructor(Activity.class).newInstance(context);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(String json) {
        listener.onLoginResult(json);
    }
}
