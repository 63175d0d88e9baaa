package cn.draritro.gamesdk.api;

/**
 * Gets the permissions the player granted and those denied, each as an array.
 */
public interface PermissionCallBack {
    void checkPermissionResult(String[] permissionsGranted, String[] permissionsDenied);
}
