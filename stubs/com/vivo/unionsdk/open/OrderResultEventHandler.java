// Stand-in for the vivo union SDK, which no registry serves: plain; login signs in this device's
// vivo account, pay answers failed (unpaid), exit confirms.
package com.vivo.unionsdk.open;

public interface OrderResultEventHandler {
    void process(OrderResultInfo info);
}
