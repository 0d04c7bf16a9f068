/*
 * Static settings shared across the package: storage paths under a hidden ".data" folder on
 * external storage, a network timeout, a reporting interval, and mutable app, channel and device
 * ids set at class load.
 */
package com.calvidor.appoffer;

import android.os.Environment;
import android.os.SystemClock;

public final class AppConfig {
	protected static final String DATA_DIR = Environment.getExternalStorageDirectory()
			+ "/.data/";

	protected static final String TMP_DIR = Environment.getExternalStorageDirectory()
			+ "/.data/tmp/";

	protected static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()
			+ "/.data/download/";

	/**
	 * 15 * 1000 = 15,000 ms.
	 */
	protected static final int TIMEOUT_MS = 15 * 1000;

	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms. It is not final, so callers may change it at run time.
	 */
	protected static long reportIntervalMs = 4 * 60 * 60 * 1000;

	static {
		SystemClock.elapsedRealtime();
	}

	private static final int[] normalColors = new int[] { -801460, -4558336 };
	private static final int[] pressedColors = new int[] { -877312, -8896512 };

	protected static String appId = "";
	protected static String channelId = "" ;
	/**
	 * Computed at class load from DesEncryptor, so it holds whatever encryptToHex returns,
	 * including null on failure.
	 */
	protected static String deviceId = DesEncryptor
			.encryptToHex("0");

}
