/*
 * Converts strings with RSA public keys. A Base64 X.509 public key is decoded, RSAUtils encrypts a
 * string's bytes or decrypts Base64 data with it, and the result comes back as Base64 or UTF-8
 * text. initHost chooses the default key from Host.ipModel. It must run before the one-argument
 * encryptByPublicKey and decryptByPublicKey, which read that static field. The two-argument
 * overload takes its key from the caller, such as RSA_PUBLIC_SHARE.
 */
package cn.draritro.gamesdk.base.cipher;

import cn.draritro.gamesdk.base.util.Host;
import cn.draritro.tools.encryption.Base64Utils;
import cn.draritro.tools.encryption.RSAUtils;

import java.nio.charset.Charset;

public class RsaTools {

    public static String RSA_PUBLIC_1024_X509_PEM;


    /**
     * ipModel 1, 3 or 4 selects the first key and 2 or 5 the second. Any other value leaves the
     * field unchanged, which is null if no key was ever set.
     */
    public static void initHost() {
        switch (Host.ipModel){
            case 1:
            case 3:
            case 4:
                RSA_PUBLIC_1024_X509_PEM = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5UHMZ/37PjwuvRG5WwDO3scCNuEKv1D49ox9nNdUWLbJ4cOzQiR20dGdPPTLWq7bPV2Sgp8iLmPXsD062P8pXPdzdwBAm0jH8X8gsVVf2TBGOjYW+1GXwyKtBXsoXXKBJVCejAzJZw6uIqJfHJn6iPGlu3G/C55OwaffMRGhgvQIDAQAB";
                break;
            case 2:
            case 5:
                RSA_PUBLIC_1024_X509_PEM = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbi0FQS2gKhDIiYeU8+E7ejNFxDyF4FFrSFbnJ5ns7bXCTS2VBzlrgSOKyBxy0hmce8lCMkbhr7e9/2aU2n3yp7CdVEGE88765VQqCjW3APsYi6Ev/pG3Jhn+JTyYwlCkEl9qC5O/oI+RCAUvj0wc7n0zwlgczOeQkG6ccqWAW1wIDAQAB";
                break;
        }
    }

    
    //共享公钥
    public static final String RSA_PUBLIC_SHARE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBV5PXzLuosh9IRqMu+i/ZOWq7JfXgW/3Aj7wnoGO5temaXOkGfaBJp0qtfWfh3Y0Bn1wRRPTYFT80i3q/tlVgkB9q6dsTnpD6lMEG8Ls+hl7gD7c+pwcEJFH6eRaKPNxUpi62l99PQSNHpGis3SnM2mR8YU9WKGOo9+lY2UbQ3wIDAQAB";

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static void main(String[] args) {
    }

    public static String encryptByPublicKey(String source) throws Exception {
        byte[] publicKeyData = Base64Utils.decode(RSA_PUBLIC_1024_X509_PEM);
        // getBytes without an argument encodes the text with the platform default charset, not the
        // UTF8 constant.
        byte[] sourceData = source.getBytes();
        byte[] encodedData = RSAUtils.encryptByPublicKey(sourceData, publicKeyData);
        // The encrypted bytes are returned as Base64 so the result can travel as text.
        String base64Data = Base64Utils.encode(encodedData);
        return base64Data;
    }

    /**
     * Same steps as the overload above, but the key is a Base64 X.509 string passed by the caller
     * instead of the field set by initHost.
     */
    public static String encryptByPublicKey(String source,String publicKeyStr) throws Exception {
        byte[] publicKeyData = Base64Utils.decode(publicKeyStr);
        byte[] sourceData = source.getBytes();
        byte[] encodedData = RSAUtils.encryptByPublicKey(sourceData, publicKeyData);
        String base64Data = Base64Utils.encode(encodedData);
        return base64Data;
    }

    /**
     * Decrypting with the public key reverses data encrypted with the matching private key. The
     * Base64 input is decoded before decryption, and the plain bytes are read as UTF-8.
     */
    public static String decryptByPublicKey(String encodedBase64Data) throws Exception {
        byte[] publicKeyData = Base64Utils.decode(RSA_PUBLIC_1024_X509_PEM);
        byte[] encodedData = Base64Utils.decode(encodedBase64Data);
        byte[] decodedData = RSAUtils.decryptByPublicKey(encodedData, publicKeyData);
        String target = new String(decodedData, UTF8);
        return target;
    }
}
