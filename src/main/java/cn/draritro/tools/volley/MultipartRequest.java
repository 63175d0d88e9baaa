package cn.draritro.tools.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.Map;

/**
 * A multipart/form-data POST: one text part for each parameter, then the file part.
 */
public class MultipartRequest extends Request<String> {
    /**
     * Fixed when the class loads, so every request in the process shares one boundary, and it must
     * never occur inside a part.
     */
    private static final String BOUNDARY = "----kkkFormBoundary" + System.currentTimeMillis();
    private final Map<String, Object> mParams;
    private final FileEntity mFileEntity;
    private final Response.Listener<String> mListener;

    public MultipartRequest(String url, Map<String, Object> params, FileEntity fileEntity,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        mParams = params;
        mFileEntity = fileEntity;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // The server splits the body on this boundary, so it must match the one getBody writes.
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                    // Each text part is "--boundary", a Content-Disposition header, a blank line,
                    // then the value and CRLF. A null value is written as "null".
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            if (mFileEntity != null && mFileEntity.mFile != null) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + mFileEntity.mName
                        + "\"; filename=\"" + mFileEntity.mFileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is read into memory; java.nio.file needs Android API 26 or later.
                out.write(Files.readAllBytes(mFileEntity.mFile.toPath()));
                write(out, "\r\n");
            }
            // The closing delimiter is the boundary followed by two dashes.
            write(out, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a failure to read the file is reported
            // as one.
            throw new AuthFailureError("cannot build the body: " + e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // Decodes with the charset named in Content-Type, or Volley's default when none is
            // named.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default only when the named charset is unsupported.
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Headers and parameter text always go out as UTF-8.
        out.write(text.getBytes("UTF-8"));
    }
}
