/*
 * Sends each download the web page starts to the offer manager to download and install, naming the
 * file from its URL; the headers, type and length are ignored.
 */
package com.calvidor.appoffer;

import android.webkit.DownloadListener;

/** Downloads and installs an APK the page links to. */
final class ApkDownloadListener implements DownloadListener {
	private final WebViewActivity activity;

	ApkDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		activity.adManager.startDownloadAndInstall(url, ApkUtil.fileNameFromUrl(url));
	}
}
