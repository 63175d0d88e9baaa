/*
 * Labels a region as domestic or overseas, each with its string tag.
 */
package cn.draritro.apm.wakanda.guard;

public enum PositionTag {
    DOMESTIC("domestic"),   // 国内
    OVERSEAS("overseas")    // 海外
    ;

    public String tag = "domestic";

    PositionTag(String tag) {
        this.tag = tag;
    }
}
