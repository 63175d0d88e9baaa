/*
 * Holds string tags that name pages; here there is only the account center page.
 */
package cn.draritro.gamesdk.k3.util;

public class PageTag {

    // 账号中心页面
    public final static String PAGE_ACCOUNT_CENTER = "AccountCenter";

}
