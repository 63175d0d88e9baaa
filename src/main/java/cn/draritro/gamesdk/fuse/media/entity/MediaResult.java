/*
 * A plain result holder: error starts at 1, and both strings start empty.
 */
package cn.draritro.gamesdk.fuse.media.entity;

public class MediaResult {

    public int error = 1;
    public String errorMsg = "";
    public String result = "";

    public MediaResult() {}
}
