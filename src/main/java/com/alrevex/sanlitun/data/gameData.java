/*
 * Keeps the game's shared counters as static fields: total gold, score, steps, remaining steps,
 * best score and a breakdown of gold earned per building type. getElement picks the next element
 * id from weighted random bands that differ by map. calculateGold rebuilds the breakdown from a
 * list of elements, adds gold for steps and for the score level read from a safeCheck, saves the
 * sum through that safeCheck and then calls its setData. The getters return the breakdown as
 * calculateGold last computed it.
 */
package com.alrevex.sanlitun.data;

import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.safeCheck;

import java.util.ArrayList;
import java.util.Random;

public class gameData
{	
	public static int cityLevelGold=0;  	  // 根据等级分值奖励的金币 
	public static int stepGold=0;  		  // 每10步获得的金币 
	public static int palaceGold=0;  			  // 消除寺庙得到的金币 
	public static int pyramidGold=0;  			  // 消除金字塔得到的金币 
	public static int lightTowerGold=0;  		  // 消除灯塔得到的金币 
	public static int rotatingTowerGold=0;		  // 消除旋转塔得到的金币 
	public static int twinTowerGold=0;  		  // 消除双子塔得到的金币 
	public static int colorTowerGold=0;  		  // 消除彩虹塔得到的金币 
	public static int gold=350;  		  // 金币总数，初始数量350
	public static int integral=0;		  // 当前得分
	public static int step=0;          	  // 当前走的步数
	public static int remainStep=0;		  // 剩余步数
	public static int hightIntegral=0;	  // 最高得分 

	/**
	 * 
	 * 方法：    计算当前总分数 
	 */
	public int calculateScore(ArrayList<baseInfo> listInfo)
	{
		// Sums element_integral over every entry, so an empty list yields 0; unlike most members
		// here it reads no static state.
		int score = 0;
		for(int i=0;i<listInfo.size();i++)
		{
			score += listInfo.get(i).element_integral;
		}
		
		return score;
	}
	

	
	
	/**
	 * 
	 * 方法：  通过随机产生数获取下一个元素类型
	 * @param map
	 */
	public static int getElement (int map)
	{
		// Any map other than 1, 2 or 3 returns this default 101, as does the last band of maps 1
		// and 3 while integral is under 100000.
		int result = 101;
		
		Random ran = new Random();
		// nextInt() % 1000 keeps the sign of nextInt(), so the draw lies in -999..999; any value
		// under 200, negatives included, is redrawn once as -998..1000, and a negative result
		// still lands in the first band of each map.
		int ran_num = ran.nextInt()%1000;
		if(ran_num < 200)  ran_num = ran.nextInt()%1000+1;
		

		
		// Bands are cumulative upper bounds; e.g. on map 1 a draw of 940 passes 930 but not 955
		// and gives 50, while 990 gives 52 only once integral reaches 100000.
		if(map == 1)
		{
			if (ran_num < 650)		result = 101;
			else if (ran_num < 800)	result = 102;
			else if (ran_num < 820)	result = 103;
			else if (ran_num < 830)	result = 104;
			else if (ran_num < 930)	result = 301;
			else if (ran_num < 955)	result = 50;
			else if (ran_num < 980)	result = 51;
			else if (gameData.integral>=100000) result = 52;
			else result = 101;
		}
		else if(map == 2)
		{
			// Map 2 has no 301 band and never yields 52; every draw from 970 up gives 51.
			if (ran_num < 700)		result = 101;
			else if (ran_num < 900)	result = 102;
			else if (ran_num < 930)	result = 103;
			else if (ran_num < 940)	result = 104;
			else if (ran_num < 970)	result = 50;
			else result = 51;			
		}
		else if(map == 3)
		{
			// Compared with map 1 the 301 band widens to 720..919 at the cost of 101 and 102.
			if (ran_num < 590)		result = 101;
			else if (ran_num < 690)	result = 102;
			else if (ran_num < 710)	result = 103;
			else if (ran_num < 720)	result = 104;
			else if (ran_num < 920)	result = 301;
			else if (ran_num < 945)	result = 50;
			else if (ran_num < 970)	result = 51;
			else if (gameData.integral>=100000)	result = 52;
			else result = 101;				
		}
		
		
		return result;
	}
	
	
	
	/**
	 * 
	 * 方法：    获取根据等级分值奖励的金币
	 */
	public int getCityLevelGold()
	{
		// These getters read the static totals written by calculateGold; before its first call
		// they return 0.
		return gameData.cityLevelGold;
	}
	/**
	 * 
	 * 方法：    获取消除寺庙可以得到的金币
	 */
	public int getPalaceGold()
	{
		return gameData.palaceGold;
	}
	/**
	 * 
	 * 方法：    获取消除金字塔可以得到的金币
	 */
	public int getPyramidGold()
	{
		return gameData.pyramidGold;
	}
	/**
	 * 
	 * 方法：    获取消除灯塔可以得到的金币
	 */
	public int getLightTowerGold()
	{
		return gameData.lightTowerGold;
	}
	/**
	 * 
	 * 方法：    获取消除旋转塔可以得到的金币
	 */
	public int getRotatingTowerGold()
	{
		return gameData.rotatingTowerGold;
	}
	/**
	 * 
	 * 方法：    获取消除双子塔可以得到的金币
	 */
	public int getTwinTowerGold()
	{
		return gameData.twinTowerGold;
	}
	/**
	 * 
	 * 方法：    获取消除彩虹塔可以得到的金币
	 */
	public int getColorTowerGold()
	{
		return gameData.colorTowerGold;
	}
	/**
	 * 
	 * 方法：   获取根据走的步数而奖励的金币
	 */
	public int getStepGold()
	{
		return gameData.stepGold;
	}
	
	
	/**
	 * 
	 * 方法：    累加金币的总数，包括走步数的奖励，等级的奖励，消除寺庙的奖励，消除金字塔的奖励，
	 *          灯塔，旋转塔，双子塔，彩虹塔的
	 *          奖励 
	 * @param listInfo
	 */
	public static void calculateGold(ArrayList<baseInfo> listInfo)
	{
		// Building totals restart at 0 so a new call does not add onto the previous list's result.
		gameData.palaceGold = 0;  			// 消除寺庙得到的金币 
		gameData.pyramidGold = 0;        	// 消除金字塔得到的金币 
		gameData.lightTowerGold = 0;        // 消除灯塔得到的金币 
		gameData.rotatingTowerGold = 0; 	// 消除旋转塔得到的金币 
		gameData.twinTowerGold = 0;			// 消除双子塔得到的金币 
		gameData.colorTowerGold = 0;        // 消除彩虹塔得到的金币 
		
		for(int i=0;i<listInfo.size();i++)
		{
			// Only ids 107 to 112 earn gold here; every other id in the list is ignored.
			switch (listInfo.get(i).id)
			{
				case 107:
					gameData.palaceGold += listInfo.get(i).getNumGold();
					break;
				case 108:
					gameData.pyramidGold += listInfo.get(i).getNumGold();
					break;
				case 109:
					gameData.lightTowerGold += listInfo.get(i).getNumGold();
					break;
				case 110:
					gameData.rotatingTowerGold += listInfo.get(i).getNumGold();
					break;
				case 111:
					gameData.twinTowerGold += listInfo.get(i).getNumGold();
					break;
				case 112:
					gameData.colorTowerGold += listInfo.get(i).getNumGold();
					break;
			}
		}
		
		safeCheck sc = new safeCheck(gameConfig.context);
		// Rounds up: 23 steps gives ceil(2.3) = 3 coins, 0 steps gives 0.
		gameData.stepGold = (int) Math.ceil(sc.getStep()/10.0);  							// 每10步获得的金币
		gameData.cityLevelGold = gameData.getLevelGoldByIntegral(sc); 						 // 根据等级的分值奖励金币
		// All eight parts are summed and passed with "+" to saveGold before setData is called;
		// stepGold and cityLevelGold come from the safeCheck values, not from the static step and
		// integral fields.
		sc.saveGold(gameData.cityLevelGold
				+ gameData.stepGold
				+ gameData.palaceGold
				+ gameData.pyramidGold
				+ gameData.lightTowerGold
				+ gameData.rotatingTowerGold
				+ gameData.twinTowerGold
				+ gameData.colorTowerGold
				,"+");
		
		sc.setData();
	}
	
	
	/**
	 * Bands use strict upper bounds checked from low to high, so 20000 earns 15 rather than 1 and
	 * 60000 earns 30.
	 */
	private static int getLevelGoldByIntegral(safeCheck sc)
	{
		int gold=0;
		int integral = sc.getIntegral();
		if (integral  < 20000) gold =  1;
		else if (integral  < 50000) gold =  15;
		else if (integral  < 100000) gold =  30;
		else if (integral  < 300000) gold =  50;
		else if (integral  < 1000000) gold =  100;
		else if (integral  < 2000000) gold =  200;
		else if (integral  < 5000000) gold =  300;
		else if (integral  < 10000000) gold =  500;
		else if (integral  < 20000000) gold =  1000;
		else if (integral  < 50000000) gold =  2000;
		else if (integral  < 80000000) gold =  3000;
		else gold =  5000;
		
		return gold;
	}
	
	
	
}
