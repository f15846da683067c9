// Stand-in for the maker's content-server API client, which is not available: a small working replacement.
package com.obsavel.VsCommunity.Api;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a request object as JSON to the content server, off the calling thread. The server's
 * address is the setting vscommunity.base.url (a system property), by default this machine.
 */
public class VSCommunityRequest {

    public static final String BASE_URL_SETTING = "vscommunity.base.url";
    public static final int CODE_SUCCESS = 1;
    /** No answer at all: no server, no network. */
    public static final int CODE_NO_ANSWER = 0;

    private Object param;
    private VSApiInterFace callback;

    /** A new request each call, so that requests made from several threads don't mix. */
    public static VSCommunityRequest getInstance() {
        return new VSCommunityRequest();
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_SETTING, "http://localhost:8090");
    }

    public void putParam(Object param, Context context, VSApiInterFace callback) {
        this.param = param;
        this.callback = callback;
    }

    public void sendRequest(final String actionPath) {
        final String body = new Gson().toJson(param);
        final VSApiInterFace listener = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + actionPath).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    answer = in == null ? "" : read(in);
                    code = status == HttpURLConnection.HTTP_OK ? CODE_SUCCESS : status;
                    connection.disconnect();
                } catch (Exception e) {
                    code = CODE_NO_ANSWER;
                    answer = e.toString();
                }
                listener.VideoShowActionApiCallBake(actionPath, code, answer);
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
