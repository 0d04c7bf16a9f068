/*
 * Animates one panda element frame by frame: each draw call runs the animation named by playType,
 * loading bitmaps from imageManager by frame number and image id. While idle it counts frames and,
 * at each wrap, may start a random animation; each animation advances num, num_jump or times per
 * call and, when done, returns playType to 0 and sets playMusic so the next animation plays its
 * sound once. Jumps consume queued jumpList entries one cell at a time, and the fly animation
 * moves the panda to flyEndIndex and updates its index.
 */
package com.alrevex.sanlitun.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.imageManager;
import com.alrevex.sanlitun.utility.soundEffect;

import java.util.ArrayList;

public class pandaInfo extends baseInfo implements Cloneable{

	/**
	 * Last bitmap chosen by an animation; the held-frame paths of waving and shaking redraw it,
	 * hence their null check.
	 */
	Bitmap bitmap = null;
	

	
	/** 时间间隔 **/
	private int times = 1;
	/** 显示不同的图片 **/
	public int num = 0;
	/** 显示跳跃图片的个数 **/
	public int num_jump = 0;
	
	
	
	
	
	private Paint paint = new Paint();
	
	
	
	
	/***********状态***********
	 * 0 代表表待机 
	 * 1 代表尖叫 
	 * 2 代表微笑 
	 * 3 代表招手
	 * 4 代表摇头 
	 * 5 跳跃
	 * 6 飞
	 * 7 剑
	*/
	public int playType = 0;
	
	
	/**
	 * 当前绘制的x、y坐标
	 */
	public int x=0;
	public int y=0;
	public int direction = 0;
	
	
	/** 待机计数超过 gameConfig.time_panda*20 时，随机播放一个动画效果 **/
	private int countTimes = 0;
	/**
	 * Read as the landing board index while playType is 6.
	 */
	public int flyEndIndex = 0;
	/**
	 * Queue of pending jumps; each entry is read as [direction, end index, start index], direction
	 * 1 up, 2 right, 3 down, 4 left, and the head is removed when its jump finishes.
	 */
	public ArrayList<int []> jumpList = new ArrayList<int[]>();
	
	
	/**
	 * 
	 * 方法：    绘制当前的组合 
	 * @param c
	 * @param res
	 */
	@Override
	public void draw(Canvas c,Resources res) {
		
		// 正在移动时
		if(playType == 5)
		{
			// While jumping, row and column follow the head entry's start index; an empty queue
			// leaves them unchanged.
			if(jumpList.size()>0)
			{
				this.setRowCol(jumpList.get(0)[2]);
			}
			
		}
		// 没有在移动的时候，根据index重置行列号
		else if(playType == 0)
		{
			this.setRowCol(index);
		}
		

		
		if(playType == 0)
		{
			// Counts up to time_panda*20+1 and wraps to 0 on the next call, and only the wrap may
			// start an animation; if time_panda were 3 that is every 62 idle frames.
			countTimes = countTimes>gameConfig.time_panda*20?0:countTimes+1;
			if(countTimes == 0)
			{
				// 根据随机数来计算当前熊猫的播放动画 
				if(id == 301)
				{
					// (int)(random*10) is 0..9; mod 4 plus 1 maps 0,4,8 to 1, 1,5,9 to 2, 2,6 to 3
					// and 3,7 to 4, so scream and smile each get 3 in 10, waving and shaking 2 in
					// 10.
					playType = (int) (Math.random()*10)%(4)+1;
				}
				else
				{
					// Other ids only have the sword animation: 0..60 out of 0..99 is a 61 in 100
					// chance, otherwise the panda stays idle until the next wrap.
					if((int) (Math.random()*100) <= 60)
					{
						playType = 7;
					}
				}
			}
		}
		
		switch(playType)
		{
			// 普通 
			case 0:
				drawPanda(c,res);
				break;
			// 尖叫
			case 1:
				// playMusic limits each sound to the first frame of an animation; the draw methods
				// set it back to true when the animation ends.
				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaScrem.startplay();
				}
				drawScream(c,res);
				break;					
			// 微笑	
			case 2:
				
				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaSmile.startplay();
				}
				drawSmile(c,res);
				break;
			// 招手	
			case 3:
				
				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaWaing.startplay();
				}
				drawWaving(c,res);
				break;
			// 摇头
			case 4:

				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaShake.startplay();
				}
				drawShake(c,res);
				break;
			// 跳跃
			case 5:
				// With an empty queue nothing is drawn this frame and no sound plays.
				if(jumpList.size()>0)
				{
					if(playMusic)
					{
						playMusic = false;
					}
					drawJump(c,res);
				}
				break;
			// 飞
			case 6:
				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaFly.startplay();
				}
				drawFly(c,res);
				break;
			// 剑
			case 7:
				if(playMusic)
				{
					playMusic = false;
					soundEffect.pandaSword.startplay();
				}
				drawSword(c,res);
				break;
		}
		

	}
	/**
	 * 
	 * 方法：    绘制普通动画 
	 * @param c
	 */
	private void drawPanda(Canvas c,Resources r)
	{
		if(id == 301)
		{
			bitmap = imageManager.getRawResId(1,301,this.getWidth(),this.getHeight());	
		}
		else
		{
			bitmap = imageManager.getRawResId(1,52,this.getWidth(),this.getHeight());			
		}
		/** 绘制当前动物 **/
		c.drawBitmap(bitmap,this.getX(),this.getY(),paint);	

	}
	/**
	 * 
	 * 方法：    绘制 剑 动画
	 * @param c
	 */
	private void drawSword(Canvas c,Resources r)
	{
		if(playType == 7)
		{
			// Shows the sword image for 20 calls; the 21st call draws it once more while switching
			// back to idle.
			if(num < 20)
			{
				bitmap = imageManager.getRawResId(2,52,this.getWidth(),this.getHeight());	
				num++;
			}
			else
			{
				playMusic = true;
				playType = 0;
				num = 0;
			}

			/** 绘制当前动物 **/
			c.drawBitmap(bitmap,this.getX(),this.getY(),paint);	
			
		}
	}
	/**
	 * 
	 * 方法：    绘制 飞出现动画
	 * @param c
	 */
	private void drawFly(Canvas c,Resources r)
	{
		if(playType == 6)
		{

				bitmap = imageManager.getRawResId(1,52,this.getWidth(),this.getHeight());	
				
				// Landing index split into row and column; with 6 columns, index 14 gives row 2,
				// column 2.
				final int endRow = (int) Math.floor((double) flyEndIndex/playView.cols);
				final int endCol = flyEndIndex%playView.cols;
				
				
				if(num < 7)
				{
					// x advances (num+1)/12 of the column distance from the start column and
					// reaches the full distance at num 11; y shrinks from 4/5 of getY to 0 at num
					// 4 and goes below 0 up to num 6.
					x = this.getX() + (num+1)*(endCol-colNum)*gameConfig.element_touch_rect_side/12;   // 水平方向
					y = this.getY()*(4-num)/5;			// 垂直方向
				}
				else if(num < 12)
				{
					x = this.getX() + (num+1)*(endCol-colNum)*gameConfig.element_touch_rect_side/12;
					// Descending phase: y steps from 1/5 to 5/5 of endRow times the cell side,
					// measured from 0 rather than from getY.
					y = (num-6)*endRow*gameConfig.element_touch_rect_side/5;
				}
				else
				{
					playMusic = true;
					playType = 0;
					num = -1;	// the num++ below leaves it at 0
					
					// Only on landing do rowNum, colNum and index move to the target, so x above
					// keeps offsetting from the start column until then.
					rowNum = endRow;
					colNum = endCol;
					index = flyEndIndex;
					x = this.getX();
					y = this.getY();
				}
				
				/** 绘制当前动物 **/
				c.drawBitmap(bitmap,x,y,paint);
					
				num++;
			
		}
	}
	/**
	 * 
	 * 方法：    绘制 跳跃动画
	 * @param c
	 */
	private void drawJump(Canvas c,Resources r)
	{
		if(playType == 5)
		{
			
			// Each frame re-reads the head entry and resets row and column to its start index
			// before getX and getY are used for the offsets below.
			direction = jumpList.get(0)[0];
			this.setRowCol(jumpList.get(0)[2]);
			// 每格跳跃的帧数，向下移动时更慢
			int t = 15;
			if(direction == 3)
			{
				t = 25;
			}
			if(num_jump < t)
			{
				// 重置图片
				switch (num_jump%5)
				{
					// The image cycle repeats every 5 frames: base, frame 1, frame 2, frame 1,
					// base, so a 15-frame jump runs it three times.
					case 0:
						bitmap = imageManager.getRawResId(1,301,this.getWidth(),this.getHeight());
						break;
					case 1:
						bitmap = imageManager.getRawResId(1,100003,this.getWidth(),this.getHeight());
						break;
					case 2:
						bitmap = imageManager.getRawResId(2,100003,this.getWidth(),this.getHeight());
						break;
					case 3:
						bitmap = imageManager.getRawResId(1,100003,this.getWidth(),this.getHeight());
						break;
					case 4:
						bitmap = imageManager.getRawResId(1,301,this.getWidth(),this.getHeight());
						break;
				}
				// 重置位置
				switch (direction)
				{
					// 向上移动
					case 1:
						// The offset is num_jump/t of a cell side with integer division; e.g. side
						// 90, t 15, num_jump 10 gives 60 pixels, and the last drawn frame is t-1,
						// one step short of the full cell.
						y = this.getY()-num_jump*gameConfig.element_touch_rect_side/t;
						x = this.getX();
						break;
					// 向右移动
					case 2:
						y = this.getY();
						x = this.getX()+num_jump*gameConfig.element_touch_rect_side/t;
						break;
					// 向下移动
					case 3:
						y = this.getY()+num_jump*gameConfig.element_touch_rect_side/t;
						x = this.getX();
						break;
					// 向左移动
					case 4:
						y = this.getY();
						x = this.getX()-num_jump*gameConfig.element_touch_rect_side/t;
						break;		
				}
				/** 绘制当前动物 **/
				c.drawBitmap(bitmap,x,y,paint);				
				num_jump++;
				// After the t-th frame the jump is committed: row and column take the end index,
				// the head is dropped and the next entry starts at frame 0; idle resumes only when
				// the queue is empty.
				if(num_jump == t)
				{
					/** 跳跃完毕 **/
					// 最后位置
					this.setRowCol(jumpList.get(0)[1]);
					// 移除跳跃的第一个位置
					jumpList.remove(0);
					num_jump = 0;
					if(jumpList.size() == 0)
					{
						playType = 0;
					}
					playMusic = true;
				}
			}

		}
	}
	
	
	
	/**
	 * 
	 * 方法：    绘制 尖叫访问
	 * @param c
	 */
	private void drawScream(Canvas c,Resources r)
	{
		if(playType == 1)
		{
			// Sets the shared playView.scream flag on every scream frame; nothing in this method
			// clears it.
			playView.scream = true;
			// Holds the scream image for 60 calls, then draws it once more while switching back to
			// idle.
			if(num < 60)
			{
				bitmap = imageManager.getRawResId(1,100001,this.getWidth(),this.getHeight());
				num++;
			}
			else
			{
				playMusic = true;
				playType = 0;
				num = 0;
			}
			/** 绘制当前动物 **/
			c.drawBitmap(bitmap,this.getX(),this.getY(),paint);
		}
	}
	
	/**
	 * 
	 * 方法：    绘制 招手
	 * @param c
	 */
	private void drawWaving(Canvas c,Resources r)
	{
		if(playType == 3)
		{
			// Only every 4th call advances num, the others redraw the previous bitmap; times
			// starts at 1, so the first three calls may find bitmap still null.
			if(times%4 != 0)
			{
				if (bitmap != null) c.drawBitmap(bitmap,this.getX(),this.getY(),paint);
				times++;
			}
			else
			{
				/** 加载动画图片 **/
				if(num==0)
				{
					// Sequence: base image, frame 1, frames 2 and 3 alternating for num 2 to 7,
					// frame 1 again at num 8 and the end at num 9, each step held for 4 calls.
					bitmap = imageManager.getRawResId(1,301,this.getWidth(),this.getHeight());
				}
				else if(num == 1)
				{
					bitmap = imageManager.getRawResId(1,100004,this.getWidth(),this.getHeight());
				}				
				else if(num < 8)
				{
					if(num%2 == 0)
					{
						bitmap = imageManager.getRawResId(2,100004,this.getWidth(),this.getHeight());
					}
					else
					{
						bitmap = imageManager.getRawResId(3,100004,this.getWidth(),this.getHeight());
					}
				}
				else if(num == 8)
				{
					bitmap = imageManager.getRawResId(1,100004,this.getWidth(),this.getHeight());
				}
				else
				{
					// The end step draws num 8's bitmap once more before idle resumes.
					playMusic = true;
					playType = 0;
					num = -1;	// the num++ and times++ below leave them at 0 and 1
					times = 0;
				}
				
				/** 绘制当前动物 **/
				c.drawBitmap(bitmap,this.getX(),this.getY(),paint);	
				
				num++;
				times++;
			}
		}
	}
	
	
	/**
	 * 
	 * 方法：    绘制 微笑
	 * @param c
	 */
	private void drawSmile(Canvas c,Resources r)
	{
		if(playType == 2)
		{
			// 20 frames of the smile image; the 21st call draws it once more and ends the
			// animation.
			if(num < 20)
			{
				bitmap = imageManager.getRawResId(1,100002,this.getWidth(),this.getHeight());				
			}
			else
			{
				playMusic = true;
				playType = 0;
				num = -1;	// the num++ below leaves it at 0
			}
			/** 绘制当前动物 **/
			c.drawBitmap(bitmap,this.getX(),this.getY(),paint);	
			num++;
		}
	}
	
	/**
	 * 
	 * 方法：    绘制 摇头
	 * @param c
	 */
	private void drawShake(Canvas c,Resources r)
	{
		if(playType == 4)
		{
			if(times%4 != 0)
			{
				if (bitmap != null) c.drawBitmap(bitmap,this.getX(),this.getY(),paint);
				times++;
			}
			else
			{
				/** 加载动画图片 **/
				if(num==0)
				{
					// Base image first, then frames 1 and 2 alternating for num 1 to 5 with odd
					// num giving frame 1, and num 6 ends it, each step held 4 calls as in waving.
					bitmap = imageManager.getRawResId(1,301,this.getWidth(),this.getHeight());
				}
				else if(num < 6)
				{
					if(num%2 == 1)
					{
						bitmap = imageManager.getRawResId(1,100005,this.getWidth(),this.getHeight());
					}
					else
					{
						bitmap = imageManager.getRawResId(2,100005,this.getWidth(),this.getHeight());
					}
				}
				else
				{
					playMusic = true;
					playType = 0;
					num = -1;	// the num++ and times++ below leave them at 0 and 1
					times = 0;
				}
				
				/** 绘制当前动物 **/
				c.drawBitmap(bitmap,this.getX(),this.getY(),paint);	
				
				num++;
				times++;
			}
			
		}
	}
	
	/**
	 *重写clone方法，克隆时为jumpList创建新的空列表
	 */
	@Override
	public baseInfo clone() {
		// Replacing jumpList gives the clone an empty queue of its own, so jumps queued on one
		// panda never move the other.
		pandaInfo temp = (pandaInfo) super.clone();
		temp.jumpList = new ArrayList<int[]>();
		return temp;
	}
	
	private void setRowCol(int indexs)
	{
		// Index to row and column with playView.cols as width; floor of a non-negative quotient
		// equals integer division.
		rowNum = (int) Math.floor((double) indexs/playView.cols);
		colNum = indexs%playView.cols;
	}
}
