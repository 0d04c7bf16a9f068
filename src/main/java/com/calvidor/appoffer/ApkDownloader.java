/*
 * Streams an APK into dir/fileName and reports percent progress through the manager's
 * notification, then returns the path or null. On an I/O failure the partial file is deleted and
 * the URL leaves activeDownloads, so the offer can be tapped again.
 */
package com.calvidor.appoffer;

import android.app.PendingIntent;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Fetches an APK into the given folder, with a progress notification. */
final class ApkDownloader {

	/** URLs of the offer downloads under way. */
	static final Set activeDownloads = Collections.synchronizedSet(new HashSet());

	/** Returns the saved file's path, or null on failure. */
	static String download(Context context, String url, String fileName, String dir) {
		AppOfferManager manager = AppOfferManager.getInstance();
		File file = new File(dir, fileName);
		InputStream in = null;
		OutputStream out = null;
		PendingIntent notice = null;
		try {
			file.getParentFile().mkdirs();
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(AppConfig.TIMEOUT_MS);
			connection.setReadTimeout(AppConfig.TIMEOUT_MS);
			int total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count, done = 0, shown = -1;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				// Without a Content-Length, total is -1 and progress stays 0; for example, 512 KB
				// of 2 MB gives 25. The long product avoids int overflow past about 21 MB.
				int progress = total > 0 ? (int) (done * 100L / total) : 0;
				// Updates only when the percent changes, and never at 100.
				if (progress != shown && progress < 100)
					notice = manager.showProgressNotification(notice, fileName, shown = progress, "下载中 ");
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			activeDownloads.remove(url);
			file.delete();
			return null;
		} finally {
			NetUtil.closeQuietly(in);
			NetUtil.closeQuietly(out);
			// Runs on success and on failure, posting 100 with empty text.
			manager.showProgressNotification(notice, fileName, 100, "");
		}
	}
}
