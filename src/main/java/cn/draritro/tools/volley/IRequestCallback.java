package cn.draritro.tools.volley;

import com.android.volley.VolleyError;

public interface IRequestCallback {
    /**
     * Gets the response body as text, or the Volley error that ended the request.
     */
    void onResponse(String response);

    void onErrorResponse(VolleyError error);
}
