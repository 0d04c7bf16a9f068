/*
 * Keeps the list of live petals and spawns new ones, each a randomly rotated bitmap at a random x
 * along the top edge with random falling and leftward speeds.
 */
package com.alrevex.sanlitun.leaves;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;

import java.util.ArrayList;
import java.util.Random;

public class PetalSet {
	public ArrayList<Petal>	petalSet;

	public PetalSet() {
		petalSet = new ArrayList<Petal>();
	}

	public void add(int petalCount, double time, Resources res) {
		Random ran = new Random();
		Bitmap tempImage;
		int tempX, tempY, tempv_v, tempv_h;

		for (int i = 0; i < petalCount; i++) {
			tempImage = imageManager.getRawResId(1, 50000, drawManager
					.getValues_w(15.0F), drawManager.getValues_w(15.0F));
			Matrix matrix = new Matrix();
			// A random 0 to 359 degree turn gives each petal its own orientation; createBitmap
			// then builds a new bitmap sized to the rotated image.
			matrix.setRotate(ran.nextInt(360));
			tempImage = Bitmap.createBitmap(tempImage, 0, 0, tempImage
					.getWidth(), tempImage.getHeight(), matrix, true);

			tempX = (int) (0 + gameConfig.screen_width * Math.random());
			tempY = -15;
			// Vertical speed is 3 to 5 and horizontal speed -2 to -7, so petals drift left as they
			// fall.
			tempv_v = 3 + ran.nextInt(3);
			tempv_h = (-2-ran.nextInt(6));

			Petal petal = new Petal(tempImage, tempX, tempY, tempv_v, tempv_h,
					time);

			petalSet.add(petal);
		}

	}
}
