package cn.draritro.apm.jarvis.log;

/**
 * A sink that JLog hands each line to.
 */
public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    /**
     * Called when the sink is no longer used, to release what it holds.
     */
    void destory();
}
