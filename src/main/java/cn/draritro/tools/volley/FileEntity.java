package cn.draritro.tools.volley;

import java.io.File;

/**
 * One file part of a multipart upload: its form field name, the file name sent and the file.
 */
public class FileEntity {
    /**
     * mName is the form field name; mFileName is the filename sent in the part header.
     */
    public String mName;
    public String mFileName;
    public File mFile;
}
