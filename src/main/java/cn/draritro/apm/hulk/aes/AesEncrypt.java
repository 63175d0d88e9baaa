package cn.draritro.apm.hulk.aes;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-byte key; the IV is {@link AesCommon#generateIV} of the key.
 */
public class AesEncrypt {
    private final byte[] key;

    public AesEncrypt(byte[] key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] data, int offset, int len) throws IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            // A missing transformation is a setup error, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The IV depends only on the key, so the same input with the same key always gives the
        // same output.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(AesCommon.generateIV(key)));
        // Padding always adds bytes up to the next multiple of 16: 20 bytes give 32, and 16 bytes
        // also give 32.
        return cipher.doFinal(data, offset, len);
    }
}
