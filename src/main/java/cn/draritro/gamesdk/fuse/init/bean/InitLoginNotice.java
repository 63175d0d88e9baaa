package cn.draritro.gamesdk.fuse.init.bean;

//init_login_notice
/**
 * The notice shown at login; it has the fields of the init notice.
 */
public class InitLoginNotice extends InitNotice {

    /**
     * fill() sets the shared notice fields on a new InitLoginNotice; null for empty or unparsable
     * text.
     */
    public static InitLoginNotice parse(String text) {
        return fill(new InitLoginNotice(), text);
    }
}
