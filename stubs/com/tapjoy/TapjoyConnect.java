// Stand-in for the Tapjoy SDK (an offer-wall service, not rebuilt): connects nowhere, shows no offers, earns no points.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void initVideoAd(TapjoyVideoNotifier notifier) {
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
	}

	public void showOffers() {
	}
}
