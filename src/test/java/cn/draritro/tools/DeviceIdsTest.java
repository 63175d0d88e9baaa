package cn.draritro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.draritro.tools.string2pic.BlockFactory;
import cn.draritro.tools.string2pic.entity.Png;
import cn.draritro.tools.string2pic.entity.block.CommonBlock;
import cn.draritro.tools.string2pic.entity.block.DataBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each test reads the fresh application of its own run, so the empty TKID expected below depends
 * on nothing having been saved earlier in that run.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * File.delete returns false when the file is absent, so this also proves the value had been
     * written to that file.
     */
    private void dropCache(String name) {
        assertTrue(new File(app.getCacheDir(), name).delete());
    }

    @Test
    public void uuidIsKeptInItsFileAndItsPicture() {
        String uuid = UUIDUtils.getUUID(app);
        assertTrue(uuid.startsWith("uar_"));
        // The "uar_" prefix is 4 characters, so 28 more follow it to make 32.
        assertEquals(32, uuid.length());
        assertEquals(uuid, UUIDUtils.getUUID(app));
        dropCache("UUID_C.DAT");
        // With the file gone, the same value has to come back from the picture copy.
        assertEquals(uuid, UUIDUtils.getUUID(app));
        // Reading rebuilds the deleted file.
        assertTrue(new File(app.getCacheDir(), "UUID_C.DAT").exists());
    }

    @Test
    public void utmaIsKeptInItsFileAndItsPicture() {
        String utma = UtmaUtils.getUtmaInfo(app);
        assertFalse(utma.isEmpty());
        assertEquals(utma, UtmaUtils.getUtmaInfo(app));
        dropCache("UTMA_C.DAT");
        assertEquals(utma, UtmaUtils.getUtmaInfo(app));
    }

    @Test
    public void tkidIsEmptyUntilSavedThenKept() {
        // Nothing saved reads as an empty string, not null.
        assertEquals("", TKIDUtils.getTKIDInfo(app));
        TKIDUtils.saveTKIDInfo(app, "tk_123");
        assertEquals("tk_123", TKIDUtils.getTKIDInfo(app));
        dropCache("TKID_C.DAT");
        assertEquals("tk_123", TKIDUtils.getTKIDInfo(app));
    }

    @Test
    public void pngChunksAreReadWhole() throws Exception {
        // As large as an encoder's usual 8192-byte IDAT, and handed over a little at a time.
        DataBlock pre = new CommonBlock();
        // ByteBuffer writes big-endian, so the length field holds the four bytes of 9000 in
        // network order, as PNG expects.
        System.arraycopy(java.nio.ByteBuffer.allocate(4).putInt(9000).array(), 0, pre.getLength(), 0, 4);
        System.arraycopy("IDAT".getBytes("ISO-8859-1"), 0, pre.getChunkTypeCode(), 0, 4);
        // Each read hands over at most 1000 bytes, so 9000 takes at least nine reads; a reader
        // that stops after one read gets only 1000.
        InputStream slow = new FilterInputStream(new ByteArrayInputStream(new byte[9000])) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 1000));
            }
        };
        assertEquals(9000, BlockFactory.readBlock(slow, new Png(), pre).getData().length);
    }

    @Test
    public void msaInitFillsTheIds() {
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals.
        final String[] result = new String[1];
        cn.draritro.tools.msa.MsaHandler.getInstance().init(app, new cn.draritro.tools.msa.MsaInitCallback() {
            public void success(String msg) {
                result[0] = msg;
            }

            public void error(int code, String msg) {
                result[0] = "error " + code;
            }
        });
        // Checked right after init returns, so the callback must have run before init returned.
        assertNotNull(result[0]);
        assertFalse(result[0].startsWith("error"));
        assertFalse(cn.draritro.tools.msa.MsaHandler.oaid.isEmpty());
        assertFalse(cn.draritro.tools.msa.MsaHandler.vaid.isEmpty());
    }
}
