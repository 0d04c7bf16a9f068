package com.calvidor.appoffer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps web links in the page; hands other schemes to the system. */
final class AdWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	AdWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:"))
			return false;
		activity.onExternalApplicationUrl(url);
		return true;
	}
}
