package cn.draritro.gamesdk.fuse.http;

import android.content.Context;
import android.os.Build;

import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;
import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.util.Config;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.PhoneInfoUtil;
import cn.draritro.gamesdk.fuse.ShellInfo;
import cn.draritro.tools.TKIDUtils;
import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.UtmaUtils;
import cn.draritro.tools.device.DeviceInfoUtils;
import cn.draritro.tools.msa.MsaHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters every fuse request carries: the common block (game, channel, package, device and
 * user), the role block and the charge block.
 */
public class RequestBase {
    /**
     * Null until init() runs; SdkInfo then returns "".
     */
    public static Context appContext;
    private static Config config;
    private static JSONObject roleInfo;

    public static void init(Context context, Config sdkConfig) {
        // Only the application context is kept, so a passed Activity is not held by this static
        // field.
        appContext = context.getApplicationContext();
        config = sdkConfig;
    }

    /**
     * A fresh object on each call, so time is current. A JSONException leaves out only the fields
     * after the failing one.
     */
    public static JSONObject buildCommonParams(Context context) {
        JSONObject common = new JSONObject();
        try {
            common.put("game_id", MetaDataUtil.getGameId(context));
            common.put("channel_id", MetaDataUtil.getPlatformChannelId(context));
            common.put("package_id", MetaDataUtil.get3kPackageId(context));
            common.put("deploy_id", MetaDataUtil.getDeployId(context));
            common.put("game_version", PhoneInfoUtil.getGameVersion(context));
            common.put("shell_version", ShellInfo.shellVersion);
            common.put("package_name", context.getPackageName());
            // put with a null value removes the key, so a null userId is sent as "" to keep
            // user_id present.
            common.put("user_id", CommonBackLoginInfo.getInstance().userId == null ? "" : CommonBackLoginInfo.getInstance().userId);
            common.put("os", "1");
            common.put("os_version", Build.VERSION.RELEASE);
            common.put("model", DeviceInfoUtils.getModel());
            common.put("net", DeviceInfoUtils.getNet(context));
            common.put("imei", DeviceInfoUtils.getImei(context));
            common.put("android_id", DeviceInfoUtils.getAndroidDeviceId(context));
            common.put("utma", UtmaUtils.getUtmaInfo(context));
            common.put("device_uuid", UUIDUtils.getUUID(context));
            common.put("tkid", TKIDUtils.getTKIDInfo(context));
            common.put("oaid", MsaHandler.oaid);
            // Sent as "" before init() has stored a config.
            common.put("ext_ad", config == null ? "" : config.getConstants().ext_ad);
            // Seconds, not milliseconds: 12345678 ms is sent as 12345.
            common.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return common;
    }

    /** The role last reported, null before any. */
    public static JSONObject getRoleInfo() {
        // Returns the kept object itself, so a caller that changes it changes the kept role.
        return roleInfo;
    }

    /** The role block of a role report (type: 1 login, 2 create, 3 level up; -1 other), kept as the last role. */
    public static JSONObject buildRoleParams(int type, KKKGameRoleData roleData, int shareType) throws JSONException {
        JSONObject role = new JSONObject();
        role.put("type", type);
        role.put("share_type", shareType);
        role.put("role_id", roleData.getRoleId());
        role.put("role_name", roleData.getRoleName());
        role.put("role_level", roleData.getRoleLevel());
        role.put("server_id", roleData.getServerId());
        role.put("server_name", roleData.getServerName());
        role.put("role_ctime", roleData.getRoleCTime());
        role.put("vip_level", roleData.getVipLevel());
        role.put("power", roleData.getPower());
        role.put("profession", roleData.getProfession());
        role.put("profession_id", roleData.getProfessionId());
        role.put("party_name", roleData.getPartyName());
        role.put("party_id", roleData.getPartyId());
        role.put("party_role_id", roleData.getPartyRoleId());
        // Copied through its text, so later changes to the returned object leave the kept role
        // unchanged.
        roleInfo = new JSONObject(role.toString());
        return role;
    }

    /**
     * info must not be null. A JSONException is only logged, and the fields put before it remain.
     */
    public static JSONObject buildChargeParams(KKKGameChargeInfo info) {
        JSONObject charge = new JSONObject();
        try {
            charge.put("amount", info.getAmount());
            charge.put("rate", info.getRate());
            charge.put("product_id", info.getProductId());
            charge.put("product_name", info.getProductName());
            charge.put("des", info.getDes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return charge;
    }
}
