package com.calvidor.appoffer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Black holder of a fullscreen video; takes every touch. */
final class FullscreenHolder extends FrameLayout {
	FullscreenHolder(Context context) {
		super(context);
		setBackgroundColor(0xFF000000);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
