/*
 * Holds one heartbeat report: game and role identity set by callers, plus per-interval request
 * counters. NetWorkNatPluginSDK keeps one instance, overwrites its counters from Wakanda report
 * data on each heartbeat, then converts it to JSON and inserts it together with getPn. Every
 * string starts as "" and every number as 0, so no field holds null unless a setter is given null.
 * Setters return void, so calls cannot be chained as on NetEntity.
 */
package cn.draritro.apm.networknat;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.draritro.apm.vision.BaseEntity;

public class HeartBeatEntity extends BaseEntity {

    private String package_id = "";
    //	网络请求类型 针对心跳上报，是固定值intl_sdk_keepalive
    private String pn = "intl_sdk_keepalive";
    //	被测用户ID
    private String user_id = "";
    //	游戏分区分服 ID
    private String server_id = "";
    //	游戏分区分服名称
    private String server_name = "";
    //	游戏角色 ID
    private String role_id = "";
    //	游戏角色名称
    private String role_name = "";
    //	游戏角色等级
    private int role_level = 0;
    //	游戏项目 ID
    private String game_id = "";
    //	被测游戏所在平台的系统 ID
    private String platform_id = "";
    //	使用语言
    private String game_language = "";
    //	渠道信息
    private String advertising_id = "";
    //	上报 SDK 版本
    private String sdk_version = "";
    /**
     * A plain String, so the caller chooses the timestamp format; nothing here fills it in.
     */
    private String client_ts = "";
    //	自上一次上报心跳后占用的请求条数
    private int records = 0;
    //	自上一次上报心跳后耗用的流量总字节数
    private int totalbytes = 0;
    //	自上一次上报心跳后请求成功数
    private int request_succ = 0;
    //	自上一次上报心跳后请求失败数
    private int request_fail = 0;
    //	自上一次上报心跳后，离上次上报最后一条请求的平均请求时间，单位毫秒
    private int avg_req_time = 0;
    //	自上一次上报心跳后，离上次上报最后一条请求的最大请求时间，单位毫秒
    private int max_req_time = 0;
    //	上报数据本身的 DNS 解析出的 IP 地址
    private String report_ip = "";


    /**
     * The Context goes to BaseEntity; the plugin passes its own context when it creates a default
     * instance during a heartbeat.
     */
    public HeartBeatEntity(@NonNull Context context) {
        super(context);
    }

    public String getAdvertising_id() {
        return advertising_id;
    }

    public int getAvg_req_time() {
        return avg_req_time;
    }

    public String getClient_ts() {
        return client_ts;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_language() {
        return game_language;
    }

    public int getMax_req_time() {
        return max_req_time;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    /**
     * Defaults to the fixed heartbeat type; changing it with setPn changes the second argument the
     * plugin passes to table.insert.
     */
    public String getPn() {
        return pn;
    }

    public int getRecords() {
        return records;
    }

    public String getReport_ip() {
        return report_ip;
    }

    public int getRequest_fail() {
        return request_fail;
    }

    public int getRequest_succ() {
        return request_succ;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public int getTotalbytes() {
        return totalbytes;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
    }

    public void setAvg_req_time(int avg_req_time) {
        this.avg_req_time = avg_req_time;
    }

    public void setClient_ts(String client_ts) {
        this.client_ts = client_ts;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_language(String game_language) {
        this.game_language = game_language;
    }

    public void setMax_req_time(int max_req_time) {
        this.max_req_time = max_req_time;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    /**
     * The counter setters are what reportHeartBeat calls on each heartbeat; each value replaces
     * the previous one rather than adding to it.
     */
    public void setRecords(int records) {
        this.records = records;
    }

    /**
     * Filled from Wakanda report data on each heartbeat, overwriting any value a caller set.
     */
    public void setReport_ip(String report_ip) {
        this.report_ip = report_ip;
    }

    public void setRequest_fail(int request_fail) {
        this.request_fail = request_fail;
    }

    public void setRequest_succ(int request_succ) {
        this.request_succ = request_succ;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    /**
     * The plugin casts its source value to int before calling this.
     */
    public void setTotalbytes(int totalbytes) {
        this.totalbytes = totalbytes;
    }

    /**
     * Identity setters like this one are never touched by reportHeartBeat, so values set before
     * setHeartBeatEntity persist across every heartbeat.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
