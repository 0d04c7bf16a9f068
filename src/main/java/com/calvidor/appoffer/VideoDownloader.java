/*
 * Downloads one URL into the cache directory, naming the file with ApkUtil.md5Hex of the base name
 * of the URL's last path segment. The response is copied in 1 KB chunks; every failure is only
 * logged, and nothing is returned or rethrown to the thread that started it.
 */
package com.calvidor.appoffer;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

public final class VideoDownloader implements Runnable {
	private CacheLocation cacheLocation = null;

	private final String url;

	public VideoDownloader(CacheLocation cacheLocation, String url) {
		this.cacheLocation = cacheLocation;
		this.url = url;
	}

	public final void run() {
		BufferedInputStream bufferedInputStream = null;
		OutputStream outputStream = null;
		// timeout starts true and is cleared only when the written file is non-empty or a
		// non-timeout exception is caught; exception records whether any exception was caught.
		boolean timeout = true;
		boolean exception = false;
		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(AppConfig.TIMEOUT_MS);
			connection.setReadTimeout(30000);
			connection.connect();
			bufferedInputStream = new BufferedInputStream(connection
					.getInputStream());

			File fileDir = new File(this.cacheLocation.path);

			// path is only logged; the file name is the text after the last slash, so a URL ending
			// in /a/clip.mp4 gives clip.mp4 before hashing.
			String path = this.url.substring(0, this.url.lastIndexOf("/") + 1);
			String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);

			fileName = ApkUtil.md5Hex(ApkUtil.fileBaseName(fileName));

			Log.i("FileCache", "fileDir: " + fileDir);
			Log.i("FileCache", "path: " + path);
			Log.i("FileCache", "file name: " + fileName);

			// mkdirs returns false when the directory already exists, so a false result is only
			// not logged, not treated as an error.
			boolean result = fileDir.mkdirs();
			if (result) {
				Log.i("FileCache", "created directory at: " + fileDir.getPath());
			}

			File file = new File(this.cacheLocation.path, fileName);

			// FileOutputStream truncates any existing file of that name, so a repeat download
			// replaces the earlier copy.
			outputStream = new FileOutputStream(file);

			Log.i("FileCache", "downloading file to: " + file.toString());

			int byteCount;
			byte[] data = new byte[1024];
			while((byteCount = bufferedInputStream.read(data)) != -1) {
				outputStream.write(data, 0, byteCount);
			}

			outputStream.close();
			bufferedInputStream.close();

			Log.i("FileCache", "FILE SIZE: " + file.length());

			exception = false;
			// An empty download leaves timeout true, so it takes the same path below as a socket
			// timeout.
			if (file.length() != 0) {
				timeout = false;
			}
		} catch (SocketTimeoutException e) {
			Log.e("FileCache", "Network timeout: " + e.toString());
			exception = true;
		} catch (Exception e) {
			Log.e("FileCache", "Error caching video file: " + e.toString());
			exception = true;
			timeout = false;
			NetUtil.closeQuietly(bufferedInputStream);
			NetUtil.closeQuietly(outputStream);
		}

		// On the timeout path the streams are closed again; any exception from closing is
		// swallowed.
		if (timeout) {
			Log.i("FileCache", "Network timeout");
			try {
				bufferedInputStream.close();
				outputStream.close();
			} catch (Exception closeException) {
			}
		}

		if ((!timeout) && (!exception)) {
			CacheLocation location = this.cacheLocation;
		}
	}
}
