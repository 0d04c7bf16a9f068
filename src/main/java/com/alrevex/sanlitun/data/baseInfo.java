/*
 * Base for board pieces placed on a grid of playView.cols columns. setIndex turns a flat cell
 * index into row and column, and the screen position, size, sound and gold value are then derived
 * from row, column and the numeric id. setId also picks the element type, and for ids 104 to 112
 * it registers a womenInfo in playView.womenList keyed by cell. That means setIndex has to run
 * before setId for the key and position to be right. Subclasses supply draw, and clone gives a
 * shallow copy.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.MusicPlay;
import com.alrevex.sanlitun.utility.drawManager;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.soundEffect;

public abstract class baseInfo implements Cloneable{
	private eType _type;    //元素类型
	public int id;
	public int image_id;
	public int tryId;   //图标id
	public int tryImg;  //对应图标
	public int trying = 0;
	public int element_integral;
	public int stey = 0;
	public int start_x = 0;
    public int start_y = 0;
	public int end_x;       //结束坐标
	public int end_y;
	public int index = -1;
	public int rowNum;
	public int colNum;
	public int before_id;
	
	public boolean playMusic = true;
	public MusicPlay sound;
	
	/**
	 * Row is the index divided by the column count and column is the remainder; with 6 columns,
	 * index 14 gives row 2, column 2.
	 */
	public void setIndex(int i){
		index = i;
		rowNum = (int) Math.floor((double) index / playView.cols);
		colNum = index % playView.cols;
	}
	public int getX(){ //在屏幕上绘制的横坐标
		return gameConfig.map_leftMargin + colNum * gameConfig.element_touch_rect_side;
	}
	public int getY(){//在屏幕上绘制的纵坐标
		int y = gameConfig.map_topMargin + rowNum * gameConfig.element_touch_rect_side;
		// A piece taller than one cell is bottom-aligned so the image ends at the lower edge of
		// its row; with a cell side of 80 and a height of 120, y becomes the top margin plus
		// (row+1)*80 minus 120, which is 40 above the cell top.
		if( this.getHeight() > gameConfig.element_touch_rect_side ){
			y = gameConfig.map_topMargin + (rowNum+1) * gameConfig.element_touch_rect_side - this.getHeight();
		}
		return y;
	}
	
	/**
	 * Cell top without the tall-piece shift, for images that must stay inside the cell.
	 */
	public int getBY(){//在屏幕上绘制的纵坐标
		return gameConfig.map_topMargin + rowNum * gameConfig.element_touch_rect_side;
	}
	
	/*获取元素宽*/
	public int getWidth4(){
		// Width that keeps the ratio of cell side to getHeight() at a scaled height of 90; for
		// example a side of 80, a height of 100 and a scaled 90 give 72.
		return drawManager.getValues_h(90f) * gameConfig.element_touch_rect_side / this.getHeight() ;
	}
	
	/*获取元素高*/
	public int getHeight4(){
		return drawManager.getValues_h(90f);
	}
	
	/*获取元素宽*/
	public int getWidth3(){
		return drawManager.getValues_h(45f) * gameConfig.element_touch_rect_side / this.getHeight() ;
	}
	
	/*获取元素高*/
	public int getHeight3(){
		return drawManager.getValues_h(45f);
	}
	
	/*获取元素宽*/
	public int getWidth2(){
		// Same ratio with the cell side as the height: side*side/getHeight().
		return gameConfig.element_touch_rect_side * gameConfig.element_touch_rect_side / this.getHeight() ;
	}
	
	/*获取元素高*/
	public int getHeight2(){
		return gameConfig.element_touch_rect_side;
	}
	
	/*获取元素宽*/
	public int getWidth(){
		return gameConfig.element_touch_rect_side;
	}
	
	/*获取元素高*/
	public int getHeight(){
		// Heights are in design units that drawManager.getValues_h scales; ids not listed get 75.
		int height = 75;
		switch (id) {
		case 0:
			height = 75;
			break;
		case 1:
			height = 75;
			break;
		case 50:
			height = 75;
			break;
		case 51:
			height = 75;
			break;
		case 52:
			height = 95;
			break;
		case 53:
			height = 75;
			break;
		case 54:
			height = 85;
			break;
		case 101:
			height = 75;
			break;
		case 102:
			height = 75;
			break;
		case 103:
			height = 98;
			break;
		case 104:
			height = 75;
			break;
		case 105:
			height = 75;
			break;
		case 106:
			height = 75;
			break;
		case 107:
			height = 90;
			break;
		case 108:
			height = 95;
			break;
		case 109:
			height = 120;
			break;
		case 110:
			height = 135;
			break;
		case 111:
			height = 150;
			break;
		case 112:
			height = 175;
			break;
		case 301:  //熊猫
			height = 95;
			break;
		case 302:
			height = 78;
			break;
		case 303:
			height = 87;
			break;
		case 304:
			height = 109;
			break;
		case 305:
			height = 75;
			break;
		case 306:
			height = 75;
			break;
		default:
			break;
		}
		return drawManager.getValues_h(height);
	}
	
	/**
	 * Object.clone copies each field, so references such as sound are shared with the original; if
	 * the copy failed, the error is printed and null is returned.
	 */
	@Override
	public baseInfo clone(){  
		baseInfo o = null;  
		try{  
		    o = (baseInfo)super.clone();  
		}catch(CloneNotSupportedException e){  
		    e.printStackTrace();  
		}  
		return o;  
    }
	
	public abstract void draw (Canvas mCanvas, Resources res);
	
	public eType getType() {
		return _type;
	}
	public void setType(eType t) {
		this._type = t;
	}
	
	/**
	 * Id 301 becomes panda. Ids 104 to 112 become element and get one womenInfo per cell key
	 * "key_"+index, set at the horizontal centre of the cell and the bottom of its row, facing
	 * right; raining wins over blowing when both are nonzero. An existing key is left as it was,
	 * and any other id becomes element.
	 */
	public void setId(int eid){
		this.id = eid;
		if(id == 301){
			this._type = eType.panda;
		}else if(id>=104 && id <=112){
			this._type = eType.element;
			if (!playView.womenList.containsKey("key_"+index)) {
				womenInfo women = new womenInfo();
				women.status = 0;
				women.setHouseXY(getX()+gameConfig.element_touch_rect_side/2, gameConfig.map_topMargin+(rowNum+1)*gameConfig.element_touch_rect_side);
				women.direction = "right";
				if (playView.raining != 0) {
					women.raining = true;
				} else if (playView.blowing != 0) {
					women.blowing = true;
				}
				playView.womenList.put("key_" + index, women);
			}
		}else{
			this._type = eType.element;
		}
	}
	
	/**
	 * For ids not listed, sound keeps the clip from an earlier call or from the clone source, and
	 * plays nothing only if none was ever set.
	 */
	public void playSound(){
		switch (id) {
		case 50:
			sound = soundEffect.bombBlast;
			break;
		case 53:
			sound = soundEffect.putElement;
			break;
		case 54:
			sound = soundEffect.toHouse;
			break;
		case 101:
			sound = soundEffect.putElement;
			break;
		case 102:
			sound = soundEffect.toShrub;
			break;
		case 103:
			sound = soundEffect.toTree;
			break;
		case 104:
			sound = soundEffect.toHouse;
			break;
		case 105:
			sound = soundEffect.toSeniorBuilding;
			break;
		case 106:
			sound = soundEffect.toSeniorBuilding;
			break;
		case 107:
			sound = soundEffect.toSeniorBuilding;
			break;
		case 108:
			sound = soundEffect.toSeniorBuilding;
			break;
		case 109:
		case 110:
		case 111:
		case 112:
			sound = soundEffect.toSeniorBuilding;
			break;
		case 301:
			sound = soundEffect.putElement;
			break;
		case 303:
			sound = soundEffect.toLight;
			break;
		case 304:
			sound = soundEffect.toLight;
			break;
		case 305:
			sound = soundEffect.pack;
			break;
		case 306:
			sound = soundEffect.pack;
			break;
		default:
			break;
		}
		
		if(sound != null){
			sound.startplay();
		}
	}
	
	/**
	 * Ids 106 to 109 give 10, 20, 40 and 60; every other id gives 0.
	 */
	public int getLevelGold(){
		int gold = 0;
		switch (id) {
		case 106:
			gold = 10;
			break;
		case 107:
			gold = 20;
			break;
		case 108:
			gold = 40;
			break;
		case 109:
			gold = 60;
			break;
		default:
			break;
		}
		return gold;
	}
	
	/**
	 * Ids 106 to 112 rise from 10 to 2000; every other id gives 0.
	 */
	public int getNumGold(){
		int gold = 0;
		switch (id) {
		case 106:
			gold = 10;
			break;
		case 107:
			gold = 20;
			break;
		case 108:
			gold = 100;
			break;
		case 109:
			gold = 200;
			break;
		case 110:
			gold = 500;
			break;
		case 111:
			gold = 1000;
			break;
		case 112:
			gold = 2000;
			break;
		default:
			break;
		}
		return gold;
	}
}
