/*
 * Builds the shop's item and gold-pack tables from string resources and keeps every cell only in
 * DES-encrypted form, each row holding name, price, a stock or discount column and an id. getGoods
 * and getGold return decrypted copies. buyGoods checks the player's gold and the item's inventory,
 * deducts the price through safeCheck, lowers stock where it is limited, saves all inventory
 * counts through playView.kd and returns a status string.
 */
package com.alrevex.sanlitun.data;

import android.content.Context;

import com.alrevex.sanlitun.playView;
import com.alrevex.sanlitun.utility.DES;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.safeCheck;
import com.alrevex.sanlitun.utility.storeDialogUtil;
import com.ifingertip.triplecity.R;

public class storeData{

	/**
	 * Must be set before any storeData is constructed: the field initializers below call
	 * context.getResources(), so a null context makes construction throw a NullPointerException.
	 */
	public static Context context;
	
	/**
	 * Key passed to DES for every cell of goods and gold.
	 */
	private String encodeStr = "CHANGEME";
	
	//道具
	private String[][] goods = new String[8][4];
	//金币
	private String[][] gold = new String[8][4];
	
	/**
	 * Each row is [name, price, third column, id]; for items the empty third column is replaced by
	 * a stock count in the constructor, and the price is whole gold that buyGoods parses with
	 * Integer.parseInt.
	 */
	String[] stepArr = new String[]{context.getResources().getString(R.string.steps),"100","","501"};
	String[] bombArr = new String[]{context.getResources().getString(R.string.bomb),"80","","50"};
	String[] rainbowArr =new String[]{context.getResources().getString(R.string.rainbow),"120","","51"};
	String[] grassArr = new String[]{context.getResources().getString(R.string.grass),"10","","101"};
	String[] shrubArr = new String[]{context.getResources().getString(R.string.shrub),"20","","102"};
	String[] treeArr = new String[]{context.getResources().getString(R.string.tree),"50","","500"};
	String[] undoArr = new String[]{context.getResources().getString(R.string.undo),"20","","502"};
	String[] timeArr = new String[]{context.getResources().getString(R.string.time_machine),"150","","505"};
	
	
	/**
	 * Gold pack rows carry a decimal price string and a discount label in the third column; the
	 * first and last rows have an empty label.
	 */
	String[] goldArr1 = new String[]{context.getResources().getString(R.string.threeHundred),"0.99","","601"};
	String[] goldArr2 = new String[]{context.getResources().getString(R.string.sevenHundred),"1.99",context.getResources().getString(R.string.discount_85) ,"602"};
	String[] goldArr3 = new String[]{context.getResources().getString(R.string.one_twoThousand),"2.99",context.getResources().getString(R.string.discount_75) ,"603"};
	String[] goldArr4 = new String[]{context.getResources().getString(R.string.one_eightThousand),"3.99",context.getResources().getString(R.string.discount_68) ,"604"};
	String[] goldArr5 = new String[]{context.getResources().getString(R.string.threeThousand),"5.99",context.getResources().getString(R.string.discount_6) ,"605"};
	String[] goldArr6 = new String[]{context.getResources().getString(R.string.fiveThousand),"8.99",context.getResources().getString(R.string.discount_5) ,"606"};
	String[] goldArr7 = new String[]{context.getResources().getString(R.string.tenThousand),"13.99",context.getResources().getString(R.string.discount_42) ,"607"};
	String[] goldArr8 = new String[]{context.getResources().getString(R.string.getGold),"0","","608"};
	
	/**
	 * Row order fixes the index shared with gameConfig.inventory, storeDialogUtil.goodsData and
	 * buyGoods; the constructor writes into 8-row arrays, so a ninth row would overflow them.
	 */
	String[][] arr_goods = new String[][]{
		stepArr,
		bombArr,
		rainbowArr,
		grassArr,
		shrubArr,
		treeArr,
		undoArr,
		timeArr,
		
		
		
	};
	String[][] arr_gold = new String[][]{
		goldArr1,
		goldArr2,
		goldArr3,
		goldArr4,
		goldArr5,
		goldArr6,
		goldArr7,
		goldArr8,
	};
	
	
	public storeData()
	{
		// An exception while encrypting stops that row's remaining cells, which stay null, and the
		// loop goes on with the next row.
		for(int i=0;i<arr_goods.length;i++)
		{
			try 
			{
				goods[i][0] = DES.encryptDES(arr_goods[i][0], encodeStr);
				goods[i][1] = DES.encryptDES(arr_goods[i][1], encodeStr);
				// Rows 0 and 6 (steps and undo) get a fixed stock of 1000, which buyGoods treats
				// as unlimited; other rows copy the current gameConfig.inventory count.
				if(i == 0 || i == 6)
				{
					goods[i][2] = DES.encryptDES(""+1000, encodeStr);
				}
				else
				{
					goods[i][2] = DES.encryptDES(""+gameConfig.inventory[i], encodeStr);
				}
				goods[i][3] = DES.encryptDES(arr_goods[i][3], encodeStr);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}		
		
		for(int i=0;i<arr_gold.length;i++)
		{
			try 
			{
				gold[i][0] = DES.encryptDES(arr_gold[i][0], encodeStr);
				gold[i][1] = DES.encryptDES(arr_gold[i][1], encodeStr);
				gold[i][2] = DES.encryptDES(arr_gold[i][2], encodeStr);
				gold[i][3] = DES.encryptDES(arr_gold[i][3], encodeStr);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取道具
	 * @return
	 */
	public String[][] getGoods()
	{
		// Decrypts into a new array on each call, so changing the returned strings never touches
		// the stored cells; a failing cell and the rest of its row stay null.
		String[][] arr_goods = new String[goods.length][4];
		for(int i=0;i<goods.length;i++)
		{
			try 
			{
				arr_goods[i][0] = DES.decryptDES(goods[i][0], encodeStr);
				arr_goods[i][1] = DES.decryptDES(goods[i][1], encodeStr);
				arr_goods[i][2] = DES.decryptDES(goods[i][2], encodeStr);
				arr_goods[i][3] = DES.decryptDES(goods[i][3], encodeStr);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return arr_goods;
		
	}
	/**
	 * 获取金币
	 * @return
	 */
	public String[][] getGold()
	{
		String[][] arr_gold = new String[gold.length][4];
		for(int i=0;i<gold.length;i++)
		{
			try 
			{
				arr_gold[i][0] = DES.decryptDES(gold[i][0], encodeStr);
				arr_gold[i][1] = DES.decryptDES(gold[i][1], encodeStr);
				arr_gold[i][2] = DES.decryptDES(gold[i][2], encodeStr);
				arr_gold[i][3] = DES.decryptDES(gold[i][3], encodeStr);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		return arr_gold;
		
	}
	
	
	public String buyGoods(int index)
	{
		// Result codes: "-1" for too little gold, "-2" for no stock, the item id from column 3 on
		// success, and "" if anything throws.
		String status = "";
		int current_gold = 0;
		
		try 
		{
			String[] data = goods[index];
			
			safeCheck sc = new safeCheck(context);
			// Gold starts from safeCheck but is replaced by the decrypted "gold1" value whenever
			// that stored string is non-empty.
			current_gold = sc.getGold();
			
			String current_str = playView.kd.getStringValue("gold1");
			if(!current_str.equals(""))
			{
				current_gold = Integer.parseInt(DES.decryptDES(current_str, sc.myCode));
			}
			
			// 金币不足，无法购买
			if(current_gold < Integer.parseInt(DES.decryptDES(data[1], encodeStr)) )
			{
				// For example a bomb costs 80, so with 50 gold the result is "-1" and nothing is
				// changed.
				status = "-1";
			}
			
			// 库存不足，不能购买
			else if(gameConfig.inventory[index] <= 0 )
			{
				// Checked against the live gameConfig.inventory, so even the 1000-stock rows are
				// refused when their count is 0 or below.
				status = "-2";
			}
			// 真实购买
			else
			{
				// The price is deducted through saveGold with "-" only after both checks pass.
				sc.saveGold(Integer.parseInt(DES.decryptDES(data[1], encodeStr)),"-");
				
				// The stock column was fixed at construction; rows stored as 1000 skip the
				// decrement, others lower both gameConfig.inventory and the dialog's displayed
				// stock by one.
				if(Integer.parseInt(DES.decryptDES(data[2], encodeStr))<1000)
				{
					gameConfig.inventory[index]--;	
					storeDialogUtil.goodsData[index][2] = ""+(Integer.parseInt(storeDialogUtil.goodsData[index][2])-1);
				}
				
				status = DES.decryptDES(goods[index][3], encodeStr);
				
				// Every inventory entry is written back under keys inventory0, inventory1 and so
				// on, not only the one bought.
				for(int i=0;i<gameConfig.inventory.length;i++)
				{
					playView.kd.putIntValue("inventory"+i,gameConfig.inventory[i]);
				}
			}

		} 
		catch (Exception e) 
		{
			
		}
		
		return status;
	}
	
}
