/*
 * Turns a Base64 X.509 string into a PublicKey through the RSA KeyFactory, decoding with Android's
 * Base64 and DEFAULT flags.
 */
package cn.draritro.apm.hulk.rsa;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public abstract class RsaCommon {
    private static volatile boolean jceLoaded;

    static {
        // Runs once, when the class loads, and only sets jceLoaded.
        synchronized (RsaCommon.class) {
            if (!jceLoaded) {
                jceLoaded = true;
            }

        }
    }

    /** The Base64 X.509 public key both directions use. */
    static PublicKey publicKey(String publicKeyBase64) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
        } catch (GeneralSecurityException e) {
            // Key errors become an unchecked exception with the cause kept.
            throw new IllegalArgumentException(e);
        }
    }
}
