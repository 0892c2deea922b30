/*
 * Sends form posts to the payment server. post appends the given path to payUrl, writes the
 * payload as one URL-encoded data field, reads the whole reply and returns it as a string. It
 * returns null on a 302 reply or on any exception, and it disconnects in finally on every path.
 */
package com.sy.syvip.paysdk;

import com.sy.syvip.tool.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayHttpClient {

	private final String payUrl;
	private final String baseUrl;

	public PayHttpClient() {
		this.baseUrl = "https://api.example/";
		this.payUrl = "https://pay.api.example/indexv2/";
	}

	public String post(String httpUrl, String data) {
		// 取得连接对象
		HttpURLConnection conn = null;
		String response = null;
		try {
			DebugLog.log("http = " + httpUrl + "data=" + data);

			URL url = new URL(payUrl + httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// 允许提交
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("accept", "*/*");

			OutputStream output = conn.getOutputStream();
			String content = new String();
			// The single-argument encode uses the platform default charset.
			content = "data=" + URLEncoder.encode(data);
			output.write(content.getBytes());
			conn.setReadTimeout(50 * 1000);
			conn.setConnectTimeout(30 * 1000);
			conn.connect();
			// A redirect is reported as null, the same result the caller sees on failure.
			if (conn.getResponseCode() == 302) {
				return null;
			}

			InputStream input = conn.getInputStream();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			try {
				int ch;
				// Reads one byte at a time until -1; if reading fails partway, the bytes already
				// read are still returned.
				while ((ch = input.read()) != -1) {
					stream.write(ch);
				}
			} catch (Exception ex) {
			}

			byte[] responseBytes = stream.toByteArray();

			stream.close();
			// Decoded with the platform default charset.
			response = new String(responseBytes);
			input.close();
			DebugLog.log("result = " + response);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}

}
