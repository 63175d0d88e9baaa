package cn.draritro.gamesdk.fuse;

/**
 * The version of the game's shell, from the init info.
 */
public class ShellInfo {
    /**
     * Read by every request's common block as shell_version; stays "" until something sets it.
     */
    public static String shellVersion = "";
}
