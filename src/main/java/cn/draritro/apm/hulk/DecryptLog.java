/*
 * Reverses the two-part log encryption. The Base64 key segment is RSA-decrypted with the key
 * string given to the constructor, which yields an AES key, and that key then decrypts the Base64
 * content segment. The RsaDecrypt is built once and reused, while each call builds a new
 * AesDecrypt.
 */
package cn.draritro.apm.hulk;

import cn.draritro.apm.hulk.aes.AesDecrypt;
import cn.draritro.apm.hulk.base64.Base64Utils;
import cn.draritro.apm.hulk.rsa.RsaDecrypt;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DecryptLog {
    private final RsaDecrypt rsaDecrypt;

    public DecryptLog(String rsaPublicKey) {
        this.rsaDecrypt = new RsaDecrypt(rsaPublicKey);
    }

    public byte[] decryptBase64Log(String keyBase64, String contentBase64) throws IOException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        byte[] enKeyBytes = Base64Utils.decodeBase64(keyBase64);
        // The whole decoded segment is decrypted, and its plaintext is used as the AES key as it
        // stands.
        byte[] aesKey = this.rsaDecrypt.decrypt(enKeyBytes,0, enKeyBytes.length);
        AesDecrypt aesDecrypt = new AesDecrypt(aesKey);

        byte[] enContenByte = Base64Utils.decodeBase64(contentBase64);
        return aesDecrypt.decrypt(enContenByte,0, enContenByte.length);
    }
}
