/*
 * Encrypts text to an uppercase hex string and decrypts such hex strings back to text with the AES
 * cipher, using the bytes of a caller-given string as the key. The public methods chain the
 * private helpers: getEncString runs encrypt then byte2hex, and getDesString runs hex2byte then
 * decrypt. Both return null instead of throwing.
 */
package cn.draritro.gamesdk.k3.util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static final String KEY = "YOUR_AES_KEY_HERE";

    /**
     * Renders each byte as exactly two hex digits. Masking with 0xFF drops the sign extension, so
     * byte -1 gives ff, while byte 10 gives a, which is padded to 0a before the final uppercasing
     * to 0A.
     */
    private String byte2hex(byte[] data) {
        String s = "";
        String stmp = "";
        for (int n = 0; n < data.length; n++) {
            stmp = (Integer.toHexString(data[n] & 0xFF));
            s += stmp.length() == 1 ? ("0" + stmp) : stmp;
        }
        return s.toUpperCase();
    }

    private static final String AES = "AES";

    /**
     * AES解密
     */
    private byte[] decrypt(byte[] content, String password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(AES);
        // The key is the password's bytes in the platform default charset. AES accepts only 16, 24
        // or 32 key bytes; any other length makes init throw InvalidKeyException, which the public
        // callers turn into null.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), AES);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(content);
    }

    /**
     * AES加密
     */
    private byte[] encrypt(byte[] content, String password) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(AES);
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), AES);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(content);
    }

    /**
     * Reads ASCII hex digits, two per output byte, so 0A1F becomes {0x0A, 0x1F}. An odd length or
     * a non-hex pair throws, and getDesString catches that.
     */
    private byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException("非法数据异常!");
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    /**
     * Returns null for null or empty content and for any failure, such as bad hex, a wrong key
     * length or bad padding, after printing the stack trace.
     */
    public String getDesString(String content, String desKey) {
        if (!TextUtils.isEmpty(content)) {
            try {
                byte[] hex2byte = hex2byte(content.getBytes());
                byte[] decrypt = decrypt(hex2byte, desKey);
                return new String(decrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getEncString(String content, String desKey) {
        if (!TextUtils.isEmpty(content)) {
            try {
                byte[] encrypt = encrypt(content.getBytes(), desKey);
                return byte2hex(encrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
