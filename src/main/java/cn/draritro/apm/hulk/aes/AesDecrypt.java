package cn.draritro.apm.hulk.aes;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The inverse of {@link AesEncrypt}.
 */
public class AesDecrypt {
    /**
     * The array is kept as given, so changing it later changes the key.
     */
    private final byte[] key;

    public AesDecrypt(byte[] key) {
        this.key = key;
    }

    public byte[] decrypt(byte[] data, int offset, int len) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is derived from the key on each call, the same way AesEncrypt derives it, so both
        // ends agree without sending it.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(AesCommon.generateIV(key)));
        // len must be a multiple of 16, or IllegalBlockSizeException is thrown. A wrong key
        // usually fails with BadPaddingException.
        return cipher.doFinal(data, offset, len);
    }
}
