package cn.draritro.apm.hulk.rsa;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA/ECB/PKCS1Padding decryption with a Base64 X.509 public key, for data the matching private
 * key encrypted.
 */
public class RsaDecrypt extends RsaCommon {
    private final PublicKey publicKey;

    public RsaDecrypt(String publicKeyBase64) {
        publicKey = publicKey(publicKeyBase64);
    }

    public byte[] decrypt(byte[] data, int offset, int len) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // With PKCS1 padding, decrypting with the public key recovers data that the private key
        // encrypted.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        // One block per call: len must not exceed the key size in bytes, for example 256 for a
        // 2048-bit key.
        return cipher.doFinal(data, offset, len);
    }
}
