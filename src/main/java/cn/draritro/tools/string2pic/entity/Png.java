/*
 * Holds one PNG as a header object plus its chunks in order. The chunk list starts as an empty
 * LinkedList, and getDataBlocks returns that same list, so callers append blocks to it directly.
 * setDataBlocks replaces the list outright.
 */
package cn.draritro.tools.string2pic.entity;

import cn.draritro.tools.string2pic.entity.block.DataBlock;

import java.util.LinkedList;
import java.util.List;

public class Png {

    public Png() {
    }

    private PngHeader pngHeader;
    private List<DataBlock> dataBlocks = new LinkedList<>();

    public List<DataBlock> getDataBlocks() {
        return dataBlocks;
    }

    public PngHeader getPngHeader() {
        return pngHeader;
    }

    public void setDataBlocks(List<DataBlock> dataBlocks) {
        this.dataBlocks = dataBlocks;
    }

    public void setPngHeader(PngHeader pngHeader) {
        this.pngHeader = pngHeader;
    }
}
