/*
 * Holds the parsed parts of the union object, filled field by field by InitBean.parse; a field
 * stays null when its key is absent or its parser returned null.
 */
package cn.draritro.gamesdk.fuse.init.bean;

/**
 * 初始化返回的“union”字段
 */
public class InitFuse {

	public InitNotice initNotice;


	public InitRoleNotice initRoleNotice;

	public InitLoginNotice initLoginNotice;

	/**
	 * InitUpdate.parse returns null when is_update is 0, so a null here also covers the case where
	 * no update is required.
	 */
	public InitUpdate initUpdate;

	public InitH5Sdk initH5Sdk;

	public InitQQGroup initQqGroup;

	public InitAd initAd;

	public LoginAD loginAd;

	public InitMajia initMajia;

	public InitTFMediaSdk initTfMediaSdk;

	public InitLogReport initLogReport;

	public String tkid;

	public InitPrivacyNotice initPrivacyNotice;

	@Override
	public String toString() {
		return "InitFuse{" +
				"init_notice=" + initNotice +
				", init_role_notice=" + initRoleNotice +
				", init_login_notice=" + initLoginNotice +
				", init_update=" + initUpdate +
				", init_h5_sdk=" + initH5Sdk +
				", init_qq_group=" + initQqGroup +
				", init_ad=" + initAd +
				", login_ad=" + loginAd +
				", init_majia=" + initMajia +
				", init_tf_media_sdk=" + initTfMediaSdk +
				", init_log_report=" + initLogReport +
				", tkid='" + tkid + '\'' +
				", init_privacy_notice=" + initPrivacyNotice +
				'}';
	}
}
