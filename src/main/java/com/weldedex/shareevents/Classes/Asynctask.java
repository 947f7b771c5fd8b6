package com.weldedex.shareevents.Classes;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request to the backend: execute(url, data, "GET" or "POST"). GET appends data as the
 * query string, POST sends it as the body (JSON, or a form when it is not JSON). The result is the
 * reply's body, or "" when the request fails. When the system property "backend" is set, the
 * request goes to that base URL with the URL's path kept.
 */
public class Asynctask extends AsyncTask<String, Void, String> {
    Context context;
    String mode = "";

    public Asynctask(Context context) {
        this.context = context;
    }

    public Asynctask(String mode, Context context) {
        this.mode = mode;
        this.context = context;
    }

    public Asynctask(int mode, Context context) {
        this.mode = mode + "";
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The order is fixed: URL, data, then "GET" or "POST". With fewer than three, the
            // index error is caught and the result is "".
            String link = params[0], data = params[1], method = params[2];
            String backend = System.getProperty("backend");
            // Only the path of the given URL is kept. Its host, port and query are replaced by the
            // base URL, and the base's own path is dropped.
            if (backend != null)
                link = new URL(new URL(backend), new URL(link).getPath()).toString();
            URL url = new URL(link);
            // The URI is rebuilt from protocol, authority and path only, so a query already in the
            // URL is always dropped. For POST, or empty GET data, the URL has no query.
            String query = method.equals("GET") && data != null && !data.isEmpty() ? data : null;
            // Spaces and Arabic text in the data are percent-encoded; '&', '=' and '+' stay as typed.
            url = new URL(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), query, null).toASCIIString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // A connect timeout (15 s) or read timeout (30 s) ends in the catch below, so it also
            // returns "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                String body = data == null ? "" : data.trim();
                // The type is chosen from the trimmed body, so leading spaces before '{' still
                // mean JSON. The untrimmed data is what gets sent.
                connection.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[")
                        ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // HttpURLConnection throws here for status 400 and up, so error replies also come back
            // as "".
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            connection.disconnect();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            // A failure and an empty reply both give "", so callers cannot tell them apart.
            e.printStackTrace();
            return "";
        }
    }
}
