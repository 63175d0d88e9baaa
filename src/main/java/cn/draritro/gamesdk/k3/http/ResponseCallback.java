/*
 * Single-method callback interface through which an HttpResponse is handed to a listener.
 */
package cn.draritro.gamesdk.k3.http;

public interface ResponseCallback {
	public void onResponse(HttpResponse response);
}
