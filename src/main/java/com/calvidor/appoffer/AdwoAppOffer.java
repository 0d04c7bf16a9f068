/*
 * Entry point of the offer wall. The first getInstance call does the one-time setup: preferences,
 * the manager, a receiver for package installs and an InitTask. Later calls return the same
 * instance and keep the first publisher id. getOfferPoints reads the stored total and showOffer
 * opens the list screen; the package-private helpers parse the server's device reply, compare
 * versions and download updates.
 */
package com.calvidor.appoffer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The offer wall as the game sees it: start, the points total and the offer list screen. */
public class AdwoAppOffer {

	private static AdwoAppOffer instance;

	boolean initialized = false;
	Handler handler;

	private AdwoAppOffer() {
	}

	/**
	 * synchronized, so two first calls cannot both run the setup and register the receiver twice.
	 */
	public static synchronized AdwoAppOffer getInstance(Context context, String publisherId) {
		if (instance == null) {
			// The application context is used so that the receiver and preferences are not tied to
			// the calling activity.
			Context appContext = context.getApplicationContext();
			instance = new AdwoAppOffer();
			instance.handler = new Handler(Looper.getMainLooper());
			OfferUtil.getInstance(appContext);
			// Stores the publisher id under appId; commit writes it before returning.
			appContext.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("appId", publisherId).commit();
			AppOfferManager.initialize(appContext);
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			appContext.registerReceiver(new AdActivity.AdwoBroadcastReceiver(), filter);
			new InitTask(instance, context, publisherId).execute((Object[]) null);
		}
		return instance;
	}

	public int getOfferPoints() {
		return OfferUtil.getCurrentPoint();
	}

	public void showOffer(Context context) {
		Intent intent = new Intent(context, AdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Registers the device; null on failure, else key 0 a message and key 1 an update if sent. */
	Map requestDeviceInfo(String url, String json) {
		if (json == null)
			return null;
		// An empty reply counts as failure, as a null json does.
		String response = NetUtil.putJson(url, json);
		if (response.length() == 0)
			return null;
		// Keys are boxed Integers 0 and 1; each is absent when its object is missing from the
		// reply.
		Map result = new HashMap();
		try {
			JSONObject node = new JSONObject(response);
			JSONObject msg = node.optJSONObject("msg");
			if (msg != null) {
				NetUtil message = new NetUtil(this);
				message.host = msg.optString("host", "0");
				message.cookie = msg.optString("cookie");
				message.token = msg.optString("token");
				message.path = msg.optString("path");
				message.body = msg.optString("body");
				message.label = msg.optString("label");
				result.put(0, message);
			}
			JSONObject update = node.optJSONObject("update");
			if (update != null) {
				ApkUtil apk = new ApkUtil(this);
				apk.userId = update.optString("userId");
				apk.appKey = update.optString("appKey");
				result.put(1, apk);
			}
		} catch (JSONException e) {
			return null;
		}
		return result;
	}

	boolean canProcess(Context context, String text) {
		// Only null or empty text is refused; the context is not used.
		return text != null && text.length() > 0;
	}

	void processMessage(Context context, String title, String text, String path, String body) {
		Toast.makeText(context, title + "\n" + text + "\n" + body, Toast.LENGTH_LONG).show();
	}

	boolean hasNewVersion(Context context, String versionCode) {
		try {
			// A non-numeric server version, or a missing own package, gives false; for example,
			// "12" against an installed versionCode of 11 gives true.
			return Integer.parseInt(versionCode) > context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	void downloadUpdate(Context context, String url) {
		AppOfferManager.getInstance().startDownloadAndInstall(url, ApkUtil.fileNameFromUrl(url));
	}
}
