// Stand-in for the 91 DianJin offer wall SDK (an offer-wall service, not rebuilt): shows no offers, activates nothing.
package com.nd.dianjin;

import android.content.Context;

import com.nd.dianjin.listener.AppActivatedListener;

public class DianJinPlatform {
	public enum Oriention { SENSOR }

	public static void initialize(Context context, int appId, String appKey) {
	}

	public static void setAppActivatedListener(AppActivatedListener listener) {
	}

	public static void showOfferWall(Context context, Oriention oriention) {
	}
}
