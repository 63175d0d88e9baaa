/*
 * Turns strings into uppercase hex ciphertext and back, using the "AES" cipher transformation with
 * a key built from the raw bytes of a key string. getEncString takes the string's bytes, encrypts
 * them and hex-encodes the result. getDesString reverses this: it hex-decodes, decrypts and builds
 * a string. Both public methods return null for null or empty input and for any exception, which
 * is printed rather than thrown. The methods keep no state, so any instance gives the same
 * results.
 */
package cn.draritro.tools;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final String KEY = "AES_KEY_16_CHARS";

    private static final String AES = "AES";
    private static final String TAG = "AesUtil";


    /**
     * 将二进制转换成16进制
     */
    private String byte2hex(byte[] buf) {
        String strhex = "";
        for (int n = 0; n < buf.length; n++) {
            // Masking with 0xFF maps a negative byte into 0..255 before conversion; for example,
            // byte -1 becomes 255 and then "ff".
            String stmp = (Integer.toHexString(buf[n] & 0xFF));
            // A single digit is left-padded, so 10 gives "a" and then "0a", which keeps two
            // characters per byte and makes the output twice the input length.
            strhex += (stmp.length() == 1) ? "0" + stmp : stmp;
        }
        // The output uses A-F; hex2byte still reads it because Integer.parseInt with radix 16
        // accepts either case.
        return strhex.toUpperCase();
    }

    /**
     * 解密
     *
     * @param src 数据源
     * @param key 密钥
     * @return 返回解密后的原始数据
     * @throws java.security.InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    private byte[] decrypt(byte[] src, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // With no mode or padding named, the provider's defaults for "AES" apply, so encrypt and
        // decrypt must run on the same provider.
        Cipher cipher = Cipher.getInstance(AES);
        // The key string's bytes come from the platform default charset, and their count must be
        // 16, 24 or 32, or init throws InvalidKeyException.
        Key securekey = new SecretKeySpec(key.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        return cipher.doFinal(src);
    }

    /**
     * 加密
     *
     * @param src 数据源
     * @param key 密钥
     * @return 返回加密后的数据
     * @throws InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    private byte[] encrypt(byte[] src, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(AES);
        Key securekey = new SecretKeySpec(key.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        return cipher.doFinal(src);
    }

    /**
     * 16进制 转换 二进制
     */
    private byte[] hex2byte(byte[] data) {
        // Odd-length input cannot form whole byte pairs and is rejected; getDesString catches this
        // and returns null.
        if ((data.length % 2) != 0) {
            throw new IllegalArgumentException("非法数据异常!");
        }
        byte[] r = new byte[data.length / 2];
        for (int i = 0; i < data.length; i += 2) {
            // Each pair of characters becomes one byte; for example, "FF" parses to 255, which the
            // cast stores as -1. A non-hex character throws NumberFormatException.
            String _byte = new String(data, i, 2);
            int _d = Integer.parseInt(_byte, 16);
            r[i / 2] = (byte) _d;
        }
        return r;
    }

    /**
     * 为了便于解密数据而进行的解密操作
     */
    public String getDesString(String data, String key) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // A wrong key, bad length or bad padding makes decrypt throw, and the catch below
                // turns that into null.
                byte[] old = decrypt(hex2byte(data.getBytes()), key);
                return new String(old);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 为了便于上传数据而进行的加密操作
     */
    public String getEncString(String data, String key) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Uses the same default charset as the String constructor in getDesString, so
                // decrypting with the same key gives back the original text.
                byte[] old = data.getBytes();
                byte[] newData = encrypt(old, key);
                String strHex = byte2hex(newData);
                return strHex;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
