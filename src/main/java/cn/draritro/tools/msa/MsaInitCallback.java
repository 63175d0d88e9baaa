package cn.draritro.tools.msa;

public interface MsaInitCallback {
    void success(String msg);

    void error(int code, String msg);
}
