package cn.draritro.apm.hulk.rsa;

public abstract class RsaCommon {
    private static volatile boolean jceLoaded;

    static {
        synchronized (RsaCommon.class) {
            if (!jceLoaded) {
                jceLoaded = true;
            }

        }
    }

}
