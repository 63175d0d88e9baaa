package cn.draritro.tools.encryption;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding. The "ForSpilt" forms work block by block, so data of any length fits.
 */
public class RSAUtils {
    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey loadPublicKey(String publicKeyBase64) throws Exception {
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKeyBase64)));
    }

    /**
     * A PKCS#8 key, PEM text with or without its header lines; null when it does not parse.
     */
    public static PrivateKey loadPrivateKey(String privateKeyPem) {
        try {
            String base64 = privateKeyPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decode(base64)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, publicKey(publicKey), data);
    }

    public static byte[] decryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, publicKey(publicKey), data);
    }

    public static byte[] encryptByPublicKeyForSpilt(byte[] data, byte[] publicKey) throws Exception {
        PublicKey key = publicKey(publicKey);
        return cryptInBlocks(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - 11);
    }

    public static byte[] decryptByPrivateKeyForSpilt(byte[] data, byte[] privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        return cryptInBlocks(Cipher.DECRYPT_MODE, key, data, blockSize(key));
    }

    private static PublicKey publicKey(byte[] x509) throws Exception {
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(x509));
    }

    private static int blockSize(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] crypt(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static byte[] cryptInBlocks(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
