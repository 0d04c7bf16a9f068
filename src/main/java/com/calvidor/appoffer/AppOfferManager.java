/*
 * Process-wide singleton: initialize must run before getInstance returns anything other than null.
 * Downloads run as DownloadTask or DownloadInstallTask on a five-thread pool, and both tasks call
 * back into installApk. Installs go through the system package installer by an ACTION_VIEW intent.
 * Install records and activations are handed to the OfferUtil statsReporter, and download progress
 * is shown as a notification keyed by title.
 */
package com.calvidor.appoffer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppOfferManager {

	/**
	 * Double-checked locking, which depends on instance being volatile. Only the first caller's
	 * context is kept; later calls are ignored.
	 */
	public static final void initialize(Context context) {
		if (instance == null) {
			synchronized (AppOfferManager.class) {
				if (instance == null) {
					instance = new AppOfferManager(context);
				}
			}
		}
	}

	private AppOfferManager(Context context) {
		this.context = context;
		if (this.statsReporter == null)
			this.statsReporter = OfferUtil.getInstance(context);
	}

	Context context;
	/**
	 * At most five downloads run at once; further tasks wait in the pool's queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	OfferUtil statsReporter = null;

	private void submit(Runnable task) {
		this.executor.submit(task);
	}

	private static volatile AppOfferManager instance = null;

	public final void startDownloadAndOpen(String url, String fileName,
			String pid, String clickUrl, int points, String pkgName,
			boolean active) {
		submit(new DownloadTask(this, url, fileName, pid, clickUrl,
				points, pkgName, active));
	}

	public final void startDownloadAndInstall(String url, String fileName) {
		submit(new DownloadInstallTask(this, url, fileName));
	}

	/**
	 * Accepts an absolute path or a name under DOWNLOAD_DIR, and returns silently if neither
	 * exists. NEW_TASK is needed because the stored context may not be an Activity.
	 */
	public final void installApk(String fullPath) {
		File file = new File(fullPath);
		if (!file.exists()) {
			fullPath = AppConfig.DOWNLOAD_DIR + fullPath;
			file = new File(fullPath);
			if (!file.exists()) {
				return;
			}
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Same lookup and install launch as installApk, plus recording the install. When active is
	 * set, it sends the click URL with eventid=9 on the calling thread. Activation is reported
	 * only when that request yields 1, which requestStatusCode also returns for an empty reply.
	 */
	public final void installAndReport(String fullPath, String pid,
			String clickUrl, int points, String pkgName, boolean active) {
		File file = new File(fullPath);
		if (!file.exists()) {
			fullPath = AppConfig.DOWNLOAD_DIR + fullPath;
			file = new File(fullPath);
			if (!file.exists()) {
				return;
			}
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		if (this.statsReporter != null) {
			statsReporter.saveInstallRecord(pid, clickUrl, points, pkgName);
		}
		if (active) {
			int httpReplyCode = NetUtil.requestStatusCode(clickUrl + "&eventid=9");
			if (httpReplyCode == 1 && this.statsReporter != null) {
				statsReporter.reportActivation(points);
			}
		}
	}

	/**
	 * Null until initialize has run.
	 */
	public static final AppOfferManager getInstance() {
		return instance;
	}

	/**
	 * The notification id is title.hashCode(), so repeated calls with one title update the same
	 * notification. For example, header "Downloading " with progress 42 shows "Downloading 42%".
	 * At 100 the notification is cancelled and null is returned. Otherwise an empty PendingIntent
	 * is created on the first call and returned for the caller to pass back.
	 */
	public final PendingIntent showProgressNotification(PendingIntent intent,
			String title, int progress, String header) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (progress == 100) {
			nm.cancel(title.hashCode());
			intent = null;
		} else {
			if (intent == null) {
				Intent i = new Intent();
				intent = PendingIntent.getActivity(context, 0, i, 0);
			}

			Notification n = new Notification();
			n.icon = android.R.drawable.stat_sys_download;
			n.tickerText = title;
			n.setLatestEventInfo(context, title, header + progress
					+ "%", intent);
			nm.notify(title.hashCode(), n);
		}
		return intent;
	}

}
