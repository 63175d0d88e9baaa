/*
 * Holds one report record for a measured request, ping, payment or login event: game and role
 * identity, request and response details, DNS results, ping delays and payment fields. Setters
 * return this, so a record can be built in one chain and handed to NetWorkNatPluginSDK's
 * logApiInfo, logEvent or logPing. Those convert it with the inherited entityParamToJSONObject and
 * insert the JSON together with getPn. Nothing here validates or derives values; each setter
 * stores exactly what it receives, and fields never set keep their defaults.
 */
package cn.draritro.apm.networknat;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.draritro.apm.vision.BaseEntity;

public class NetEntity extends BaseEntity {
    //	网络请求类型
    private String pn;
    //	被测用户 ID
    private String user_id;
    //	游戏分区分服 ID
    private String server_id;
    //	游戏分区分服名称
    private String server_name;
    //	游戏角色 ID
    private String role_id;
    //	游戏角色名称
    private String role_name;
    //	游戏角色等级
    private int role_level = 0;
    //	游戏项目 ID
    private String game_id = "";
    //	被测游戏所在平台的系统 ID
    private String platform_id = "";
    //	使用语言
    private String game_language;
    //	渠道信息	分包用 ID(13 位数字)，统计联运数据用(渠道名称)，统计联运用户转化率(标识)
    private String advertising_id;
    //	上报 SDK 版本
    private String sdk_version;
    /**
     * Like req_time and resp_time, a plain String whose format the caller picks; no clock is read
     * here.
     */
    private String client_ts;

    //	游戏 SDK 初始化耗时，单位毫秒
    private String game_init_spent;
    //	支付订单号
    private String order_id;
    //	支付金额
    private String amount;
    //	支付币种
    private String amount_type;
    //	游戏商品 ID
    private String cp_product_id;
    //	游戏商品名称
    private String product_name;
    //	支付商支付类型编号，传入支付商支付类型编号
    private String pay_type;
    //	支付商支付异步请求游戏的 URL
    private String notify_url;
    //	支付或者登录完成后 SDK 接收到的信息，应该是支付 ID、登录用户名、sessionID，具体请根据接入情况填写
    private String callback_info;
    //	游戏 SDK 回调结果，回传上报数据中参数内容
    private String sdk_callback_info;
    //	游戏 SDK 回调异常的原因，回传上报数据中参数内容
    private String sdk_callback_error;
    //	支付完成且无异常，标识
    private String ac;
    //	支付完成且无异常，ct
    private String ct;

    //	请求结果，成功：=0，失败：!=0，内部定义 功能失败：>0x10000 网络请求失败：<0x10000
    private String msg;
    //	请求的源IP，如果是 IPv4
    private String req_ip4;
    //	请求的源IP，如果是 IPv6
    private String req_ip6;
    //	请求域名，ping 请求不需要上传
    private String req_domain;
    //	DNS 解析的域名
    private String domain_name;
    //	DNS 解析是否成功，1 为成功，0 为失败
    private int dns_resolved = 0;
    //	解析出的 IPv4 地址
    private String domain_ip4;
    //	解析出的 IPv6 地址
    private String domain_ip6;
    //	请求到被测系统的耗时，单位毫秒，ping 请求使用
    private double avg_delay = 0;
    //	请求到被测系统时延最大值，单位毫秒，ping 请求使用
    private double max_delay = 0;
    //	请求到被测系统时延最小值，单位毫秒，ping 请求使用
    private double min_delay = 0;
    //	丢包率，ping 请求使用
    private int loss_percent = 0;
    //	traceroute 返回的数据包的整理
    private String tr_info;
    //	游戏余额
    private String balance;
    //	请求URL，ping 请求不需要上传
    private String req_url;
    //	请求数据，ping 请求不需要上传
    private String req_data;
    //	请求时间，需要支持微妙
    private String req_time;
    //	结果时间，需要支持微妙
    private String resp_time;
    //	数据长度
    private int resp_data_len = 0;
    //	返回数据，ping 请求不需要上传
    private String resp_data;

    /**
     * Starts as "", like game_id and platform_id; every other String field starts as null, and the
     * numeric fields start at 0.
     */
    private String package_id = "";

    /**
     * The Context goes straight to BaseEntity; no field is filled from it here.
     */
    public NetEntity(@NonNull Context context) {
        super(context);
    }

    //	上报 SDK 版本
    public String getSdk_version() {
        return sdk_version;
    }

    //	请求结果，成功：=0，失败：!=0，内部定义 功能失败：>0x10000 网络请求失败：<0x10000
    public String getMsg() {
        // Returns null until setMsg is called, since msg has no default.
        return msg;
    }

    //	请求的源IP，如果是 IPv4
    public String getReq_ip4() {
        return req_ip4;
    }

    //	请求的源IP，如果是 IPv6
    public String getReq_ip6() {
        return req_ip6;
    }

    //	请求域名，ping 请求不需要上传
    public String getReq_domain() {
        return req_domain;
    }

    //	DNS 解析的域名
    public String getDomain_name() {
        return domain_name;
    }

    //	DNS 解析是否成功，1 为成功，0 为失败
    public int getDns_resolved() {
        // Always 0 or 1: the default is 0 and the only setter turns its boolean into 1 or 0.
        return dns_resolved;
    }

    //	解析出的 IPv4 地址
    public String getDomain_ip4() {
        return domain_ip4;
    }

    //	解析出的 IPv6 地址
    public String getDomain_ip6() {
        return domain_ip6;
    }

    //	请求到被测系统的耗时，单位毫秒，ping 请求使用
    public double getAvg_delay() {
        // Delays are doubles, so sub-millisecond ping times keep their fraction; all three stay 0
        // unless set.
        return avg_delay;
    }

    //	请求到被测系统时延最大值，单位毫秒，ping 请求使用
    public double getMax_delay() {
        return max_delay;
    }

    //	请求到被测系统时延最小值，单位毫秒，ping 请求使用
    public double getMin_delay() {
        return min_delay;
    }

    //	丢包率，ping 请求使用
    public int getLoss_percent() {
        // A whole-number percentage; a fractional loss rate must be rounded by the caller before
        // setLoss_percent.
        return loss_percent;
    }

    //	traceroute 返回的数据包的整理
    public String getTr_info() {
        return tr_info;
    }

    //	游戏余额
    public String getBalance() {
        return balance;
    }

    //	请求URL，ping 请求不需要上传
    public String getReq_url() {
        return req_url;
    }

    //	请求数据，ping 请求不需要上传
    public String getReq_data() {
        return req_data;
    }

    //	请求时间，需要支持微妙
    public String getReq_time() {
        return req_time;
    }

    //	结果时间，需要支持微妙
    public String getResp_time() {
        return resp_time;
    }

    //	数据长度
    public int getResp_data_len() {
        return resp_data_len;
    }

    /**
     * Held as a String, so the caller formats the duration; null unless setGame_init_spent is
     * called.
     */
    public String getGame_init_spent() {
        return game_init_spent;
    }

    //	返回数据，ping 请求不需要上传
    public String getResp_data() {
        return resp_data;
    }

    //	网络请求类型
    public String getPn() {
        // NetWorkNatPluginSDK passes this value as the second argument to table.insert in all
        // three log methods.
        return pn;
    }

    //	被测用户 ID
    public String getUser_id() {
        return user_id;
    }

    //	游戏分区分服 ID
    public String getServer_id() {
        return server_id;
    }

    //	游戏分区分服名称
    public String getServer_name() {
        return server_name;
    }

    //	游戏角色 ID
    public String getRole_id() {
        return role_id;
    }

    //	游戏角色名称
    public String getRole_name() {
        return role_name;
    }

    //	游戏角色等级
    public int getRole_level() {
        return role_level;
    }

    //	游戏项目 ID
    public String getGame_id() {
        return game_id;
    }

    //	被测游戏所在平台的系统 ID
    public String getPlatform_id() {
        return platform_id;
    }

    //	使用语言
    public String getGame_language() {
        return game_language;
    }

    //	渠道信息	分包用 ID(13 位数字)，统计联运数据用(渠道名称)，统计联运用户转化率(标识)
    public String getAdvertising_id() {
        return advertising_id;
    }

    public String getClient_ts() {
        return client_ts;
    }

    //	支付订单号
    public String getOrder_id() {
        // Returns null for any record whose payment fields were never set.
        return order_id;
    }

    //	支付金额
    public String getAmount() {
        return amount;
    }

    //	支付币种
    public String getAmount_type() {
        return amount_type;
    }

    //	游戏商品 ID
    public String getCp_product_id() {
        return cp_product_id;
    }

    //	游戏商品名称
    public String getProduct_name() {
        return product_name;
    }

    //	支付商支付类型编号，传入支付商支付类型编号
    public String getPay_type() {
        return pay_type;
    }

    //	支付商支付异步请求游戏的 URL
    public String getNotify_url() {
        return notify_url;
    }

    //	支付或者登录完成后 SDK 接收到的信息，应该是支付 ID、登录用户名、sessionID，具体请根据接入情况填写
    public String getCallback_info() {
        return callback_info;
    }

    //	游戏 SDK 回调结果，回传上报数据中参数内容
    public String getSdk_callback_info() {
        return sdk_callback_info;
    }

    //	游戏 SDK 回调异常的原因，回传上报数据中参数内容
    public String getSdk_callback_error() {
        return sdk_callback_error;
    }

    //	支付完成且无异常，标识
    public String getAc() {
        return ac;
    }

    //	支付完成且无异常，ct
    public String getCt() {
        return ct;
    }

    //	请求域名，ping 请求不需要上传
    public NetEntity setReq_domain(String req_domain) {
        this.req_domain = req_domain;
        // Returning this lets calls chain, e.g. new
        // NetEntity(ctx).setReq_domain(d).setDomain_name(d).setDns_resolved(true).
        return this;
    }

    //	DNS 解析的域名
    public NetEntity setDomain_name(String domain_name) {
        this.domain_name = domain_name;
        return this;
    }

    //	DNS 解析是否成功，1 为成功，0 为失败
    public NetEntity setDns_resolved(boolean dns_resolved) {
        // true stores 1 and false stores 0, e.g. setDns_resolved(false).getDns_resolved() returns
        // 0.
        this.dns_resolved = dns_resolved ? 1 : 0;
        return this;
    }

    //	解析出的 IPv4 地址
    public NetEntity setDomain_ip4(String domain_ip4) {
        this.domain_ip4 = domain_ip4;
        return this;
    }

    //	解析出的 IPv6 地址
    public NetEntity setDomain_ip6(String domain_ip6) {
        // Each address family has its own field and stays null until set.
        this.domain_ip6 = domain_ip6;
        return this;
    }

    /**
     * Accepts any String, including null or a non-numeric value, without checking.
     */
    public NetEntity setGame_init_spent(String game_init_spent) {
        this.game_init_spent = game_init_spent;
        return this;
    }

    //	请求到被测系统的耗时，单位毫秒，ping 请求使用
    public NetEntity setAvg_delay(double avg_delay) {
        this.avg_delay = avg_delay;
        return this;
    }

    //	请求到被测系统时延最大值，单位毫秒，ping 请求使用
    public NetEntity setMax_delay(double max_delay) {
        this.max_delay = max_delay;
        return this;
    }

    //	请求到被测系统时延最小值，单位毫秒，ping 请求使用
    public NetEntity setMin_delay(double min_delay) {
        // No ordering between min, avg and max is enforced; each setter stores only its own value.
        this.min_delay = min_delay;
        return this;
    }

    //	丢包率，ping 请求使用
    public NetEntity setLoss_percent(int loss_percent) {
        this.loss_percent = loss_percent;
        return this;
    }

    //	traceroute 返回的数据包的整理
    public NetEntity setTr_info(String tr_info) {
        // Traceroute output is kept as one String; any structure inside it is the caller's choice.
        this.tr_info = tr_info;
        return this;
    }

    /**
     * Balance is text, so currency formatting and precision are up to the caller.
     */
    public NetEntity setBalance(String balance) {
        this.balance = balance;
        return this;
    }


    //	请求URL，ping 请求不需要上传
    public NetEntity setReq_url(String req_url) {
        // Stored verbatim with no length limit or encoding.
        this.req_url = req_url;
        return this;
    }

    //	请求数据，ping 请求不需要上传
    public NetEntity setReq_data(String req_data) {
        this.req_data = req_data;
        return this;
    }

    //	请求时间，需要支持微妙
    public NetEntity setReq_time(String req_time) {
        this.req_time = req_time;
        return this;
    }

    //	结果时间，需要支持微妙
    public NetEntity setResp_time(String resp_time) {
        this.resp_time = resp_time;
        return this;
    }

    //	数据长度
    public NetEntity setResp_data_len(int resp_data_len) {
        // Any int is accepted, including negatives, and it is not compared with resp_data's
        // length.
        this.resp_data_len = resp_data_len;
        return this;
    }

    //	返回数据，ping 请求不需要上传
    public NetEntity setResp_data(String resp_data) {
        this.resp_data = resp_data;
        return this;
    }

    /**
     * Overwrites any earlier pn; the last call before logging decides the value used.
     */
    public NetEntity setPn(String pn) {
        this.pn = pn;
        return this;
    }

    /**
     * Identity fields belong to this record only; nothing carries them over, so each new NetEntity
     * needs them set again.
     */
    public NetEntity setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public NetEntity setServer_id(String server_id) {
        this.server_id = server_id;
        return this;
    }

    public NetEntity setServer_name(String server_name) {
        this.server_name = server_name;
        return this;
    }

    public NetEntity setRole_id(String role_id) {
        this.role_id = role_id;
        return this;
    }

    public NetEntity setRole_name(String role_name) {
        this.role_name = role_name;
        return this;
    }

    /**
     * Any int is stored, including negatives; role_level stays 0 when never set.
     */
    public NetEntity setRole_level(int role_level) {
        this.role_level = role_level;
        return this;
    }

    public NetEntity setGame_id(String game_id) {
        this.game_id = game_id;
        return this;
    }

    public NetEntity setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
        return this;
    }

    public NetEntity setGame_language(String game_language) {
        this.game_language = game_language;
        return this;
    }

    public NetEntity setAdvertising_id(String advertising_id) {
        this.advertising_id = advertising_id;
        return this;
    }

    //	请求结果，成功：=0，失败：!=0，内部定义 功能失败：>0x10000 网络请求失败：<0x10000
    public NetEntity setMsg(String msg) {
        // Takes the code as a String, so a numeric code such as 0x10001 must be converted first,
        // e.g. String.valueOf(65537).
        this.msg = msg;
        return this;
    }

    //	请求的源IP，如果是 IPv4
    public NetEntity setReq_ip4(String req_ip4) {
        // Setting one address family does not clear the other, so both can be filled on the same
        // record.
        this.req_ip4 = req_ip4;
        return this;
    }

    //	请求的源IP，如果是 IPv6
    public NetEntity setReq_ip6(String req_ip6) {
        this.req_ip6 = req_ip6;
        return this;
    }

    //	上报 SDK 版本
    public NetEntity setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
        return this;
    }

    public NetEntity setClient_ts(String client_ts) {
        this.client_ts = client_ts;
        return this;
    }

    //	支付订单号
    public NetEntity setOrder_id(String order_id) {
        // The payment setters that follow are independent of the network fields; a record that is
        // not a payment can leave them all null.
        this.order_id = order_id;
        return this;
    }

    //	支付金额
    public NetEntity setAmount(String amount) {
        // Amount is text, so decimals stay exactly as written, e.g. "6.00" stays "6.00".
        this.amount = amount;
        return this;
    }

    //	支付币种
    public NetEntity setAmount_type(String amount_type) {
        this.amount_type = amount_type;
        return this;
    }

    //	游戏商品 ID
    public NetEntity setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
        return this;
    }

    //	游戏商品名称
    public NetEntity setProduct_name(String product_name) {
        this.product_name = product_name;
        return this;
    }

    //	支付商支付类型编号，传入支付商支付类型编号
    public NetEntity setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    //	支付商支付异步请求游戏的 URL
    public NetEntity setNotify_url(String notify_url) {
        this.notify_url = notify_url;
        return this;
    }

    //	支付或者登录完成后 SDK 接收到的信息，应该是支付 ID、登录用户名、sessionID，具体请根据接入情况填写
    public NetEntity setCallback_info(String callback_info) {
        // Accepts any text the integrating SDK supplies; no format is enforced here.
        this.callback_info = callback_info;
        return this;
    }

    //	游戏 SDK 回调结果，回传上报数据中参数内容
    public NetEntity setSdk_callback_info(String sdk_callback_info) {
        this.sdk_callback_info = sdk_callback_info;
        return this;
    }

    //	游戏 SDK 回调异常的原因，回传上报数据中参数内容
    public NetEntity setSdk_callback_error(String sdk_callback_error) {
        // Stored alongside sdk_callback_info; setting one does not clear the other.
        this.sdk_callback_error = sdk_callback_error;
        return this;
    }

    //	支付完成且无异常，标识
    public NetEntity setAc(String ac) {
        this.ac = ac;
        return this;
    }

    //	支付完成且无异常，ct
    public NetEntity setCt(String ct) {
        this.ct = ct;
        return this;
    }


    /**
     * Returns "" rather than null when never set, unlike most getters here.
     */
    public String getPackage_id() {
        return package_id;
    }

    /**
     * null is stored as given, replacing the "" default.
     */
    public NetEntity setPackage_id(String package_id) {
        this.package_id = package_id;
        return this;
    }
}
