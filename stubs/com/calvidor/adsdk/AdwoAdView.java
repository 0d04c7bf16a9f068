// Stand-in for the Adwo banner view (an ad service, not rebuilt): an empty view that shows no ad.
package com.calvidor.adsdk;

import android.content.Context;
import android.view.View;

public class AdwoAdView extends View {
	public AdwoAdView(Context context, String publisherId, boolean testMode, int refreshSeconds) {
		super(context);
	}
}
