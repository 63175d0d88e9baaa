package cn.draritro.tools.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {
    private static final String TEXT = "{\"event\":\"登录\",\"items\":[1,2,3,1,2,3,1,2,3,1,2,3]}";

    @Test
    public void gzipRoundTrips() {
        String packed = GzipUtils.compressString(TEXT);
        assertNotEquals(TEXT, packed);
        assertEquals(TEXT, GzipUtils.uncompressString(packed));
        assertEquals(TEXT, new String(GzipUtils.uncompress(GzipUtils.compress(TEXT, "UTF-8")), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void deflateRoundTrips() {
        String packed = DeflaterUtils.zipString(TEXT);
        assertNotEquals(TEXT, packed);
        assertEquals(TEXT, DeflaterUtils.unzipString(packed));
    }
}
