// Stand-in for the Ali number-auth SDK, which no registry serves.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
