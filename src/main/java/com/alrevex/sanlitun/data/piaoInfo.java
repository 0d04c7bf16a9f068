/*
 * Data holder for a floating combination: its grid of numbers, the element id, x, y and index
 * where it appears, and a summed image time; draw paints nothing.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Canvas;

public class piaoInfo extends baseInfo{
	
	
	/** 
	 * 当前飘飘组合是由哪些数字组成 
	 **/
	public int[][] current_combineArr;
	/** 当前在哪个元素上出现 **/
	public int current_id;
	/** 当前出现的横坐标 **/
	public int current_x;
	/** 当前出现的纵坐标 **/
	public int current_y;
	/** 当前出现的index坐标 **/
	public int current_index;
	
	/** 图片的时间等于图片播放的时间总和 **/
	public int time_num_real = 0;

	@Override
	public void draw(Canvas c, Resources res) {
	}

}
