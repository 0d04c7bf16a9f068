/*
 * Holds public state that other code reads and writes: two ids, two counters, size, position and a
 * 2D int array; its draw does nothing.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Canvas;

public class zhaInfo extends baseInfo{
	public int current_id;
	public int current_index;

	public int time_num_real = 0;
	public int time_num_linshi = 0;
	public int zha_content = 0;
	public int width = 0;
	public int height = 0;
	
	public int current_x;
	public int current_y;
	
	public int[][] current_combineArr;

	@Override
	public void draw(Canvas canvas, Resources res) {
		
	}
}
