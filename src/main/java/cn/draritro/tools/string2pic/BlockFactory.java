/*
 * Reads the data of one PNG chunk from a stream, given a block that already holds the chunk's
 * length and type code. readBlock turns the type code into an upper-case hex string and lets
 * BlockUtils choose the matching block subclass. It copies the length and type onto the new block,
 * then reads exactly that many bytes as the chunk data. The stream must sit at the start of the
 * chunk data, and it is left just past those bytes.
 */
package cn.draritro.tools.string2pic;

import cn.draritro.tools.bytex.ByteUtils;
import cn.draritro.tools.string2pic.entity.Png;
import cn.draritro.tools.string2pic.entity.block.DataBlock;
import cn.draritro.tools.string2pic.entity.block.IDATBlock;
import cn.draritro.tools.string2pic.entity.block.IENDBlock;
import cn.draritro.tools.string2pic.entity.block.IHDRBlock;
import cn.draritro.tools.string2pic.entity.block.PHYSBlock;
import cn.draritro.tools.string2pic.entity.block.PLTEBlock;
import cn.draritro.tools.string2pic.entity.block.SRGBBlock;
import cn.draritro.tools.string2pic.entity.block.TEXTBlock;
import cn.draritro.tools.string2pic.entity.block.TRNSBlock;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlockFactory {

    public static DataBlock readBlock(InputStream inputStream, Png png, DataBlock preBlock) throws IOException {
        DataBlock newBlock;
        // The type code is hex-encoded and upper-cased so that the BlockUtils checks compare
        // against one fixed case.
        String typeBlockCodeStr = ByteUtils.byte2Hex(preBlock.getChunkTypeCode(), 0, preBlock.getChunkTypeCode().length).toUpperCase();
        if (BlockUtils.isIHDRBlock(typeBlockCodeStr)) {
            newBlock = new IHDRBlock();
        } else if (BlockUtils.isPLTEBlock(typeBlockCodeStr)) {
            newBlock = new PLTEBlock();
        } else if (BlockUtils.isIDATBlock(typeBlockCodeStr)) {
            newBlock = new IDATBlock();
        } else if (BlockUtils.isIENDBlock(typeBlockCodeStr)) {
            newBlock = new IENDBlock();
        } else if (BlockUtils.isSRGBBlock(typeBlockCodeStr)) {
            newBlock = new SRGBBlock();
        } else if (BlockUtils.isTEXTBlock(typeBlockCodeStr)) {
            newBlock = new TEXTBlock();
        } else if (BlockUtils.isPHYSBlock(typeBlockCodeStr)) {
            newBlock = new PHYSBlock();
        } else if (BlockUtils.isTRNSBlock(typeBlockCodeStr)) {
            newBlock = new TRNSBlock();
        } else {
            // An unrecognized type keeps preBlock itself, so the returned object can be the very
            // block that was passed in.
            newBlock = preBlock;
        }
        newBlock.setLength(preBlock.getLength());
        newBlock.setChunkTypeCode(preBlock.getChunkTypeCode());
        byte[] data = new byte[8096];
        // A negative length from the conversion is rejected before any buffer is sized from it.
        int chunkLength = ByteUtils.highByteToInt(preBlock.getLength());
        if (chunkLength < 0) {
            throw new IOException("Invalid chunk length: " + chunkLength);
        }
        // A chunk longer than the buffer, such as an encoder's 8192-byte IDAT, gets a buffer of
        // its own size.
        if (chunkLength > data.length) {
            data = new byte[chunkLength];
        }
        // The chunk is read whole, over as many reads as it takes; a stream that ends first throws.
        new DataInputStream(inputStream).readFully(data, 0, chunkLength);
        // cutByte trims the buffer to the chunk length. For example, a 13-byte chunk read into the
        // 8096-byte default buffer is stored as exactly 13 bytes.
        newBlock.setData(ByteUtils.cutByte(data, 0, chunkLength));
        return newBlock;
    }
}
