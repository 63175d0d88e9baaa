/*
 * Receives a finished trace; Traceroute passes errCode 0 on success and -1 on failure, where the
 * result may be null.
 */
package cn.draritro.apm.networknat.traceroute;

public interface TracerouteCallBack {

    void onFinished(TracerouteResult result, int errCode);
}
