package cn.draritro.gamesdk.k3;

import cn.draritro.gamesdk.k3.entity.Session;

/**
 * The k3 login state: the session being edited, the logged-in user, and 0 while nobody is logged in.
 */
public class K3SdkState {
    /**
     * Starts as an empty session, so unlike loginUser it is never null at start.
     */
    public static Session session = new Session();
    public static Session loginUser;
    /**
     * 0 while nobody is logged in.
     */
    public static int loginState = 0;
}
