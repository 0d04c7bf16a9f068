/*
 * Downloads icons on a pool of two threads, decodes them to bitmaps, caches each by URL and sets
 * it on the waiting ImageView on the main thread. pending keeps one URL from being fetched twice
 * at once. A failed or undecodable fetch caches nothing, and the URL can be requested again.
 */
package com.calvidor.appoffer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches offer icons in the background and keeps them by URL. */
final class ImageLoader {
	final Map cache = Collections.synchronizedMap(new HashMap());
	private final Set pending = Collections.synchronizedSet(new HashSet());
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Shows the icon in view once fetched, if the view still shows that URL's row. */
	void loadImage(final String url, final ImageView view) {
		// While a URL is being fetched, a second view asking for it gets nothing from this call.
		if (!pending.add(url))
			return;
		executor.submit(new Runnable() {
			public void run() {
				InputStream in = null;
				try {
					URLConnection connection = new URL(url).openConnection();
					connection.setConnectTimeout(AppConfig.TIMEOUT_MS);
					connection.setReadTimeout(AppConfig.TIMEOUT_MS);
					in = connection.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap == null)
						return;
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							// List rows reuse views, so the tag check skips a view that now shows
							// another row's URL.
							if (url.equals(view.getTag()))
								view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					pending.remove(url);
					NetUtil.closeQuietly(in);
				}
			}
		});
	}
}
