package cn.draritro.tools.mediastore;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.draritro.tools.string2pic.BlockFactory;
import cn.draritro.tools.string2pic.entity.Png;
import cn.draritro.tools.string2pic.entity.PngHeader;
import cn.draritro.tools.string2pic.entity.block.CommonBlock;
import cn.draritro.tools.string2pic.entity.block.DataBlock;
import cn.draritro.tools.string2pic.entity.block.TEXTBlock;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Keeps each device id in a small public PNG (Pictures/sharedids/&lt;kind&gt;_&lt;time&gt;.png),
 * the id in a tEXt chunk whose keyword is the kind, so that it outlives the app's own files.
 * The newest image of a kind is the one read back.
 */
public class DeviceIdImageUtils {
    private static final String DIR = "sharedids";
    private static final String TKID = "tkid";
    private static final String UUID = "uuid";
    private static final String UTMA = "utma";

    public static String parseTkidByLastModifyImage(Context context) {
        return parseByLastModifyImage(TKID);
    }

    public static String parseUuidByLastModifyImage(Context context) {
        return parseByLastModifyImage(UUID);
    }

    public static String parseUtmaByLastModifyImage(Context context) {
        return parseByLastModifyImage(UTMA);
    }

    public static void synTkid2Public(Context context, String tkid) {
        syn2Public(TKID, tkid);
    }

    public static void synUuid2Public(Context context, String uuid) {
        syn2Public(UUID, uuid);
    }

    public static void synUtma2Public(Context context, String utma) {
        syn2Public(UTMA, utma);
    }

    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIR);
    }

    private static void syn2Public(String kind, String id) {
        if (TextUtils.isEmpty(id) || id.equals(parseByLastModifyImage(kind))) {
            return;
        }
        File dir = folder();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, kind + "_" + System.currentTimeMillis() + ".png"))) {
            out.write(writePng(kind, id));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String parseByLastModifyImage(String kind) {
        File[] files = folder().listFiles();
        if (files == null) {
            return null;
        }
        File newest = null;
        for (File file : files) {
            if (file.getName().startsWith(kind + "_") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        if (newest == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(newest)) {
            for (DataBlock block : readPng(in).getDataBlocks()) {
                if (block instanceof TEXTBlock && kind.equals(new String(((TEXTBlock) block).getKeyword(), "ISO-8859-1"))) {
                    return new String(((TEXTBlock) block).getTextString(), "UTF-8");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Reads the signature and every chunk up to IEND. */
    static Png readPng(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        Png png = new Png();
        PngHeader header = new PngHeader();
        in.readFully(header.getFlag());
        if (!Arrays.equals(header.getFlag(), PngHeader.SIGNATURE)) {
            throw new IOException("not a png");
        }
        png.setPngHeader(header);
        while (true) {
            DataBlock pre = new CommonBlock();
            in.readFully(pre.getLength());
            in.readFully(pre.getChunkTypeCode());
            DataBlock block = BlockFactory.readBlock(in, png, pre);
            in.readFully(block.getCrc());
            png.getDataBlocks().add(block);
            if ("IEND".equals(new String(block.getChunkTypeCode(), "ISO-8859-1"))) {
                return png;
            }
        }
    }

    /** A 1x1 grey image whose tEXt chunk holds keyword and text. */
    static byte[] writePng(String keyword, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(PngHeader.SIGNATURE);
        writeChunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 0, 0, 0, 0});
        ByteArrayOutputStream textData = new ByteArrayOutputStream();
        textData.write(keyword.getBytes("ISO-8859-1"));
        textData.write(0);
        textData.write(text.getBytes("UTF-8"));
        writeChunk(out, "tEXt", textData.toByteArray());
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(new byte[]{0, (byte) 0x80});
        }
        writeChunk(out, "IDAT", pixels.toByteArray());
        writeChunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
