package cn.draritro.tools.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressionTest {
    /**
     * The non-ASCII word checks the UTF-8 round trip, and the repeated items give the compressor
     * something to shrink.
     */
    private static final String TEXT = "{\"event\":\"登录\",\"items\":[1,2,3,1,2,3,1,2,3,1,2,3]}";

    @Test
    public void gzipRoundTrips() {
        String packed = GzipUtils.compressString(TEXT);
        assertNotEquals(TEXT, packed);
        assertEquals(TEXT, GzipUtils.uncompressString(packed));
        assertEquals(TEXT, new String(GzipUtils.uncompress(GzipUtils.compress(TEXT, "UTF-8")), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void deflateRoundTrips() throws Exception {
        String packed = DeflaterUtils.zipString(TEXT);
        assertNotEquals(TEXT, packed);
        assertEquals(TEXT, DeflaterUtils.unzipString(packed));
        // Cut short, it cannot be unpacked.
        byte[] whole = android.util.Base64.decode(packed, android.util.Base64.NO_PADDING);
        String cut = android.util.Base64.encodeToString(java.util.Arrays.copyOf(whole, whole.length / 2), android.util.Base64.NO_PADDING);
        // Run on a daemon worker with a 10 s limit, so an unzip that never ends fails with a
        // timeout instead of hanging the run, and the stuck thread cannot keep the JVM alive.
        FutureTask<String> unzip = new FutureTask<>(() -> DeflaterUtils.unzipString(cut));
        Thread worker = new Thread(unzip);
        worker.setDaemon(true);
        worker.start();
        // Truncated input must give null, not an exception.
        assertEquals(null, unzip.get(10, TimeUnit.SECONDS));
    }
}
