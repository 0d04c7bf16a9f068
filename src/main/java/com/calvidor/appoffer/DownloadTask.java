/*
 * Runnable for an offer download: it fetches the file, then records, installs and reports the
 * offer through the owning AppOfferManager.
 */
package com.calvidor.appoffer;

final class DownloadTask implements Runnable {

	DownloadTask(AppOfferManager owner, String url, String fileName,
			String pid, String clickUrl, int points, String pkgName,
			boolean active) {
		this.owner = owner;
		this.url = url;
		this.fileName = fileName;
		this.pid = pid;
		this.clickUrl = clickUrl;
		this.points = points;
		this.pkgName = pkgName;
		this.report = active;
	}

	private AppOfferManager owner;
	private final String url;
	private final String fileName;
	private final String pid;
	private final String clickUrl;
	private final String pkgName;
	private final int points;
	private final boolean report;

	@Override
	public final void run() {
		// The install record is saved before the installer opens, and the URL is then dropped from
		// activeDownloads. The eventid=9 request and activation run only when report is set, while
		// eventid=11 is always sent last.
		String fullPath = ApkDownloader.download(owner.context, url, fileName,
				AppConfig.DATA_DIR);
		if (fullPath == null)
			return;
		if (owner.statsReporter != null) {
			owner.statsReporter.saveInstallRecord(pid, clickUrl, points, pkgName);
		}
		owner.installApk(fullPath);
		ApkDownloader.activeDownloads.remove(url);
		if (report) {
			int httpReplyCode = NetUtil.requestStatusCode(clickUrl
					+ "&eventid=9");
			if (httpReplyCode == 1 && owner.statsReporter != null) {
				owner.statsReporter.reportActivation(points);
			}
		}
		NetUtil.requestStatusCode(clickUrl + "&eventid=11");
	}
}
