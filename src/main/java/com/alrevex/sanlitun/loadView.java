package com.alrevex.sanlitun;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;

/**
 * The loading screen. Loads the element images off the UI thread, draws the progress of sounds
 * and images, and enters the game (hander message 1) once loading ends.
 */
public class loadView extends View {
	/** Sound loading progress: 230 when soundEffect.initSound is done. */
	public static int loading_sound_ing;
	/** Image loading progress: 152 when imageManager.loadImage is done. */
	public static int loading_tupian_ing;
	public sanLiTunActivity slt;

	public loadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		new Thread() {
			public void run() {
				try {
					imageManager.loadImage();
				} catch (Throwable t) {
				}
				slt.hander.sendEmptyMessage(1);
			}
		}.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int x = (gameConfig.screen_width - drawManager.getValues_w(368)) / 2, y = drawManager.getValues_h(600);
		float done = Math.min(1f, (loading_sound_ing + loading_tupian_ing) / 382f);
		canvas.drawBitmap(imageManager.bg(), 0, 0, null);
		canvas.drawBitmap(imageManager.bg_title(), (gameConfig.screen_width - drawManager.getValues_w(336)) / 2,
				drawManager.getValues_h(200), null);
		canvas.drawBitmap(imageManager.bar_01(), x, y, null);
		canvas.save();
		canvas.clipRect(x, y, x + drawManager.getValues_w(368) * done, y + drawManager.getValues_h(53));
		canvas.drawBitmap(imageManager.bar_02_bak(), x, y, null);
		canvas.restore();
		canvas.drawBitmap(imageManager.bar_03(), x, y, null);
		postInvalidateDelayed(50);
	}
}
