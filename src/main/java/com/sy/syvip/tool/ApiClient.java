/*
 * Wraps the app's server calls: each public method packs its arguments, usually with the device id
 * and the signed-in user's u_id and sign, into a JSONObject and posts its text as one form field
 * named "data" to a path under one of two base URLs. Three private senders do the network work:
 * postDataPlain uses HttpURLConnection, postDataWithRetry tries Apache HttpClient and then
 * HttpsURLConnection, and postMultipart adds compressed image files as file parts. Every call
 * blocks until the reply is read and returns the raw body as a string, so callers must run it off
 * Android's main thread and parse the reply themselves. On failure the result is null, or for
 * postMultipart sometimes an exception message.
 */
package com.sy.syvip.tool;

import android.content.Context;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.sy.syvip.activity.StartActivity;
import com.sy.syvip.prefs.AppDataStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * Supplies deviceId, subscriberId and the MAC, Android id and serial getters that become
	 * request fields.
	 */
	private DeviceInfo deviceInfo;
	/**
	 * Persisted store read by getUserInfo, userAuth, getMail and shareGames; most other methods
	 * take u_id and sign from the StartActivity statics instead.
	 */
	private AppDataStore userPrefs;
	/**
	 * Public, static and non-final, so any code can redirect every instance at once. Paths are
	 * appended directly, so the base must end with "/". Only the postDataWithRetry methods use
	 * this base; everything else goes to gameApiBase.
	 */
	public static String userApiBase = "https://account.example/";
	public static String gameApiBase = "https://api.example/";

	/**
	 * Both helpers are built once from the context, and the context itself is not stored here.
	 */
	public ApiClient(Context context) {
		userPrefs = new AppDataStore(context);
		deviceInfo = new DeviceInfo(context);
	}

	/**
	 * Posts the JSON as a text part named "data" plus one JPEG file part per image path and
	 * returns the body. The first image is named "icon" when headIcon is true, else "image"; later
	 * ones are "image2", "image3" and so on, so three paths with headIcon false give image,
	 * image2, image3. If encoding or the request throws, the exception message is returned in
	 * place of a body, so a caller cannot tell it from a reply by type. A failed body read gives
	 * null.
	 */
	private String postMultipart(String url, String jsonString,
			List<String> imgUrls, boolean headIcon) {
		DebugLog.log("url=" + url + "data=" + jsonString);
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpPost postRequest = new HttpPost(url);
		MultipartEntity mpEntity = new MultipartEntity(); // 存放图片的文件
		StringBody stringBody = null;
		try {
			// Encodes the text part as UTF-8 so non-ASCII nicknames and post text arrive intact;
			// on failure the message string is returned as the result.
			stringBody = new StringBody(jsonString, Charset.forName("utf8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return e1.getMessage();
		}
		mpEntity.addPart("data", stringBody);
		// A null or empty list sends only the data part.
		if (imgUrls != null && imgUrls.size() != 0) {
			for (int i = 0; i < imgUrls.size(); i++) {
				// The upload uses the path returned by compressPicture for index i, not the
				// caller's original file.
				String imgPath = AppUtils.compressPicture(imgUrls.get(i), i);
				File picFile = new File(imgPath);
				FileBody picFileBody = new FileBody(picFile, "image/jpeg");// 设置文件类型
				if (i == 0) {

					if (headIcon) {
						DebugLog.log("icon==" + imgUrls.get(i));
						mpEntity.addPart("icon", picFileBody);
					} else {
						DebugLog.log("image==" + imgUrls.get(i));
						mpEntity.addPart("image", picFileBody);
					}

				} else {
					DebugLog.log("image" + (i + 1) + "======" + imgUrls.get(i));
					mpEntity.addPart("image" + (i + 1), picFileBody); // 添加
				}
			}
		}

		postRequest.setEntity(mpEntity);
		HttpResponse response = null;
		try {
			response = httpClient.execute(postRequest);
			// Runs only after execute succeeds, and marks the temp files named by index under
			// /sdcard/picture for deletion when the VM exits, so they remain on disk until then.
			if (imgUrls != null && imgUrls.size() != 0) {
				for (int i = 0; i < imgUrls.size(); i++) {
					File file = new File("/sdcard/picture/tmp" + i + ".jpg");
					file.deleteOnExit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
		String strResult = null;
		try {

			// The body is returned whatever the status code is; if reading it fails, strResult
			// stays null.
			strResult = EntityUtils.toString(response.getEntity());
			DebugLog.log("strResult = " + strResult);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Releases the connections held by this per-call client.
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}

	/**
	 * The first attempt form-encodes data=json through Apache HttpClient and keeps the body only
	 * on status 200, with line breaks stripped. If that yields nothing, because of a non-200
	 * status or any exception, the same form is posted again through HttpsURLConnection. The cast
	 * there needs an https URL: with a plain http URL the cast throws, and the method returns
	 * null. Only the userApiBase endpoints use this sender.
	 */
	private String postDataWithRetry(String url, String jsonString) {
		String strResult = null;
		try {
				HttpPost postRequest = new HttpPost(url);
				DebugLog.log("url=" + url + "data=" + jsonString);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", jsonString));
				postRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				DefaultHttpClient httpClient = new DefaultHttpClient();// 使用http协议

				HttpResponse response = httpClient.execute(postRequest);
				if (response.getStatusLine().getStatusCode() == 200) {
					strResult = EntityUtils.toString(response.getEntity());
					// Removes every CR/LF combination, so a reply of {"a":1} followed by CR LF
					// becomes {"a":1} on one line.
					strResult = strResult.replaceAll("\r\n|\n\r|\r|\n", ""); // 去除空格
					DebugLog.log("strResult = " + strResult);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fall back to HttpsURLConnection when the first request gave no result
		if (strResult == null) {
			try {
				// 建立URL实例，注意，若URL为https则，openConnection()得到的类型应为HttpsURLConnection
				URL tmpUrl = new URL(url);
				// 建立连接
				HttpsURLConnection conn = (HttpsURLConnection) tmpUrl.openConnection();
				// 初始化connection
				conn.setRequestMethod("POST");
				// Output must be enabled before getOutputStream is called, or the body cannot be
				// written.
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestProperty("accept", "*/*");

				OutputStream out = conn.getOutputStream();
				String jsonOutput = new String();
				// Gives the body the same data=... form shape as the first attempt, so the server
				// sees the same field either way.
				jsonOutput = "data=" + URLEncoder.encode(jsonString);
				out.write(jsonOutput.getBytes());
				conn.setReadTimeout(50000);
				conn.setConnectTimeout(30000);
				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = null;
				StringBuffer strBuf = new StringBuffer();
				// readLine drops line terminators, so the joined text has no line breaks, which
				// matches the stripping done on the first path.
				while ((line = reader.readLine()) != null) {
					strBuf.append(line);
				}
				strResult = strBuf.toString();
				DebugLog.log("result==" + strResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return strResult;

	}

	/**
	 * Takes u_id and sign from the persisted userPrefs rather than the StartActivity fields, so it
	 * sends whatever was last saved there.
	 */
	public String getUserInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			DebugLog.log("getMyAccountu_id=" + userPrefs.readData("u_id"));
			json.put("u_id", userPrefs.readData("u_id"));
			json.put("sign", userPrefs.readData("sign"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The trailing "?" on every path only adds an empty query; all fields travel in the POST
		// body.
		return postDataWithRetry(userApiBase + "UserInfov2/UserInfo?",
				json.toString());
	}

	/**
	 * Only the page number is sent, with no identity fields.
	 */
	public String getGameList(int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("page", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/gameList?",
				json.toString());
	}

	/**
	 * If StartActivity.userId or userSign is null, JSONObject.put with a null value removes the
	 * key, so those fields are simply missing from the request. getUserGame and getMail send ""
	 * instead so that the keys are kept.
	 */
	public String getGiftList(int gameID, int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);
			json.put("game_id", gameID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/giftList?",
				json.toString());
	}

	/**
	 * plateID goes out under the key "plat_id".
	 */
	public String getTopicsOfPlat(int page, int plateID, int type) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
			json.put("plat_id", plateID);
			json.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/topicsofplat?",
				json.toString());
	}

	/**
	 * Sends the free-text content together with the identity fields.
	 */
	public String feedBack(String content) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/feedBack?",
				json.toString());
	}

	public String searchGames(String key, int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("page", page);
			json.put("keyword", key);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/searchList?",
				json.toString());
	}

	/**
	 * rewardFrom is sent as reply_u_id, postId as topic_id, and the amount as value.
	 */
	public String rewardPostUser(String rewardFrom, int rewardValue, String postId) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("reply_u_id", rewardFrom);
			json.put("topic_id", postId);
			json.put("value", rewardValue);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/rewardPostUser?",
				json.toString());
	}

	/**
	 * headIcon is true here, so the first image path is uploaded as the "icon" part.
	 */
	public String completeUserInfo(String nick, int sex, List<String> imgsPath) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("nick_name", nick);
			json.put("sex", sex);
			DebugLog.log("name===" + nick);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postMultipart(gameApiBase + "Bbs/completeUserInfo?",
				json.toString(), imgsPath, true);
	}

	/**
	 * Both arguments are strings: id is sent as game_id and level as gvip_id.
	 */
	public String getVipCoupon(String id, String level) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("game_id", id);
			json.put("gvip_id", level);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getVipCoupon?",
				json.toString());
	}

	/**
	 * Maps the arguments to keys: showhb to hasHB, number to num, hb to pervalue, value to value,
	 * and plateID to plate_id. Images go out as image, image2 and so on.
	 */
	public String addPost(String title, String content, int showhb, int number,
						  int hb, int value, String plateID, List<String> imgsPath) {
		JSONObject json = new JSONObject();
		DebugLog.log("num=" + number + "pervalue=" + hb + "value=" + value);
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("content", content);
			json.put("title", title);
			json.put("hasHB", showhb);
			json.put("num", number);
			json.put("value", value);
			json.put("pervalue", hb);
			json.put("plate_id", plateID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postMultipart(gameApiBase + "Bbs/addPost?",
				json.toString(), imgsPath, false);
	}

	/**
	 * originalUserId becomes reply_u_id, replyName becomes reply_nick_name and postId becomes
	 * topic_id.
	 */
	public String addReply(String postId, String originalUserId, String commentId,
						   String content, String replyName) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("comment_id", commentId);
			json.put("reply_u_id", originalUserId);
			json.put("reply_nick_name", replyName);
			json.put("topic_id", postId);
			json.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/addReply?",
				json.toString());
	}

	/**
	 * Uses the multipart sender with headIcon false, so the images are named as in addPost.
	 */
	public String addComments(String topic_id, String content, List<String> imgsPath) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("topic_id", topic_id);
			json.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postMultipart(gameApiBase + "Bbs/addComments?",
				json.toString(), imgsPath, false);
	}

	/**
	 * Combines the stored u_id and sign with several device identifiers, a fixed appid string and
	 * type 1, and sends them through the retrying sender. Only JSONException is caught here, so
	 * anything else thrown by the DeviceInfo getters reaches the caller.
	 */
	public String userAuth() {
		JSONObject json = new JSONObject();
		try {
			json.put("appid", "120");
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", userPrefs.readData("u_id"));
			json.put("sign", userPrefs.readData("sign"));
			DebugLog.log("u_id=="+userPrefs.readData("u_id")
					+"sign="+userPrefs.readData("sign"));
			json.put("imsi", deviceInfo.subscriberId);
			json.put("mac", deviceInfo.getWlanMac());
			json.put("an_id", deviceInfo.getAndroidId());
			json.put("serial", deviceInfo.getSerialNo());
			json.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postDataWithRetry(userApiBase + "userv2/UserAuth?",
				json.toString());
	}

	/**
	 * Null credentials are replaced by "" so that the u_id and sign keys are always present in the
	 * request.
	 */
	public String getUserGame(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			if (StartActivity.userId == null) {
				json.put("u_id", "");
			} else {
				json.put("u_id", StartActivity.userId);
			}
			if (StartActivity.userSign == null) {
				json.put("sign", "");
			} else {
				json.put("sign", StartActivity.userSign);
			}
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataWithRetry(userApiBase + "UserInfov2/userGame?",
				json.toString());
	}

	/**
	 * Same fields as getGiftCode but a different path; gameID and giftID are sent as numbers.
	 */
	public String getGiftInfo(int gameID, int giftID) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("gift_id", giftID);
			json.put("game_id", gameID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/giftInfo?",
				json.toString());
	}

	/**
	 * Only topic_id is sent.
	 */
	public String getTopicInfo(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("topic_id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/topicInfo?",
				json.toString());
	}

	/**
	 * The search text goes out under "word", where searchGames uses "keyword".
	 */
	public String searchTopics(String key, int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
			json.put("word", key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/search?",
				json.toString());
	}

	/**
	 * Escapes spaces in the URL and posts data= followed by the UTF-8 URL-encoded JSON. A 302
	 * gives null. Any other status reads getInputStream, which throws for error statuses; that
	 * exception is caught, so the result is null. The connection is always disconnected in
	 * finally.
	 */
	protected String postDataPlain(String url, String key) {
		HttpURLConnection conn = null;
		String strResult = null;
		try {
			DebugLog.log("http = " + url + "data=" + key);
			// Only spaces are escaped; for example "a b?" becomes "a%20b?".
			url = url.replaceAll(" ", "%20");
			conn = (HttpURLConnection) new URL(url).openConnection();

			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("accept", "*/*");
			OutputStream out = conn.getOutputStream();
			String jsonOutput = new String();
			jsonOutput = "data=" + URLEncoder.encode(key, "utf-8");
			out.write(jsonOutput.getBytes());
			conn.setReadTimeout(50000);
			conn.setConnectTimeout(30000);
			conn.connect();
			int status = conn.getResponseCode();
			// A temporary redirect is not followed, so strResult stays null, just as it does on an
			// error.
			if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
				// a redirect yields no result
			} else {
				InputStream input = conn.getInputStream();
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				int i = 0;
				try {
					// Reads one byte at a time. An exception during the read is swallowed, so
					// whatever bytes were already read are returned as a possibly partial body.
					while ((i = input.read()) != -1) {
						// 当没有读取完时，继续读取
						output.write(i);
					}
				} catch (Exception e) {

				}
				byte[] bt = output.toByteArray();
				output.close();
				// The bytes are decoded with the platform default charset.
				strResult = new String(bt);
				DebugLog.log("result==" + strResult);
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return strResult;
	}

	/**
	 * Unlike its neighbours, this one goes to userApiBase through the retrying sender.
	 */
	public String getCodeBox() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataWithRetry(userApiBase + "UserInfov2/myCodeBox?",
				json.toString());
	}

	/**
	 * Only game_id is sent.
	 */
	public String getGameInfo(int id) {
		JSONObject json = new JSONObject();
		try {

			json.put("game_id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/gameInfo?",
				json.toString());
	}

	/**
	 * The server's reply to this call is returned as is; nothing here checks it or stores the
	 * code.
	 */
	public String getGiftCode(int gameID, int giftID) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("gift_id", giftID);
			json.put("game_id", gameID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getGiftCode?",
				json.toString());
	}

	/**
	 * The post id is sent as topic_id with the identity fields.
	 */
	public String getHongBao(String postID) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("topic_id", postID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/getHongBao?",
				json.toString());
	}

	/**
	 * The identity fields are sent along with page and topic_id.
	 */
	public String getCommentList(String postID, int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);
			json.put("topic_id", postID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/commentList?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getBannerInfo() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/bannerInfo?",
				json.toString());
	}

	/**
	 * The game id is sent as a number, where getVipCoupon sends it as a string.
	 */
	public String getVipCouponList(int gameID) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("game_id", gameID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/vipCouponList?",
				json.toString());
	}

	/**
	 * Only page and type are sent.
	 */
	public String getTypeGames(int type, int pageNum) {
		JSONObject json = new JSONObject();
		try {

			json.put("page", pageNum);
			json.put("type", type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getTypeGames?",
				json.toString());
	}

	/**
	 * The post id is sent as topic_id with the identity fields.
	 */
	public String addLikes(String postID) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("topic_id", postID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/addlikes?",
				json.toString());
	}

	/**
	 * Only page and comment_id are sent.
	 */
	public String getReplyList(String commentID, int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("page", page);
			json.put("comment_id", commentID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/replyList?",
				json.toString());
	}

	/**
	 * time comes from userPrefs.getDataTime(), with "" used when it is unset, and null credentials
	 * also become "", so all four keys are always present.
	 */
	public String getMail() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			if (userPrefs.getDataTime() == null) {
				json.put("time", "");
			} else {
				json.put("time", userPrefs.getDataTime());
			}
			if (StartActivity.userId == null) {
				json.put("u_id", "");
			} else {
				json.put("u_id", StartActivity.userId);
			}
			if (StartActivity.userSign == null) {
				json.put("sign", "");
			} else {
				json.put("sign", StartActivity.userSign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/mail?", json.toString());
	}

	/**
	 * The same paged identity request as getUserGame, but sent to the game base with no null
	 * substitution.
	 */
	public String getMyGames(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/myGames?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getVipInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/vipInfo?",
				json.toString());
	}

	/**
	 * The level is sent under the key "vip".
	 */
	public String getCouponOfVLevel(int level) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("vip", level);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getCouponOfVLevel?",
				json.toString());
	}

	/**
	 * Makes no request and only builds a URL string, which has no trailing "?" and is for the
	 * caller to load.
	 */
	public String getActivityUrl() {
		return gameApiBase + "Infos/activity";
	}

	/**
	 * shareType is sent as target.
	 */
	public String shareApp(int shareType) {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("target", shareType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/shareApp?",
				json.toString());
	}

	/**
	 * game_id is read from userPrefs.getShareId(), so the id must be stored there before this is
	 * called.
	 */
	public String shareGames() {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("game_id", userPrefs.getShareId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/shareGames?",
				json.toString());
	}

	/**
	 * A paged list request with no identity fields.
	 */
	public String getHotGamesOfSign(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getHotGamesOfSign?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getSignList() {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/signList?",
				json.toString());
	}

	/**
	 * A paged list request with no identity fields.
	 */
	public String getActivityList(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/activityList?",
				json.toString());
	}

	/**
	 * Sends only the identity fields, to a different path than getSignList.
	 */
	public String getSign() {
		JSONObject json = new JSONObject();
		try {
			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Gamesv2/getSign?",
				json.toString());
	}

	/**
	 * A paged list request with no identity fields.
	 */
	public String getTopics(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/topics?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getCaiShenBang() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/caiShenBang?",
				json.toString());
	}

	/**
	 * A paged list request with no identity fields.
	 */
	public String getBbsBannerList(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/getBbsBannerList?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getTuHaoBang() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/tuHaoBang?",
				json.toString());
	}

	/**
	 * A paged list request with no identity fields.
	 */
	public String getPlateList(int page) {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/getplateList?",
				json.toString());
	}

	/**
	 * Sends only the identity fields.
	 */
	public String getRenqiBang() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/renqiBang?",
				json.toString());
	}

	/**
	 * A paged request that includes the identity fields; the same shape is used by getMyRewardIn,
	 * getMyHongbaoIn and getMyHongbaoOut.
	 */
	public String getMyRewardOut(int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/myRewardOut?",
				json.toString());
	}

	/**
	 * Sends the identity fields without a page number.
	 */
	public String getMyTopics() {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/myTopics?",
				json.toString());
	}

	/**
	 * The same fields as getMyRewardOut, sent to the incoming path.
	 */
	public String getMyRewardIn(int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/myRewardIn?",
				json.toString());
	}

	/**
	 * The identity fields and page are sent to the incoming path.
	 */
	public String getMyHongbaoIn(int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/myHongbaoIn?",
				json.toString());
	}

	/**
	 * The identity fields and page are sent to the outgoing path.
	 */
	public String getMyHongbaoOut(int page) {
		JSONObject json = new JSONObject();
		try {

			json.put("imei", deviceInfo.deviceId);
			json.put("u_id", StartActivity.userId);
			json.put("sign", StartActivity.userSign);
			json.put("page", page);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return postDataPlain(gameApiBase + "Bbs/myHongbaoOut?",
				json.toString());
	}

}
