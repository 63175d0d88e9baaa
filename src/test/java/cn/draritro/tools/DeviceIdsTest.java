package cn.draritro.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void dropCache(String name) {
        assertTrue(new File(app.getCacheDir(), name).delete());
    }

    @Test
    public void uuidIsKeptInItsFileAndItsPicture() {
        String uuid = UUIDUtils.getUUID(app);
        assertTrue(uuid.startsWith("uar_"));
        assertEquals(32, uuid.length());
        assertEquals(uuid, UUIDUtils.getUUID(app));
        dropCache("UUID_C.DAT");
        assertEquals(uuid, UUIDUtils.getUUID(app));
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
        assertEquals("", TKIDUtils.getTKIDInfo(app));
        TKIDUtils.saveTKIDInfo(app, "tk_123");
        assertEquals("tk_123", TKIDUtils.getTKIDInfo(app));
        dropCache("TKID_C.DAT");
        assertEquals("tk_123", TKIDUtils.getTKIDInfo(app));
    }

    @Test
    public void msaInitFillsTheIds() {
        final String[] result = new String[1];
        cn.draritro.tools.msa.MsaHandler.getInstance().init(app, new cn.draritro.tools.msa.MsaInitCallback() {
            public void success(String msg) {
                result[0] = msg;
            }

            public void error(int code, String msg) {
                result[0] = "error " + code;
            }
        });
        assertNotNull(result[0]);
        assertFalse(result[0].startsWith("error"));
        assertFalse(cn.draritro.tools.msa.MsaHandler.oadi.isEmpty());
        assertFalse(cn.draritro.tools.msa.MsaHandler.vaid.isEmpty());
    }
}
