/*
 * Declares an empty class with no fields or methods.
 */
package cn.draritro.gamesdk.k3.http;

public class K3WebActivity {
}
