// Stand-in for the repackaged BASE64 encoder jar that no registry serves; backed by android.util.Base64.
package Decoder;

import android.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
