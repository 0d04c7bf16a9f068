package com.calvidor.appoffer;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

	public CloseClickListener2(AdActivity adActivity) {
		this.activity = adActivity;
	}

	private AdActivity activity;

	public final void onClick(View view) {
		this.activity.finish();
	}
}
