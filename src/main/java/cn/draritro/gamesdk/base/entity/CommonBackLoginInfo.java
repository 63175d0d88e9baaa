package cn.draritro.gamesdk.base.entity;

/**
 * The logged-in user as the SDK's server confirmed it.
 */
public class CommonBackLoginInfo {
    private static CommonBackLoginInfo instance;
    public String userId;
    public String phone;
    public int is_realname;
    public String guid;

    /**
     * One instance for the whole process, made on the first call; synchronized so two threads
     * never make two.
     */
    public static synchronized CommonBackLoginInfo getInstance() {
        if (instance == null) {
            instance = new CommonBackLoginInfo();
        }
        return instance;
    }
}
