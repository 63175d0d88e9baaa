/*
 * Receives the enable.report flag from Guard.obtainAPMOptions, or failure() when it is absent.
 */
package cn.draritro.apm.wakanda.guard.imps;

public interface IOptionsCallback {
    void success(boolean enableReport);

    void failure();
}
