// Stand-in for the MSA supplementary device id SDK, which no registry serves.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /** The real SDK loads its native library here; the stand-in has none to load. */
    public static void InitEntry(Context context) {
    }
}
