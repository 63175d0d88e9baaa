// Stand-in for the Traceless games SDK, which no registry serves: plain; login signs in this
// device's user, pay answers failed (unpaid), exit confirms.
package com.traceless.gamesdk.interfaces;

import android.os.Bundle;

public interface OnSDKEventListener {
    void onEvent(int eventCode, Bundle bundle);
}
