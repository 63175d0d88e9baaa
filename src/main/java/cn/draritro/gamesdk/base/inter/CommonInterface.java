package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.entity.SdkLoginInfo;

/**
 * One channel's SDK as the fuse manager drives it.
 */
public interface CommonInterface {
    /**
     * The channel reports its results through implCallback; login, charge and the rest take no
     * callback of their own.
     */
    void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback implCallback);

    void login(Activity activity, SdkLoginInfo loginInfo);

    void reLogin(Activity activity, SdkLoginInfo loginInfo);

    void charge(Activity activity, KKKGameChargeInfo chargeInfo);

    boolean showExitView(Activity activity);

    boolean hasExitView();

    boolean getAdult(Activity activity);

    void setDebug(boolean debug);

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean isShow);

    void roleLogin(Activity activity, KKKGameRoleData roleData);

    void roleCreate(Activity activity, KKKGameRoleData roleData);

    void roleLevelUpdate(Activity activity, KKKGameRoleData roleData);

    String getUserId();

    String getChannelVersion();

    String getChannelName();

    /**
     * onDestroy is here, while the other lifecycle calls reach a channel through IActivityCycle.
     */
    void onDestroy(Activity activity);
}
