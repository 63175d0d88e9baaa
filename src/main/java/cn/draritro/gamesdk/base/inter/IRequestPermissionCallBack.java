package cn.draritro.gamesdk.base.inter;

/**
 * PermissionUtil passes both arrays on exactly as it gets them.
 */
public interface IRequestPermissionCallBack {
    void checkPermission(String[] granted, String[] denied);
}
