package cn.draritro.gamesdk.base.entity;

/**
 * One answer of the SDK's server: its code (0 is success), message and data text.
 */
public class ResultInfo {
    public int code;
    public String msg;
    /**
     * data is kept as text; any parsing is left to the caller.
     */
    public String data;

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
