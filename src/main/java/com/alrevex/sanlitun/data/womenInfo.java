/*
 * Animates one figure on a grid of cols × rows cells, keeping its top-left in (_p_x, _p_y) and
 * testing its foot point (_p_x + p_width/2, _p_y + p_hight) against grid lines. Each frame, draw
 * picks drawP2 or drawP1 from status and gaibian, draws one bitmap from the set set_sex loaded,
 * and may move the figure. Turns happen only at exact intersections: choices is filled with
 * direction codes and search_to picks one and steps off the point. Between intersections the
 * decide_margin methods size each step so the foot lands exactly on the next line. Status 0 waits
 * at the house, 1 roams, 2 returns home, 3 walks off the left edge.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.sanLiTunActivity;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;

import java.util.ArrayList;

public class womenInfo extends baseInfo{
	/**
	 * Top-left corner of the sprite, which every move changes; grid tests use the foot point
	 * derived from it.
	 */
	private int _p_x;
	private int _p_y;

	
	sanLiTunActivity ac;
	/**
	 * Current sprite set from set_sex: front, left, right, bottom, and a frame drawn 30 px higher
	 * during the opening frames of drawP2.
	 */
	Bitmap women,women_left,women_right,women_bottom,women_tiao;
	private Canvas mCanvas;
	private Resources res;
	private Paint paint = new Paint();
	private  int[] arr1 =  {3,4};
	/**
	 * Scratch list of direction codes (1 top, 2 bottom, 3 left, 4 right) shared with set_sex; each
	 * user clears it before filling it, and search_to clears it after picking.
	 */
	ArrayList<Integer> choices = new ArrayList<Integer>();
	/**
	 * Code of the reverse of the current direction, added only once to choices so turning back is
	 * rare.
	 */
	int from = 0;
	/**
	 * Code of the direction that would leave the grid from the border the figure stands on.
	 */
	int not_go = 0;
	int not_goto = 0;
	/**
	 * Directions blocked by pao_direct while returning home; 0 blocks nothing, and drawP2 resets
	 * them at each intersection.
	 */
	int not_goto1 = 0;
	int not_goto2 = 0;
	int not_goto3 = 0;
	int not_goto4 = 0;
	/**
	 * Step size in pixels, 15 in drawP2 and 5 elsewhere; it also sets how high the sprite bobs.
	 */
	int num = 0;
	/**
	 * Frame counter for the idle poses in drawP1; it wraps to 0 at 380.
	 */
	private int time_num = 0;
	/**
	 * Frames since drawP2 began; reset to 0 when the figure reaches the house.
	 */
	int tiao_num = 0;
	/**
	 * house_x/house_y hold the house foot point; come_time counts frames at the house,
	 * temporary_num counts frames between steps, and g_num counts steps for the bob.
	 */
	private int house_x,house_y,come_time = 0,temporary_num=0,g_num =0;
	public String direction;
	public int status;
	
	/**
	 * Cleared when the figure turns to leave in status 3, so draw stops routing status 2 into
	 * drawP2.
	 */
	private boolean gaibian = true;
	/**
	 * Flags that choose the outfit in set_sex; raining is checked before blowing.
	 */
	public boolean raining = false;
	public boolean blowing = false;
	
	/**
	 * Stores the canvas for the helper methods and sets num before dispatching, so each mode uses
	 * its own step size.
	 */
	public void draw(Canvas canvas,Resources res,sanLiTunActivity ac)
	{
		mCanvas = canvas;
		this.res = res;
		this.ac = ac;
		if(status == 2 && gaibian)
		{
			  num = 15;
			  drawP2();//调情
		}
		else
		{
			  num = 5;
			  drawP1();//普通走图
		}
	}
	
	
	/**
	 * Places the figure so its foot point sits on (x, y); e.g. p_width 40, p_hight 60 and house
	 * (200, 300) give top-left (180, 240).
	 */
	public void setHouseXY(int x,int y)
	{
		house_x = x;
		house_y = y;
		_p_x = x - gameConfig.p_width/2;
		_p_y = y - gameConfig.p_hight;
	}
	
	private void drawP1()
	{
		// In the windows 151–169 and 280–380 only a pose is drawn, and no movement or status logic
		// runs.
		time_num ++;
		 if(time_num >150 && time_num < 170){
				mCanvas.drawBitmap(women, _p_x, _p_y, paint);
			}else if(time_num >= 280 && time_num <= 380)
			{
				 int random = (int)Math.floor(Math.random() * (arr1.length - 1));
		         if(random == 0)
		         {
		        	 // From frame 300 to 340 the pose cycles left, bottom, right, left in 10-frame
		        	 // slices; the front pose is shown otherwise.
		        	 if(time_num < 300){
		        		 mCanvas.drawBitmap(women, _p_x, _p_y, paint);
		        	 }else if(time_num >= 300 && time_num <= 310){
		        		 mCanvas.drawBitmap(women_left, _p_x, _p_y, paint);
		        	 }else if(time_num > 310 && time_num <= 320){
		        		 mCanvas.drawBitmap(women_bottom, _p_x, _p_y, paint);
		        	 }else if(time_num > 320 && time_num <= 330){
		        		 mCanvas.drawBitmap(women_right, _p_x, _p_y, paint);
		        	 }else if(time_num > 330 && time_num <= 340){
		        		 mCanvas.drawBitmap(women_left, _p_x, _p_y, paint);
		        	 }else{
		        		 mCanvas.drawBitmap(women, _p_x, _p_y, paint);
		        	 }
		         }else if(random == 1){
		        	 mCanvas.drawBitmap(women, _p_x, _p_y, paint);
		         }
		         if(time_num == 380){
		        	 time_num = 0;
		         }
			}else if(status == 0)///隐蔽类
			{
				if(raining){//雨衣男
					set_sex(1);
				}else if(blowing){//喷吹男
					set_sex(2);
				}else{//普通男
					set_sex(3);
				}
				 
				////跑着跑着跑进去
				 come_time++;
				 // Nothing is drawn for come_time 0–29; the figure shows at the house for frames
				 // 30–35 and then leaves.
				 if(come_time >= 30 && come_time <= 35){
					 mCanvas.drawBitmap(women,house_x - gameConfig.p_width/2,house_y - gameConfig.p_hight,paint);
				 }else if(come_time > 35){
					 // Math.random() * 2 floors to 0 or 1, so left and right are equally likely;
					 // status 1 then starts roaming.
					 int random = (int)Math.floor(Math.random() * arr1.length);
			         if(random == 0)
			         {
			        	 direction = "left";
			         }else if(random == 1)
			         {
			        	 direction = "right";
			         }
					 status = 1;
					 come_time = 0;
				 }
			}else if(status == 3)
			{
				num = 5;
		        if(search_direction())
		        {
		        	direction = "left";
		        	gaibian = false;
		        }
		        /////出来的人物图片朝左运动
		        temporary_num ++;
				// Moves 5 px every sixth frame; the map entry "key_"+index is removed once the
				// sprite's right edge is past x = 0.
				if(temporary_num > 5)
				{	
					 if(_p_x+gameConfig.p_width < 0 && playView.womenList.containsKey("key_"+index)){
						 try{ 
							 playView.womenList.remove("key_"+index);
						}catch(Exception e){
							Log.e("lc_e_message", e.getLocalizedMessage());
						}
					 }
					_p_x -=5;
					g_num++;
					temporary_num =0;
				}
				draw_Horizontal();
		        
			}else
			{
				////普通类
					if(search_direction()){
						// Corners come first: a figure that reaches a grid corner along one border
						// turns onto the other border, e.g. heading left at the top-left corner it
						// turns down.
						if(_p_x +gameConfig.p_width/2 <= gameConfig.map_leftMargin && _p_y +gameConfig.p_hight <= gameConfig.map_topMargin){
							if(direction == "left"){
								direction = "bottom";
								draw_Vertical();
								_p_y +=5;
							}else if(direction == "top"){
								direction = "right";
								draw_Horizontal();
								_p_x +=5;
							}
						}else if(_p_y +gameConfig.p_hight <= gameConfig.map_topMargin && _p_x +gameConfig.p_width/2 >= gameConfig.map_leftMargin + playView.cols * gameConfig.element_touch_rect_side){
							if( direction == "right"){
								direction = "bottom";
								draw_Vertical();
								_p_y +=5;
							}else if(direction == "top"){
								direction = "left";
								draw_Horizontal();
								_p_x -=5;
							}
						}else if(_p_x +gameConfig.p_width/2 <= gameConfig.map_leftMargin && _p_y +gameConfig.p_hight >= gameConfig.map_topMargin + playView.rows * gameConfig.element_touch_rect_side){
							if(direction == "bottom"){
								direction = "right";
								draw_Horizontal();
								_p_x +=5;
							}else if(direction == "left"){
								direction = "top";
								draw_Vertical();
								_p_y -=5;
							}
						}else if(_p_x +gameConfig.p_width/2 >= gameConfig.map_leftMargin + playView.cols * gameConfig.element_touch_rect_side && _p_y +gameConfig.p_hight >= gameConfig.map_topMargin + playView.rows * gameConfig.element_touch_rect_side){
							if(direction == "right"){
								direction = "top";
								draw_Vertical();
								_p_y -=5;
							}else if(direction == "bottom"){
								direction = "left";
								draw_Horizontal();
								_p_x -=5;
							}
						}else if(_p_y +gameConfig.p_hight <= gameConfig.map_topMargin && panduan_x()){////不在角落,x坐标对应，y到达边线
							not_go = 1;//方向1
							addto_choices();
							//不能走原路返回
							
						 }
						  else if(_p_y +gameConfig.p_hight >= gameConfig.map_topMargin + playView.rows * gameConfig.element_touch_rect_side && panduan_x()){
							  not_go = 2;//方向2
							  addto_choices();
						 }else if(_p_x +gameConfig.p_width/2 <= gameConfig.map_leftMargin && panduan_y()){
							  not_go = 3;//方向3 
							  addto_choices();
							 
						 }else if(_p_x +gameConfig.p_width/2 >= gameConfig.map_leftMargin + playView.cols * gameConfig.element_touch_rect_side && panduan_y()){
							  not_go = 4;///方向4
							  addto_choices();
						 }else{
							 // Interior intersection: the reverse is added once and each other
							 // code seven times. Heading left gives [4] plus 7×[1,2,3], 22
							 // entries, so turning back has a 1 in 22 chance.
							 choices.clear();
							 if(direction == "left")  ///////////1上 2下 3左 4右
							 		{
								 		choices.add(4);
							 			from = 4;
							 		}else if(direction == "top")
							 		{
							 			choices.add(2);
							 			from = 2;
							 		}else if(direction =="bottom" )
							 		{
							 			choices.add(1);
							 			from = 1;
							 		}else if(direction =="right" )
							 		{
							 			choices.add(3);
							 			from = 3;
							 		}
							 		for(int l=0;l < 7;l++)
							 		{
							 			for(int i=1;i<=4;i++)
							 			{
							 				if(i != from){
							 						choices.add(i);
							 				}
							 			}
							 		}
							 		search_to();
							 		return;
						 }						
						
					}else{
						// Between intersections, draw this frame's pose, then on every fourth
						// frame step by the decide_margin amount.
						if(direction == "left")
						{
							draw_Horizontal();
						}else if(direction == "right")
						{
							draw_Horizontal();
						}else if(direction == "top")
						{
							draw_Vertical();
						}else if(direction == "bottom")
						{
							draw_Vertical();
						}
						temporary_num ++;
						if(temporary_num > 3)
						{	
							if(direction == "left")
							{
								int length = decide_marginleft();//得出与左边线之间的间距
								_p_x -=length;
							}else if(direction == "right")
							{
								int length = decide_marginright();//与右边线之间的间距
								_p_x +=length;
							}else if(direction == "top")
							{
								int length = decide_margintop();//与上边线之间的间距
								_p_y -=length;
							}else if(direction == "bottom")
							{
								int length = decide_marginbottom();//与下边线之间的间距
								_p_y +=length;
							}
							g_num++;
							temporary_num =0;
						}
			        }
			}
	}
	
	/**
	 * Weights like the interior case but also drops not_go; e.g. heading left on the top border
	 * gives [4] plus 7×[2,3], 15 entries.
	 */
	public void addto_choices(){
		choices.clear();
		 if(direction == "left")  ///////////1上 2下 3左 4右
		 		{
			 		choices.add(4);
		 			from = 4;
		 		}else if(direction == "top")
		 		{
		 			choices.add(2);
		 			from = 2;
		 		}else if(direction =="bottom" )
		 		{
		 			choices.add(1);
		 			from = 1;
		 		}else if(direction =="right" )
		 		{
		 			choices.add(3);
		 			from = 3;
		 		}
		 		for(int l=0;l < 7;l++)
		 		{
		 			for(int i=1;i<=4;i++)
		 			{
		 				if(i != from && i != not_go){
		 						choices.add(i);
		 				}
		 			}
		 		}
		 		search_to();
	}
	
	/**
	 * For the first 19 frames the jump sprite is shown, loading a set if none exists. After that
	 * the figure walks, and at each intersection it blocks the directions that lead away from the
	 * house.
	 */
	private void drawP2()
	{
		tiao_num++;
		if(tiao_num < 20){	
				if(women_tiao == null)
				{
					if(raining){//雨衣男
						set_sex(1);
					}else if(blowing){//喷吹男
						set_sex(2);
					}else{//普通男
						set_sex(3);
					}
				}
				mCanvas.drawBitmap(women_tiao, _p_x,_p_y -30, paint);
		}else{
			if(search_direction()){  
				not_goto1 = 0;
				not_goto2 = 0;
				not_goto3 = 0;
				not_goto4 = 0;
				// Never step further past the house in x; within half a cell but on another row,
				// also block the step toward it, so the figure changes row first.
				if(_p_x +gameConfig.p_width/2 > house_x)
				{
					if(_p_x +gameConfig.p_width/2 - house_x < gameConfig.element_touch_rect_side/2 && _p_y + gameConfig.p_hight != house_y){
						not_goto3 = 3;
					}
					not_goto4 = 4;//向右收不住
					not_go();
				}else if(_p_x +gameConfig.p_width/2 < house_x)
				{
					if(house_x - (_p_x +gameConfig.p_width/2) < gameConfig.element_touch_rect_side/2  && _p_y + gameConfig.p_hight != house_y){
						not_goto4 = 4;
					}
					not_goto3 = 3;
					not_go();
				}
				
				
			}else{
				// The first frame at house_x draws the front pose; the next sets status 0 and
				// resets tiao_num, so the house cycle and the jump run again later.
				if(house_x == _p_x + gameConfig.p_width/2){
					temporary_num ++;
					if(temporary_num == 1){
						mCanvas.drawBitmap(women,_p_x ,_p_y ,paint);
					}else{
						status = 0;
						tiao_num = 0;
					}
				}else{	
					if(direction == "left")
					{
						draw_Horizontal();
					}else if(direction == "right")
					{
						draw_Horizontal();
					}else if(direction == "top")
					{
						draw_Vertical();
					}else if(direction == "bottom")
					{
						draw_Vertical();
					}
					temporary_num ++;
					// Steps every third frame, faster than the four-frame pace in drawP1.
					if(temporary_num > 2)
					{	
						if(direction == "left")
						{
							int length = decide_marginleft();//得出与左边线之间的间距
							_p_x -=length;
						}else if(direction == "right")
						{
							int length = decide_marginright();//与右边线之间的间距
							_p_x +=length;
						}else if(direction == "top")
						{
							int length = decide_margintop();//与上边线之间的间距
							_p_y -=length;
						}else if(direction == "bottom")
						{
							int length = decide_marginbottom();//与下边线之间的间距
							_p_y +=length;
						}
						g_num++;
						temporary_num =0;
					}
				}
			}
	     	
	  }
	}
	
	/**
	 * Dispatches like draw but does not set num or the canvas, so draw must have run at least
	 * once.
	 */
	public void drawP()
	{
		if(status == 2)
		{
			drawP2();
		}else
		{
			drawP1();
		}
	}
	
	/**
	 * On even g_num the sprite is raised by num + 3, or by num + 30 while tiao_num is 1–6; on odd
	 * g_num it sits on the line. With num 5 it hops 8 px every other step.
	 */
	public void draw_Horizontal()
	{
		if(g_num%2 == 0){
			if(tiao_num <=6 &&  tiao_num > 0){
				mCanvas.drawBitmap(women, _p_x, _p_y -(num+30), paint);
			}else{
				 mCanvas.drawBitmap(women, _p_x, _p_y -(num+3), paint);
			}
		}else{
			mCanvas.drawBitmap(women, _p_x, _p_y, paint);
		}
		
	}
	/**
	 * Same bob as draw_Horizontal, with the same bitmap.
	 */
	public void draw_Vertical()
	{
		if(g_num%2 == 0){
			if(tiao_num <=6 &&  tiao_num > 0){
				mCanvas.drawBitmap(women, _p_x, _p_y -(num+30), paint);
			}else{
				 mCanvas.drawBitmap(women, _p_x, _p_y -(num+3), paint);
			}
		}else{
			mCanvas.drawBitmap(women, _p_x, _p_y, paint);
		}
		
	}
	/**
	 * True only when the foot point equals one of the (cols + 1) × (rows + 1) intersections
	 * exactly, which is why steps must land exactly on lines.
	 */
	public boolean search_direction()
	{  
		///k 列，i 行，判断是否正好站在格线交点上
		for(int k=0;k<=playView.cols;k++ )
		{
			for(int i=0;i<=playView.rows;i++)
			{
				int x = gameConfig.map_leftMargin + gameConfig.element_touch_rect_side * k;
				int y = gameConfig.map_topMargin + gameConfig.element_touch_rect_side * i;
				if(_p_x + gameConfig.p_width/2 == x && _p_y + gameConfig.p_hight == y)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * True when the foot x is exactly on one of the cols + 1 vertical lines; panduan_y does the
	 * same for y.
	 */
	public boolean panduan_x(){
		for(int k=0;k<=playView.cols;k++ )
		{
			int x = gameConfig.map_leftMargin + gameConfig.element_touch_rect_side * k;
			if(_p_x + gameConfig.p_width/2 == x){
				return true;
			}
		}
		return false;
	}
	public boolean panduan_y(){
		for(int i=0;i<=playView.rows;i++)
		{
			int y = gameConfig.map_topMargin + gameConfig.element_touch_rect_side * i;
			if(_p_y + gameConfig.p_hight == y){
				return true;
			}
		}
		return false;
	}
	
	
	
	public int decide_marginleft()
	{
		if(num == 15 && _p_x + gameConfig.p_width/2 - house_x < 15 && _p_y + gameConfig.p_hight == house_y)
		{
			return _p_x + gameConfig.p_width/2 - house_x;
		}
		for(int i=0;i<playView.cols;i++)
		{
			int x = gameConfig.map_leftMargin + gameConfig.element_touch_rect_side * i;
			if((_p_x + gameConfig.p_width/2) > x && (_p_x + gameConfig.p_width/2) < x + gameConfig.element_touch_rect_side 
					&& _p_x + gameConfig.p_width/2 > x + num  && _p_x + gameConfig.p_width/2 < x + 2*num )
			{
				return _p_x + gameConfig.p_width/2 - x;
			}
		}
		return num;
		
	}
	public int decide_marginright()
	{
		if(num == 15 && house_x - (_p_x + gameConfig.p_width/2) < 15 && _p_y + gameConfig.p_hight == house_y)
		{
			return house_x - (_p_x + gameConfig.p_width/2);
		}
		for(int i=1;i<=playView.cols;i++)
		{
			int x = gameConfig.map_leftMargin + gameConfig.element_touch_rect_side * i;
			if(_p_x + gameConfig.p_width/2 < x && _p_x + gameConfig.p_width/2 > x - gameConfig.element_touch_rect_side 
					&& _p_x + gameConfig.p_width/2  < x - num && _p_x + gameConfig.p_width/2 > x-2*num )
			{
				return x - (_p_x + gameConfig.p_width/2);
			}
		}
		return num;
	}
	/**
	 * Vertical counterparts with no house check: the foot y snaps to a horizontal line when it
	 * lies between num and 2·num from it.
	 */
	public int decide_margintop()
	{
		for(int i=0;i<playView.rows;i++)
		{
			int y = gameConfig.map_topMargin + gameConfig.element_touch_rect_side * i;
			if(_p_y +  gameConfig.p_hight > y && _p_y + gameConfig.p_hight < y + gameConfig.element_touch_rect_side 
					&& _p_y + gameConfig.p_hight > y + num  && _p_y + gameConfig.p_hight < y + 2*num )
			{
				return (_p_y + gameConfig.p_hight - y);
			}
		}
		return num;
		
	}
	public int decide_marginbottom()
	{
		for(int i=1;i<=playView.rows;i++)
		{
			int y = gameConfig.map_topMargin + gameConfig.element_touch_rect_side * i;
			if(_p_y + gameConfig.p_hight < y && _p_y + gameConfig.p_hight > y - gameConfig.element_touch_rect_side 
					&& _p_y + gameConfig.p_hight < y - num && _p_y + gameConfig.p_hight > y-2*num )
			{
				return (y - _p_y - gameConfig.p_hight);
			}
		}
		return num;
	}
	
	
	/**
	 * Below the house row, down is blocked; above it, up is blocked; on the row, both are blocked,
	 * so only horizontal moves remain.
	 */
	public void not_go()
	{
		
		if(_p_y + gameConfig.p_hight > house_y){
			not_goto2 = 2;
		}else if(_p_y + gameConfig.p_hight == house_y)
		{
			not_goto1 = 1;
			not_goto2 = 2;
		}else{
			not_goto1 = 1;
		}
		pao_direct();
	}
	
	
	/**
	 * Each code left unblocked is added once, so the pick among them is uniform.
	 */
	public void pao_direct(){
		choices.clear();
		for(int i=1;i<=4;i++)
		{
			if(i != not_goto1 && i != not_goto2 && i != not_goto3 && i != not_goto4 ){
				 choices.add(i);
			}
		}
		search_to();
	}
	/**
	 * Moves num pixels at once in the chosen direction so the foot point leaves the intersection;
	 * otherwise search_direction would still be true next frame and a new direction would be
	 * picked again. choices is shared, so it is emptied afterwards.
	 */
	public void search_to(){
		// A code listed seven times is seven times as likely; an empty list gives index 0, and get
		// throws IndexOutOfBoundsException.
		int random = (int)Math.floor(Math.random() * choices.size());
		
		if(choices.get(random) == 1)
		{
			direction = "top";
			draw_Vertical();
			_p_y -=num;
		}else if(choices.get(random) == 2)
		{
			direction = "bottom";
			draw_Vertical();
			_p_y +=num;
		}else if(choices.get(random) == 3)
		{
			direction = "left";
			draw_Horizontal();
			_p_x -=num;
		}else if(choices.get(random) == 4)
		{
			direction = "right";
			draw_Horizontal();
			_p_x +=num;
		}
		choices.clear();
	}
	
	/**
	 * Loads all five bitmaps as one set (slots 0-4 map to front, left, right, bottom, flirt),
	 * using one of two ids chosen from a list of alternating 0/1 entries. choices is cleared because
	 * direction choice reuses it.
	 */
	public void set_sex(int outfit){
		choices.clear();
		for(int i=0;i<5;i++)
		{
			for(int m=0;m<=1;m++){
				choices.add(m);
			}
		}
		// Ten entries, five 0s and five 1s, so each id set has a 1 in 2 chance.
		int random = (int)Math.floor(Math.random() * choices.size());
		int menId,womenId;
		// Callers pass 1 when raining, 2 when blowing and 3 otherwise.
		if(outfit == 1){//雨衣
			menId = 100008;
			womenId = 100009;
		}else if(outfit == 2){//喷吹
			menId = 100010;
			womenId = 100011;
		}else{//普通男
			menId = 100006;
			womenId = 100007;
		}
		if(choices.get(random) == 0)
		{
			women = imageManager.getRawResId(0, womenId,gameConfig.p_width,gameConfig.p_hight);
			women_left = imageManager.getRawResId(1, womenId,gameConfig.p_width,gameConfig.p_hight);
			women_right = imageManager.getRawResId(2, womenId,gameConfig.p_width,gameConfig.p_hight);
			women_bottom = imageManager.getRawResId(3, womenId,gameConfig.p_width,gameConfig.p_hight);
			women_tiao = imageManager.getRawResId(4, womenId,gameConfig.p_width,gameConfig.p_hight);
		}else
		{
			women = imageManager.getRawResId(0, menId,gameConfig.p_width,gameConfig.p_hight);
			women_left = imageManager.getRawResId(1, menId,gameConfig.p_width,gameConfig.p_hight);
			women_right = imageManager.getRawResId(2, menId,gameConfig.p_width,gameConfig.p_hight);
			women_bottom = imageManager.getRawResId(3, menId,gameConfig.p_width,gameConfig.p_hight);
			women_tiao = imageManager.getRawResId(4, menId,gameConfig.p_width,gameConfig.p_hight);
		}
		
		choices.clear();
	}
	
	/**
	 * Returns the top-left corner, not the foot point.
	 */
	public int get_women_x(){
		return _p_x;
	}
	public int get_women_y(){
		return _p_y;
		
	}


	/**
	 * Empty; drawing goes through the three-argument draw.
	 */
	@Override
	public void draw(Canvas canvas, Resources res) {
		
	}
	
}
