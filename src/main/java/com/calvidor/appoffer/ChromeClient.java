package com.calvidor.appoffer;

import android.view.View;
import android.webkit.WebChromeClient;

/** Shows the page's fullscreen video over the screen and hides it again. */
final class ChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	ChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		activity.showCustomView(view, callback);
	}

	public void onHideCustomView() {
		activity.hideCustomView();
	}
}
