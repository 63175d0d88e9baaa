package cn.draritro.gamesdk.k3.http;

/**
 * One k3 API answer: the raw body, and its code (0 is success) and data (as JSON text).
 */
public class HttpResponse {
    /**
     * Stays -1 unless a body is parsed, so an unparsed answer always reads as a failure.
     */
    public int code = -1;
    public String data;
    public String content;

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", data=" + data + ", content=" + content + "}";
    }
}
