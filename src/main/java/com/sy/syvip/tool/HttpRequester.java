/*
 * Posts one text value to the getSameWord game API as a form field and returns the response body;
 * requestAsync hands this requester to a RequestTask on a new thread. The connection lives in an
 * instance field that is cleared after each call, so one requester serves one request at a time.
 */
package com.sy.syvip.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.sy.syvip.callback.StringCallback;

public class HttpRequester {
	private HttpURLConnection connection = null;

	final String fetchSameWord(String str) {
		String json = null;
		try {
			String urlString = ApiClient.gameApiBase + "Gamesv2/getSameWord?";
			urlString = urlString.replaceAll(" ", "%20");
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("accept", "*/*");
			OutputStream os = connection.getOutputStream();
			String data = new String();
			// URL-encoded as UTF-8 and sent as the single field data, e.g. "a b" goes out as
			// data=a+b.
			data = "data=" + URLEncoder.encode(str, "utf-8");
			os.write(data.getBytes());
			
			if(connection==null)
				return null;
			connection.setReadTimeout(50 * 1000);
			if(connection==null)
				return null;
			connection.setConnectTimeout(30 * 1000);
			if(connection==null)
				return null;
			connection.connect();
			if(connection==null)
				return null;
			// A 302 response skips reading, so json stays null.
			if (connection.getResponseCode() != 302) {
				if(connection==null)
					return null;
				InputStream in = null;
				try{
					in = connection.getInputStream();
				}catch(Exception e){
				}
				
				ByteArrayOutputStream ba = new ByteArrayOutputStream();
				// Reads byte by byte; a failure mid-stream, including a null stream after
				// getInputStream threw, keeps the bytes read so far, so an unreadable body yields
				// an empty string, not null.
				try {
					int i = 0;
					while ((i = in.read()) != -1) {
						ba.write(i);
					}
				} catch (Exception ex) {
					// keep whatever was read before the failure
				}

				byte[] data3 = ba.toByteArray();
				if (ba != null) {
					ba.close();
				}

				// Decoded with the platform default charset.
				json = new String(data3);
				if(in!=null){
					try{
						in.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
		}
		return json;
	}

	public void requestAsync(String params, StringCallback cb) {
		new Thread(new RequestTask(this, params, cb)).start();
	}
}
