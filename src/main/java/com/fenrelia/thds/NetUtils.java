package com.fenrelia.thds;

import com.fenrelia.KYPlatform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads and uploads off the main thread. The listener gets code "1" and the file on success,
 * code "0" and the reason otherwise (keys code, obj, filename, url, msg).
 */
public class NetUtils extends BaseUtils {
    private static final int TIMEOUT = 15000;

    public interface OnNetListener {
        void onComplete(int code, HashMap<String, String> result);
    }

    public void downloadAsyn(final String url, final String localPath, final HashMap<String, String> headers,
                             final OnNetListener listener) {
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                try {
                    HttpURLConnection connection = open(url, headers);
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status);
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    listener.onComplete(1, result("1", file.getAbsolutePath(), file.getName(), url, "success"));
                } catch (IOException e) {
                    listener.onComplete(0, result("0", "", file.getName(), url, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** A multipart/form-data post of the file under the form field name; obj is the answer. */
    public void uploadFileAsyn(final String url, final String localPath, final String name,
                               final HashMap<String, String> headers, final OnNetListener listener) {
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                String boundary = "----kyBoundary" + System.currentTimeMillis();
                try {
                    HttpURLConnection connection = open(url, headers);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + (name.isEmpty() ? "file" : name)
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                        out.write(Files.readAllBytes(file.toPath()));
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status);
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        copy(in, answer);
                    }
                    listener.onComplete(1, result("1", answer.toString("UTF-8"), file.getName(), url, "success"));
                } catch (IOException e) {
                    listener.onComplete(0, result("0", "", file.getName(), url, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static HashMap<String, String> result(String code, String obj, String filename, String url, String msg) {
        HashMap<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("obj", obj);
        result.put("filename", filename);
        result.put("url", url);
        result.put("msg", msg);
        return result;
    }
}
