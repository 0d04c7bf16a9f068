package com.calvidor.appoffer;

import android.content.Context;
import android.content.SharedPreferences;

/** The offer points total and the install records of downloaded offers, in one preferences file. */
final class OfferUtil {
	private static OfferUtil instance;
	private static SharedPreferences prefs;

	static synchronized OfferUtil getInstance(Context context) {
		init(context);
		if (instance == null)
			instance = new OfferUtil();
		return instance;
	}

	static synchronized void init(Context context) {
		if (prefs == null)
			prefs = context.getApplicationContext().getSharedPreferences("adwo_offer", Context.MODE_PRIVATE);
	}

	static int getCurrentPoint() {
		return prefs == null ? 0 : prefs.getInt("points", 0);
	}

	/** Credits a validated offer; entry is its points. */
	static void record(String entry) {
		add(Integer.parseInt(entry));
	}

	/** Drops the install record of the package so it is not credited again. */
	static void complete(String packageName) {
		prefs.edit().remove("install_" + packageName).commit();
	}

	/** charge URL, points and offer id of the package's download, or null. */
	static String[] getInstallRecord(String packageName) {
		String record = prefs == null ? null : prefs.getString("install_" + packageName, null);
		if (record == null)
			return null;
		String[] parts = record.split("\\|", 3);
		return new String[] { parts[2], parts[0], parts[1] };
	}

	void saveInstallRecord(String pid, String clickUrl, int points, String packageName) {
		prefs.edit().putString("install_" + packageName, points + "|" + pid + "|" + clickUrl).commit();
	}

	void reportActivation(int points) {
		add(points);
	}

	private static synchronized void add(int points) {
		prefs.edit().putInt("points", getCurrentPoint() + points).commit();
	}
}
