package com.fenrelia.bean.file;

import java.io.Serializable;

/**
 * An unzipped archive: where it was and where its files went.
 */
public class UnZipModel implements Serializable {
    /**
     * Both paths are null until set.
     */
    private String localPath;
    private String targetPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }
}
