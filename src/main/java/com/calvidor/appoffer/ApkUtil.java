/*
 * Helpers for an app-offer client: checking downloaded archives, deriving file names from URLs and
 * paths, hashing strings, and building the JSON bodies for offer-page and device-info requests.
 * Both JSON builders read the private preferences file named by EMP, and return null instead of
 * throwing when the context is null or anything fails. The device-info builder prefers values
 * stored in those preferences over live device values, and pulls the current point balance through
 * OfferUtil.
 */
package com.calvidor.appoffer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkUtil {

	/**
	 * Log tag for every message written by this class.
	 */
	private static final String TAG = "Acme Offer SDK 1.0";
	private static final String EMP = "";
	private static final String DEFAULT = "default";

	/**
	 * JSON keys for the request bodies built below.
	 */
	private static final String PARAM_DEVICEID = "deviceid";
	private static final String PARAM_PUBLIC_ID = "public_id";
	private static final String PARAM_APP_ID = "appId";
	private static final String PARAM_PLATFORM_TYPE = "platform_type";
	private static final String PLATFORM_TYPE = "2";
	private static final String PARAM_INDEX = "index";
	private static final String PARAM_LENGTH = "length";
	/**
	 * Fixed page size, sent under PARAM_LENGTH with every page request.
	 */
	private static final int PARAM_LENGTH_DATA = 8;
	private static final String PARAM_CURRENT_POINT = "current_point";
	private static final String PARAM_UA = "";
	private static final String PARAM_IMEI = "imei";
	private static final String PARAM_NETOPERATOR_CODE = "netoperator_code";
	private static final String PARAM_MANUFACTURE = "manufacture";
	private static final String PARAM_MODEL = "model";
	private static final String PARAM_OS_VERSION = "os_version";
	private static final String PARAM_NETSTATE = "netstate";
	private static final String PARAM_DEVICE = "device";

	/**
	 * Preference keys whose stored values replace the live device values in buildDeviceInfoJson.
	 */
	private static final String KEY_ANDROID_ID = "android_id";
	private static final String KEY_NETWORK_OPERATOR = "networkOperator";
	private static final String KEY_MANUFACTURER = "manufacturer";
	private static final String KEY_PHONE_MODEL = "phoneModel";
	private static final String KEY_VERSION = "version";
	private static final String KEY_NETSTATE = "netstate";

	String userId;
	String appKey;

	public ApkUtil() {
	}

	public ApkUtil(AdwoAppOffer offer) {
	}

	/**
	 * Returns true only when PackageManager can parse the archive; otherwise it deletes the file
	 * and returns false. The path is taken as relative to DOWNLOAD_DIR, so "app.apk" is checked as
	 * DOWNLOAD_DIR + "app.apk", and passing an absolute path would double the prefix.
	 */
	public static boolean deleteIfInvalidApk(Context context, String fullPath) {
		fullPath = AppConfig.DOWNLOAD_DIR + fullPath;
		boolean result = false;
		try {
			if (context.getPackageManager().getPackageArchiveInfo(fullPath,
					PackageManager.GET_ACTIVITIES) != null) {
				result = true;
			} else {
				File file = new File(fullPath);
				if (file.exists()) {
					if (file.delete()) {
						Log.d(TAG, fullPath + " delete");
					}
				}
			}
		} catch (Exception e) {
			// A parse failure also leads to deletion. The nested try keeps a failing delete from
			// escaping, so the method still returns false.
			try {
				File file = new File(fullPath);
				if (file.exists()) {
					if (file.delete()) {
						Log.d(TAG, fullPath + " delete");
					}
				}
			} catch (Exception e2) {
			}
		}
		return result;
	}

	/**
	 * Only MEDIA_MOUNTED counts, so storage mounted read-only yields false.
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static String fileNameFromUrl(String urlString) {
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		String filePathWithName = url.getFile();
		// filePathWithName : /mediasource/rss2.0.xml
		int start = filePathWithName.lastIndexOf('/');
		// filenameWithoutPath: rss2.0.xml
		String filenameWithoutPath = (start >= 0) ? filePathWithName
				.substring(start + 1) : filePathWithName;
		return filenameWithoutPath;
	}

	/**
	 * Digests the message bytes with the algorithm named by EMP and Base64-encodes the digest.
	 * Each "/" is replaced with "_" so the result holds no path separator. If the algorithm is
	 * unavailable it returns DEFAULT.
	 */
	public static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance(EMP);
			md.update(message.getBytes());
			return Base64Encoder.encodeToString(md.digest()).replace("/", "_");
		} catch (NoSuchAlgorithmException e) {
		}
		return DEFAULT;
	}

	/**
	 * Takes the text after the last "/" and cuts it at the first ".". For example,
	 * "/a/b/app.v2.apk" gives "app". A name with no dot, or one that starts with a dot such as
	 * ".x", gives EMP.
	 */
	public static String fileBaseName(String filePath) {
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		String baseName = EMP;
		if (fileName.indexOf('.') > 0) {
			baseName = fileName.substring(0, fileName.indexOf('.'));
		}
		return baseName;
	}

	/**
	 * Page request with index passed through unchanged and length fixed at PARAM_LENGTH_DATA. The
	 * public id is the appId stored in preferences, or EMP when none is stored.
	 */
	protected static String buildPageRequestJson(Context context, int index) {
		if (context == null)
			return null;
		JSONObject json = new JSONObject();
		SharedPreferences settings = context.getSharedPreferences(EMP,
				Context.MODE_PRIVATE);
		try {
			json.put(PARAM_DEVICEID, AppConfig.deviceId);
			json.put(PARAM_PUBLIC_ID, settings.getString(PARAM_APP_ID, EMP));
			json.put(PARAM_PLATFORM_TYPE, PLATFORM_TYPE);
			json.put(PARAM_INDEX, index);
			json.put(PARAM_LENGTH, PARAM_LENGTH_DATA);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Returns the offer JSON with a nested device object, or null on a null context or any
	 * exception. That includes a SecurityException from TelephonyManager.getDeviceId when the
	 * phone-state permission is missing.
	 */
	protected static String buildDeviceInfoJson(Context context, String channelId) {
		if (context == null)
			return null;
		JSONObject json = new JSONObject();
		JSONObject device = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Live fallback for the imei field: the telephony device id and ANDROID_ID joined with
			// "|" and DES-encrypted to hex. It is used only when no KEY_ANDROID_ID value is
			// stored.
			String uniqueId = DesEncryptor.encryptToHex(tm.getDeviceId() + "|"
					+ Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID));
			SharedPreferences settings = context.getSharedPreferences(EMP,
					Context.MODE_PRIVATE);
			try {
				json.put(PARAM_PUBLIC_ID, channelId);
				// The returned instance is discarded; the call only has to come before the static
				// getCurrentPoint read.
				OfferUtil.getInstance(context);
				json.put(PARAM_CURRENT_POINT, OfferUtil.getCurrentPoint());
				json.put(PARAM_UA, context.getPackageName());
				device.put(PARAM_IMEI, settings
						.getString(KEY_ANDROID_ID, uniqueId));
				device.put(
						PARAM_NETOPERATOR_CODE,
						settings.getString(KEY_NETWORK_OPERATOR,
								tm.getNetworkOperator()));
				device.put(PARAM_MANUFACTURE, settings.getString(
						KEY_MANUFACTURER, Build.MANUFACTURER));
				device.put(PARAM_MODEL, settings.getString(KEY_PHONE_MODEL,
						Build.MODEL));
				device.put(PARAM_PLATFORM_TYPE, PLATFORM_TYPE);
				device.put(
						PARAM_OS_VERSION,
						settings.getString(KEY_VERSION,
								Build.VERSION.RELEASE));
				device.put(PARAM_DEVICEID, AppConfig.deviceId);
				// Network state is stored as an int and defaults to 0 when absent.
				device.put(PARAM_NETSTATE, settings
						.getInt(KEY_NETSTATE, 0));
				json.put(PARAM_DEVICE, device);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

}
