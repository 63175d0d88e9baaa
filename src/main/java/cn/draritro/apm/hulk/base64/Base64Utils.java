/*
 * Static Base64 helpers that send every call to the calling thread's own encoder or decoder
 * instance, so no instance is used by two threads. decodeBuffer's IOException passes straight to
 * the caller.
 */
package cn.draritro.apm.hulk.base64;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import java.io.IOException;

public class Base64Utils {
    //线程安全
    private static final ThreadLocal<BASE64Encoder> encoderHolder = new Base64EncoderThreadLocal();
    private static final ThreadLocal<BASE64Decoder> decoderHolder = new Base64DecoderThreadLocal();

    public Base64Utils() {
    }

    public static byte[] decodeBase64(String base64String) throws IOException {
        return decoderHolder.get().decodeBuffer(base64String);
    }

    public static String encodeBase64(byte[] binaryData) {
        return encoderHolder.get().encode(binaryData);
    }
}
