/*
 * Sends form-encoded POST requests carrying a single data field to two remote services, and
 * returns the response body as a string, or null when nothing usable came back. postToPayServer
 * talks to the pay endpoint through HttpURLConnection. postToUserApi first uses an Apache
 * HttpClient obtained from SystemTrustSocketFactory; when that yields no body, it retries over
 * HttpsURLConnection. Both methods print and swallow every exception, so callers must treat null
 * as failure. The URL fields are fixed in the constructor and never change afterwards.
 */
package com.seldalio.main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApiClient {

    private final String secureBaseUrl;
    private final String payApiUrl;
    private final String payHostUrl;
    private final String userApiPath;

    /**
     * The constructor is protected, so instances come only from this package or from subclasses.
     */
    protected ApiClient() {
        this.secureBaseUrl = "https://s.sdk-service.example/";
        this.payApiUrl = "http://pay.s.sdk-service.example/indexv2/";
        this.payHostUrl = "http://pay.s.sdk-service.example/";
        this.userApiPath = "userv4/";
    }

    public String getPayApiUrl() {
        return this.payApiUrl;
    }

    /**
     * Posts payload as the form field data to payApiUrl plus endpoint, and returns the whole
     * response body decoded with the platform default charset. It returns null on a 302 answer and
     * on any exception. The connection is always disconnected in finally, whichever way the method
     * leaves.
     */
    protected String postToPayServer(String endpoint, String payload) {
        HttpURLConnection connection = null;
        String body = null;
        try {
            DebugLog.log("http = " + this.payApiUrl + endpoint + "?data=" + payload);
            connection = (HttpURLConnection)new URL(this.payApiUrl + endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("accept", "*/*");

            OutputStream os = connection.getOutputStream();
            String queryString = new String();
            // URLEncoder.encode without a charset uses the platform default encoding. Escaping
            // keeps characters such as & or = inside the single data field.
            queryString = "data=" + URLEncoder.encode(payload);
            os.write(queryString.getBytes());
            connection.setReadTimeout(50000);
            connection.setConnectTimeout(30000);
            connection.connect();
            // A redirect answer counts as no result: body is still null here, and the finally
            // block still disconnects.
            if (connection.getResponseCode() == 302) {
                return body;
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // Bytes are copied one at a time until read returns -1. A read failure part way
                // through stops the copy and keeps whatever was collected so far.
                int b;
                while ((b = in.read()) != -1)
                    out.write(b);
            } catch (Exception e) {}
            byte[] bytes = out.toByteArray();
            out.close();
            body = new String(bytes);
            in.close();
            DebugLog.log("result = " + body);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return body;
    }

    /**
     * Tries the user service twice and returns the first body obtained. The first attempt accepts
     * only a 200 status. Any other status, or an exception, leaves body null and moves on to the
     * second attempt, whose result, possibly null, is returned as is.
     */
    public String postToUserApi(String endpoint, String payload) {
        String body = null;
        try {
            HttpPost request = new HttpPost("https://s.sdk-service.example/userv4/" + endpoint);
            DebugLog.log("HttpPost = https://s.sdk-service.example/userv4/" + endpoint);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", payload));
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpClient client = SystemTrustSocketFactory.createHttpClient();
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        // Any body from the first attempt, even an empty string, skips the second attempt
        // entirely.
        if (body != null) {
            DebugLog.log("result = " + body);
            return body;
        }
        // Second attempt over a plain HTTPS connection
        HttpsURLConnection conn = null;
        try {
            DebugLog.log("post_usr = 2");
            // init with null key and trust managers uses the platform defaults.
            // setDefaultSSLSocketFactory changes the factory for every HttpsURLConnection created
            // afterwards in the process, not only this one.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            conn = (HttpsURLConnection)new URL("https://s.sdk-service.example/" + endpoint).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("accept", "*/*");

            OutputStream os = conn.getOutputStream();
            String queryString = new String();
            queryString = "data=" + URLEncoder.encode(payload);
            os.write(queryString.getBytes());
            conn.setReadTimeout(50000);
            conn.setConnectTimeout(30000);
            conn.connect();
            // readLine strips line terminators, so a multi-line response comes back joined without
            // newlines.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            body = sb.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log("result = " + body);
        return body;
    }
}
