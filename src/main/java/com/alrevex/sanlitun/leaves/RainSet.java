/*
 * Keeps the list of live raindrops and spawns new ones, each a rotated bitmap placed at a random x
 * along the top edge with a random falling speed and no sideways drift.
 */
package com.alrevex.sanlitun.leaves;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;

import java.util.ArrayList;
import java.util.Random;

public class RainSet {

	/**
	 * Candidate rotation angles 11 through 20, filled in by the constructor.
	 */
	private int[]			ranArr	= new int[10];
	public ArrayList<Rain>	rainSet;

	public RainSet() {
		rainSet = new ArrayList<Rain>();
		for (int i = 0; i < 10; i++) {
			ranArr[i] = i + 11;
		}
	}

	public void add(int rainCount, double time, Resources res) {
		Random ran = new Random();
		Bitmap tempImage;
		int tempX, tempY, tempv_v, tempv_h;

		for (int i = 0; i < rainCount; i++) {
			// nextInt(5) % 4 maps 0, 1, 2, 3, 4 to 0, 1, 2, 3, 0, so the first argument is 1 to 4,
			// with 1 twice as likely.
			tempImage = imageManager.getRawResId(1+ran.nextInt(5)%4, 40000, drawManager
					.getValues_w(3.0F), drawManager.getValues_w(41.0F));
			Matrix matrix = new Matrix();
			try {
				matrix.setRotate(ranArr[(ran.nextInt(10) / 10)]);
			} catch (Exception ex) {
				Log.i("rain", "ran=" + ran.nextInt(10) / 10);
			}
			tempImage = Bitmap.createBitmap(tempImage, 0, 0, tempImage
					.getWidth(), tempImage.getHeight(), matrix, true);

			tempX = (int) (0 + gameConfig.screen_width * Math.random());
			tempY = -15;
			// Vertical speed is 3 to 7 per tick; a horizontal speed of 0 keeps drops falling
			// straight down.
			tempv_v = 3 + ran.nextInt(5);
			tempv_h = 0;

			Rain rain = new Rain(tempImage, tempX, tempY, tempv_v, tempv_h, time);

			rainSet.add(rain);
		}
	}
}
