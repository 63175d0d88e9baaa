// Stand-in for VirtualAPK, which no registry serves.
package com.didi.virtualapk.internal;

public class LoadedPlugin {
}
