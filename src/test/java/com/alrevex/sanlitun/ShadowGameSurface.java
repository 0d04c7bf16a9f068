package com.alrevex.sanlitun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's drawing surface: Robolectric's surface holder gives no canvas, so this one locks a
 * canvas onto a screen-sized back buffer and posts each finished frame to the screen bitmap.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	/** What the screen shows; read it while holding the class lock. */
	public static Bitmap screen;
	private static Bitmap back;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			if (back == null || back.getWidth() != screen.getWidth() || back.getHeight() != screen.getHeight()) {
				back = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (ShadowGameSurface.class) {
				new Canvas(screen).drawBitmap(back, 0, 0, null);
			}
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
