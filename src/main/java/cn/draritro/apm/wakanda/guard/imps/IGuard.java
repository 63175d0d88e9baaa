/*
 * Contract for a holder of an Adapter and an IGuardCallback, with onDestory for release.
 */
package cn.draritro.apm.wakanda.guard.imps;

import cn.draritro.apm.wakanda.guard.Adapter;

public interface IGuard {

    Adapter getAdapter();

    IGuardCallback getCallback();

    void onDestory();

    void setAdapter(Adapter adapter);

    void setCallback(IGuardCallback callback);
}
