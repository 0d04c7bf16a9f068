/*
 * Runnable that downloads a file into DATA_DIR through ApkDownloader and passes the resulting path
 * to installApk, stopping when download returns null.
 */
package com.calvidor.appoffer;

final class DownloadInstallTask implements Runnable {

	DownloadInstallTask(AppOfferManager owner, String url, String fileName) {
		this.owner = owner;
		this.url = url;
		this.fileName = fileName;
	}

	private AppOfferManager owner;
	private final String url;
	private final String fileName;

	@Override
	public final void run() {
		String fullPath = ApkDownloader.download(owner.context, url, fileName,
				AppConfig.DATA_DIR);
		if (fullPath == null)
			return;
		owner.installApk(fullPath);
	}

}
