/*
 * Holds the log tag and two report endpoint strings, one labelled for testing.
 */
package cn.draritro.apm.networknat;

public class Constant {

    public static final String TAG = "vision_net";


    public static final String http = "http://columbus.example/t.gif";
    public static final String httpTest = "http://columbustest.example/a.gif";
}
