/*
 * Holds string key constants for pay limit, real name and phone binding state.
 */
package cn.draritro.gamesdk.k3.util;

public class SPHelper {
    public static final String KKK_PAY_LIMIT = "kkk_pay_limit";
    public static final String KKK_REAL_NAME = "kkk_real_name";
    public static final String KKK_BIND_PHONE = "kkk_bind_phone";
}
