/*
 * Gives each thread its own BASE64Encoder, created on that thread's first get().
 */
package cn.draritro.apm.hulk.base64;

import Decoder.BASE64Encoder;

final class Base64EncoderThreadLocal extends ThreadLocal<BASE64Encoder> {

    @Override
    protected BASE64Encoder initialValue() {
        return new BASE64Encoder();
    }
}
