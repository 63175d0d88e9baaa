/*
 * Builds a 16-byte IV from the last 16 or fewer bytes of a nonce, in reverse order, and pads the
 * rest with 1; for example, {5, 6, 7} gives {7, 6, 5, 1, …, 1}.
 */
package cn.draritro.apm.hulk.aes;

public class AesCommon {
    public static final int AES_IV_LENGTH = 16;

    public static byte[] generateIV(byte[] keynonce) {
        byte[] ivByte = new byte[16];
        int idx = 0;
        for (int i = keynonce.length - 1; i >= 0; --i) {
            if (idx >= 16) {
                break;
            }

            ivByte[idx] = keynonce[i];
            ++idx;
        }

        for (int i = idx; i < 16; ++i) {
            ivByte[i] = 1;
        }

        return ivByte;
    }
}
