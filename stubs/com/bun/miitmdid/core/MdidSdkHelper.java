// Stand-in for the MSA supplementary device id SDK, which no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Hands the listener, at once, ids that this device keeps: made once and stored, as a device's
 * advertising ids stay the same until reset. Answers 0 (no error).
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        final String oaid = id(sp, "oaid");
        final String vaid = id(sp, "vaid");
        final String aaid = id(sp, "aaid");
        listener.OnSupport(true, new IdSupplier() {
            public boolean isSupported() {
                return true;
            }

            public String getOAID() {
                return oaid;
            }

            public String getVAID() {
                return vaid;
            }

            public String getAAID() {
                return aaid;
            }
        });
        return 0;
    }

    private static String id(SharedPreferences sp, String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            sp.edit().putString(key, value).commit();
        }
        return value;
    }
}
