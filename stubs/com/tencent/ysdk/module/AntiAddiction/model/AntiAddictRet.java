// Stand-in for the Tencent YSDK and MTA SDKs, which no registry serves: plain; login signs in
// the chosen platform's user of this device, pay answers failed (unpaid).
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public int modal;
    public int type;
    public String ruleFamily;
    public String title;
    public String content;
    public String url;
}
