/*
 * Reads the registration switches as ints plus the agreement URL; the object is returned even when
 * parsing stops part way.
 */
package cn.draritro.gamesdk.k3.entity.init;

import org.json.JSONException;
import org.json.JSONObject;

public class InitRegister {
    /**
     * register_real_name_cfg
     * <p>
     * 注册时，是否真实姓名
     */
    public int realNameCfg;

    /**
     * register_verify_cfg
     * <p>
     * 注册时，是否验证
     */
    public int verifyCfg;

    /**
     * register_account_cfg
     * <p>
     * 是否启用账号注册通道
     */
    public int accountCfg;

    /**
     * register_auto_account_cfg
     * <p>
     * 是否启用自动账号注册通道
     */
    public int autoAccountCfg;

    /**
     * register_bind_phone_cfg
     * <p>
     * 是否启用手机注册通道
     */
    public int bindPhoneCfg;

    /**
     * xieyi_url
     * <p>
     * 协议 url
     */
    public String xieyiUrl;

    public static InitRegister fromJson(JSONObject os) {
        InitRegister obj = new InitRegister();
        try {
            // Keys are read in this order and the first missing one ends parsing: e.g. without
            // register_account_cfg, realNameCfg and verifyCfg are set, while accountCfg,
            // autoAccountCfg and bindPhoneCfg stay 0 and xieyiUrl stays null. A missing switch
            // therefore reads the same as a switch set to 0.
            obj.realNameCfg = os.getInt("register_real_name_cfg");
            obj.verifyCfg = os.getInt("register_verify_cfg");
            obj.accountCfg = os.getInt("register_account_cfg");
            obj.autoAccountCfg = os.getInt("register_auto_account_cfg");
            obj.bindPhoneCfg = os.getInt("register_bind_phone_cfg");
            obj.xieyiUrl = os.getString("xieyi_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "InitRegister{" +
                "register_real_name_cfg='" + realNameCfg + '\'' +
                ", register_verify_cfg='" + verifyCfg + '\'' +
                ", register_account_cfg='" + accountCfg + '\'' +
                ", register_auto_account_cfg='" + autoAccountCfg + '\'' +
                ", register_bind_phone_cfg='" + bindPhoneCfg + '\'' +
                ", xieyi_url='" + xieyiUrl + '\'' +
                '}';
    }


}
