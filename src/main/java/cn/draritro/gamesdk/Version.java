/*
 * Version constants; init copies VERSION_NAME into initInfo.shell_version.
 */
package cn.draritro.gamesdk;

public class Version {
    public static final String VERSION_NAME = "6.1.4";
    public static final int VERSION_CODE = 614;
}
