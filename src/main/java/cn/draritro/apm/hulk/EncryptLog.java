/*
 * Encrypts log bytes with a hybrid scheme. Each call draws 16 fresh random bytes from a
 * SecureRandom, uses them as the AES key for the data, and RSA-encrypts those bytes with a public
 * key chosen at construction. encryptLog returns both results in an Object array.
 * encryptLogForBase64 turns them into two single-line Base64 strings, key first, in the same order
 * that DecryptLog.decryptBase64Log takes them.
 */
package cn.draritro.apm.hulk;

import cn.draritro.apm.hulk.aes.AesEncrypt;
import cn.draritro.apm.hulk.base64.Base64Utils;
import cn.draritro.apm.hulk.rsa.RsaEncrypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class EncryptLog {
    private final int ivLength = 16;
    private final RsaEncrypt rsaEncrypt;
    private final Random random;

    public EncryptLog() {
        this(false, false);
    }

    public EncryptLog(boolean isAbroad) {
        this(isAbroad, false);
    }

    /**
     * @param isAbroad    是否是国外
     * @param isDevelopEv 是否是开发环境
     */
    public EncryptLog(boolean isAbroad, boolean isDevelopEv) {
        // There are three embedded keys: isAbroad picks the group, and isDevelopEv matters only
        // when isAbroad is true, so EncryptLog(false, true) gets the same key as EncryptLog().
        if (isAbroad) {
            if (isDevelopEv) {
                this.rsaEncrypt = new RsaEncrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbi0FQS2gKhDIiYeU8+E7ejNFxDyF4FFrSFbnJ5ns7bXCTS2VBzlrgSOKyBxy0hmce8lCMkbhr7e9/2aU2n3yp7CdVEGE88765VQqCjW3APsYi6Ev/pG3Jhn+JTyYwlCkEl9qC5O/oI+RCAUvj0wc7n0zwlgczOeQkG6ccqWAW1wIDAQAB");
            } else {
                this.rsaEncrypt = new RsaEncrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5UHMZ/37PjwuvRG5WwDO3scCNuEKv1D49ox9nNdUWLbJ4cOzQiR20dGdPPTLWq7bPV2Sgp8iLmPXsD062P8pXPdzdwBAm0jH8X8gsVVf2TBGOjYW+1GXwyKtBXsoXXKBJVCejAzJZw6uIqJfHJn6iPGlu3G/C55OwaffMRGhgvQIDAQAB");
            }
        } else {
            this.rsaEncrypt = new RsaEncrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPLMIJKomZKZ2zk/uE9o+L6TLOq7QyKEBHEKTfrhhX34XKpl9eXzJOBPlY6S1d6cCC37bvX0rx0bcabc3f4eprzLIDI8DYl99+Uy8d39/UYLFOX6u7P0dhROl9BIPhiWDLJ0zrDVkIiMDUz3O9Td1qsTyi7pmAueAr0c6Q5u/tZwIDAQAB");
        }
        this.random = new SecureRandom();
    }

    private byte[] generateRandomBytes(int len) {
        byte[] randomKeyBytes = new byte[len];

        for (int i = 0; i < len; ++i) {
            // nextInt(256) yields 0 to 255 and the cast keeps the low eight bits, so 200 becomes
            // -56 and each byte value is equally likely.
            int result = this.random.nextInt(256);
            randomKeyBytes[i] = (byte) result;
        }
        return randomKeyBytes;
    }

    private byte[] encryptAes(byte[] bytKey, byte[] data, int srcPos, int len) throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        AesEncrypt aesEncrypt = new AesEncrypt(bytKey);
        return aesEncrypt.encrypt(data, srcPos, len);
    }

    public Object[] encryptLog(byte[] originData, int srcPos, int len) throws InvalidKeyException, BadPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException {
        // These 16 bytes are handed to AesEncrypt as its key, not as a separate IV, and a new key
        // is drawn on every call.
        byte[] byt128IV = generateRandomBytes(this.ivLength);
        byte[] enData = encryptAes(byt128IV, originData, srcPos, len);
        // Index 0 holds the RSA-wrapped AES key and index 1 holds the AES ciphertext, and callers
        // cast each one back to byte[].
        return new Object[]{rsaEncrypt.encrypt(byt128IV, 0, byt128IV.length), enData};
    }

    public String encryptLog2Base64(byte[] originData) throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        // Base64-encodes originData exactly as given, with no encryption step, then removes
        // newlines so the result is one line.
        String str = Base64Utils.encodeBase64(originData);
        return str.replace("\n", "");
    }

    public String[] encryptLogForBase64(byte[] originData, int srcPos, int len) throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        Object[] objects = this.encryptLog(originData, srcPos, len);
        byte[] key = (byte[]) objects[0];
        byte[] enData = (byte[]) objects[1];
        //base64
        String keyStr = Base64Utils.encodeBase64(key);
        String enDataStr = Base64Utils.encodeBase64(enData);
        // Newlines are stripped from both segments so that each one travels as a single line of
        // text.
        String seg1 = keyStr.replace("\n", "");
        String seg2 = enDataStr.replace("\n", "");
        return new String[]{seg1, seg2};
    }

}
