// Stand-in for LYSDK's user plug-in base: each method does nothing, or answers false or 0, until a
// channel overrides it.
package com.ly.sdk;

public abstract class LYUserAdapter {

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void loginCustom(String ctp) {
    }

    public boolean showAccountCenter() {
        return false;
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void realNameRegister() {
    }

    public void queryAntiAddiction() {
    }

    public void switchLogin() {
    }

    public int supportGameLimmitType() {
        return 0;
    }
}
