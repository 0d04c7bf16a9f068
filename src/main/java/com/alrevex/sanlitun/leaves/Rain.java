/*
 * Holds one raindrop's bitmap and current position, plus its spawn point, per-tick velocities and
 * spawn time used to recompute where it is.
 */
package com.alrevex.sanlitun.leaves;

import android.graphics.Bitmap;

public class Rain {
	public Bitmap	Image;
	public int		x, y;
	int				startX, startY;
	double			vertical_v;
	double			horizontal_v;
	double			startTime;

	public Rain(Bitmap Image, int x, int y, double vertical_v,
			double horizontal_v, double startTime) {
		this.Image = Image;
		this.x = x;
		this.y = y;
		this.startX = x;
		this.startY = y;
		this.vertical_v = vertical_v;
		this.horizontal_v = horizontal_v;
		this.startTime = startTime;
	}
}
