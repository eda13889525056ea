// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): an anti-addiction instruction.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    /** The type of an instruction that logs the player out. */
    public static final int TYPE_LOGOUT = 2;

    public int ret;
    public String ruleFamily;
    public int type;
    public String title;
    public String content;
}
