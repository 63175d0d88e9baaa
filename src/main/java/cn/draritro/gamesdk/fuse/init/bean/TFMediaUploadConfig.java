/*
 * Holds one media block's upload settings; InitTFMediaSdk sets amount only for toutiao_cfg, so it
 * stays null for gdt_cfg, and uploadCfg keeps the array's order.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import java.util.List;

public class TFMediaUploadConfig {
//    "toutiao_cfg" : {
//        "amount" : "数字，若用户付费等于这个金额，则进行回传",
//        "upload_cfg":["符合条件的渠道"]
//    },
//    "gdt_cfg" : {
//        "upload_cfg":["符合条件的渠道"]
//    }


    public String amount;
    public List<String> uploadCfg;

    @Override

    public String toString() {
        return "TFMediaUploadConfig{" +
                "amount='" + amount + '\'' +
                ", upload_cfg=" + uploadCfg +
                '}';
    }
}
