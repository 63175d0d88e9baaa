package cn.draritro.apm.hulk.rsa;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * RSA/ECB/PKCS1Padding with a Base64 X.509 public key.
 */
public class RsaEncrypt extends RsaCommon {
    private final PublicKey publicKey;

    public RsaEncrypt(String publicKeyBase64) {
        publicKey = publicKey(publicKeyBase64);
    }

    public byte[] encrypt(byte[] data, int offset, int len) throws InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, InvalidAlgorithmParameterException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // One block per call: input is at most the key size minus 11 bytes, so 245 for a 2048-bit
        // key. Longer input throws IllegalBlockSizeException.
        return cipher.doFinal(data, offset, len);
    }
}
