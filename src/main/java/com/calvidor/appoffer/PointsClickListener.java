package com.calvidor.appoffer;

import android.app.Activity;

/** Goes back to the offer list under this page, as closing the page does. */
final class PointsClickListener extends CloseClickListener {
	PointsClickListener(Activity activity) {
		super(activity);
	}
}
