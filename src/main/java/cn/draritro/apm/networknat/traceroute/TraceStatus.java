/*
 * Status strings a hop result carries: a responding router was found, or the hop failed.
 */
package cn.draritro.apm.networknat.traceroute;

public class TraceStatus {
    public static final String STATUS_SUCCESS = "STATUS_SUCCESSFUL";
    public static final String STATUS_FAILED = "STATUS_FAILED";
}
