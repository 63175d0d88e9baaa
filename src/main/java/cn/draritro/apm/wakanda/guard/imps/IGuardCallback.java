/*
 * Receives Guard.obtain results: code 0 with the domain lists, 1 on exceptions, and -1 on network
 * failure.
 */
package cn.draritro.apm.wakanda.guard.imps;

import java.util.List;

public interface IGuardCallback {

    void onException(int position, String message);

    void onFailure(int errorCode, String message);

    void onSuccess(int position, List<String> domains, List<String> ip2area);
}
