/*
 * Routes static log calls to every ILog held by one shared instance, prefixing the message with
 * the caller object's simple class name when one is given. init must run first: the logger list
 * starts empty, so until then every call does nothing, and init fills it once with a LogcatLogger
 * when the default logger is on. An exception thrown inside any call is caught and its stack trace
 * printed rather than passed to the caller.
 */
package cn.draritro.apm.jarvis.log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志管理器
 */
public class JLog {

    private static JLog instance = new JLog();
    /**
     * Static and overwritten by each init call, even after the first, while the logger list is
     * built only once.
     */
    private static boolean enabled = true;
    /**
     * Guards the one-time setup in init, so repeated init calls don't add a second LogcatLogger.
     */
    private boolean initialized = false;
    //是否启用默认打印
    private boolean defaultLoggerEnabled = true;
    //存储其他日志打印服务
    private List<ILog> loggers = new ArrayList<>();

    private JLog() {
    }

    public static void d(String tag, String msg) {
        d(null, tag, msg);
    }

    public static void d(Object o, String tag, String msg) {
        try {
            if (enabled) {
                // Every registered logger receives the same line; with an object of class Foo and
                // msg "x" each gets "Foo:x".
                for (ILog log : instance.loggers) {
                    if (o != null) {
                        log.d(tag, o.getClass().getSimpleName() + ":" + msg);
                    } else {
                        log.d(tag, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls destory on every logger but keeps them in the list and leaves initialized true;
     * enabled is not checked.
     */
    public static void destory(){
        try{
            if(instance.loggers != null){
                for(ILog log : instance.loggers){
                    log.destory();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void e(String tag, String msg) {
        e(null, tag, msg);
    }

    public static void e(Object o, String tag, String msg) {
        try {
            if (enabled) {
                for (ILog log : instance.loggers) {
                    if (o != null) {
                        log.e(tag, o.getClass().getSimpleName() + ":" + msg);
                    } else {
                        log.e(tag, msg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forms without a Throwable, o is not null-checked, so o must be non-null; a null o
     * ends in a caught, printed exception and nothing is logged.
     */
    public static void e(Object o, String tag, String msg, Throwable tr) {
        try {
            if (enabled) {
                for (ILog log : instance.loggers) {
                    log.e(tag, o.getClass().getSimpleName() + ":" + msg, tr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null o as well; there is no overload without it.
     */
    public static void i(Object o, String tag, String msg) {
        try {
            if (enabled) {
                for (ILog log : instance.loggers) {
                    log.i(tag, o.getClass().getSimpleName() + ":" + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param enabled 是否启用日志打印
     */
    public static void init(boolean enabled) {
        try{
            JLog.enabled = enabled;
            if (!instance.initialized) {
                instance.loggers.clear();
                if (instance.defaultLoggerEnabled) {
                    instance.loggers.add(new LogcatLogger());
                }
                instance.initialized = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void w(Object o, String tag, String msg) {
        try {
            if (enabled) {
                for (ILog log : instance.loggers) {
                    log.w(tag, o.getClass().getSimpleName() + ":" + msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(Object o, String tag, String msg, Throwable tr) {
        try {
            if (enabled) {
                for (ILog log : instance.loggers) {
                    log.w(tag, o.getClass().getSimpleName() + ":" + msg, tr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
