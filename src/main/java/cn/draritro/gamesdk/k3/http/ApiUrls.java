/*
 * Holds the SDK's server addresses as mutable static strings and builds every endpoint URL from
 * them. Host.ipModel selects both the domain-config file and the base server. initApiUrls then
 * appends an action query to baseUrl for each endpoint. initBaseUrl must run before initApiUrls,
 * because the endpoint strings are built once by concatenation and do not follow later changes to
 * baseUrl.
 */
package cn.draritro.gamesdk.k3.http;

import cn.draritro.gamesdk.base.util.Host;

public class ApiUrls {
	/**
	 * 服务器地址
	 */
	public static String baseUrl = "";
	/**
	 * https
	 */
	public static String httpsKapiUrl = "https://api.example";
	/**
	 * http
	 */
	public static String httpKapiUrl = "http://api.example";
	/**
	 * 测试服
	 */
	public static String httpDemoUrl = "http://demo-api.example:82";

	/**
	 * Base for ipModel 4, the only mode whose base server and config file both use the partner
	 * hosts.
	 */
	public static String httpsPartnerUrl = "https://api-partner.example";
	/**
	 * 正式服版本信息
	 */
	public static String versionConfigUrl = "http://files.example/sdk/ptatupdate.json";

	/**
	 * 域名配置
	 */
	public static String domainConfigUrl;

	/**
	 * WAP充值
	 */
	public static String wapPayUrl;

	/**
	 * 注册
	 */
	public static String registerUrl;

	/**
	 * 注册图形验证
	 */
	public static String imgVerifyUrl;

	/**
	 * 登录
	 */
	public static String loginUrl;

	/**
	 * 短信验证
	 */
	public static String sendCodeUrl;

	/**
	 * 绑定手机号
	 */
	public static String bindPhoneUrl;

	/**
	 * 修改密码
	 */
	public static String passwordUrl;

	/**
	 * 充值限制
	 */
	public static String chargeLimitUrl;

	/**
	 * 用户信息
	 */
	public static String userInfoUrl;

	/**
	 * 更改用户信息
	 */
	public static String updateInfoUrl;

	/**
	 * 分区配置
	 */
	public static String cfgZoneUrl;

	/**
	 * 获取职业列表
	 */
	public static String cfgOccupationUrl;

	/**
	 * 充值限制配置
	 */
	public static String cfgChargeLimitUrl;

	/**
	 * 登录设备
	 */
	public static String loginDeviceUrl;

	/**
	 * 实名制
	 */
	public static String realNameUrl;

	/**
	 * 是否已注册用户
	 */
	public static String isRegUserUrl;

	/**
	 * 支付宝
	 */
	public static String alipayUrl;

	/**
	 * 微信
	 */
	public static String wechatUrl;

	/**
	 * 银联
	 */
	public static String chinapayUrl;

	/**
	 * Each ipModel from 1 to 5 picks a config file URL; any other value leaves domainConfigUrl as
	 * it was, which is null unless assigned elsewhere.
	 */
	public static void initDomainConfigUrl() {
		switch (Host.ipModel) {
		case 1:
			domainConfigUrl = "http://files.example/sdk/dsdomain.demo.json";
			break;
		case 2:
			domainConfigUrl = "http://files.example/sdk/dsdomain.test.json";
			break;
		case 3:
			domainConfigUrl = "https://files.example/sdk/dsdomain.json";
			break;
		case 4:
			domainConfigUrl = "https://files-partner.example/sdk/mdsdomain.json";
			break;
		case 5:
			domainConfigUrl = "http://files.example/sdk/dsdomain.sdk4.json";
			break;
		}
	}

	/**
	 * Modes 2 and 5 share the plain-http server, and mode 3 uses the https variant. A value
	 * outside 1 to 5 leaves baseUrl at its current value, "" at first, so endpoints become bare
	 * relative strings such as "/?ac=login&ct=KKK".
	 */
	public static void initBaseUrl() {
		switch (Host.ipModel) {
		case 1:
			baseUrl = httpDemoUrl;
			break;
		case 2:
		case 5:
			baseUrl = httpKapiUrl;
			break;
		case 3:
			baseUrl = httpsKapiUrl;
			break;
		case 4:
			baseUrl = httpsPartnerUrl;
			break;
		}
	}

	public static void initApiUrls() {
		wapPayUrl = baseUrl + "/?ac=wap&ct=Kpay";
		registerUrl = baseUrl + "/?ac=register&ct=KKK";
		imgVerifyUrl = baseUrl + "/?ac=imgVerify&ct=KKK";
		loginUrl = baseUrl + "/?ac=login&ct=KKK";
		sendCodeUrl = baseUrl + "/?ac=sendCode&ct=KKK";
		bindPhoneUrl = baseUrl + "/?ac=bindPhone&ct=KKK";
		passwordUrl = baseUrl + "/?ac=password&ct=KKK";
		chargeLimitUrl = baseUrl + "/?ac=chargeLimit&ct=KKK";
		userInfoUrl = baseUrl + "/?ac=userInfo&ct=KKK";
		updateInfoUrl = baseUrl + "/?ac=updateInfo&ct=KKK";
		cfgZoneUrl = baseUrl + "/?ac=cfgZone&ct=KKK";
		cfgOccupationUrl = baseUrl + "/?ac=cfgOccupation&ct=KKK";
		cfgChargeLimitUrl = baseUrl + "/?ac=cfgChargeLimit&ct=KKK";
		loginDeviceUrl = baseUrl + "/?ac=loginDevice&ct=KKK";
		realNameUrl = baseUrl + "/?ac=realName&ct=KKK";
		isRegUserUrl = baseUrl + "/?ct=KKK&ac=isRegUser";
		alipayUrl = baseUrl + "/?ac=alipay&ct=Kpay";
		wechatUrl = baseUrl + "/?ac=wechat&ct=Kpay";
		chinapayUrl = baseUrl + "/?ac=chinapay&ct=Kpay";
	}

}
