/*
 * Gives each thread its own BASE64Decoder, created on that thread's first get().
 */
package cn.draritro.apm.hulk.base64;

import Decoder.BASE64Decoder;

final class Base64DecoderThreadLocal extends ThreadLocal<BASE64Decoder> {

    @Override
    protected BASE64Decoder initialValue() {
        return new BASE64Decoder();
    }
}
