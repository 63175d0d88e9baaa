package cn.draritro.gamesdk.base.inter;

/**
 * The game's callbacks for each SDK flow; code 0 is success.
 */
public interface KKKGameCallBack {
    void initOnFinish(int code, String msg);

    void loginOnFinish(int code, String msg);

    void reloginOnFinish(int code, String msg);

    void logoutOnFinish(int code, String msg);

    void chargeOnFinish(int code, String msg);

    void exitViewOnFinish(int code, String msg);

    /**
     * This one has no code; the function's name and its result text come back instead.
     */
    void extendFunctionOnFinish(String functionName, String result);
}
