/*
 * Decodes image resources once, scales them to screen-relative sizes and keeps the results in
 * static fields or maps so later calls reuse them. Most getters decode through mRes, while a few
 * use gameConfig.activity's resources, and sizes come from drawManager.getValues_w/getValues_h or
 * the screen size. getRawResId(int,int,int,int) turns a numeric element kind and frame number into
 * a raw resource name, finds it by name, and caches the scaled bitmap in playView.bmpList under a
 * name-and-size key. loadImage preloads a fixed set through that path and raises
 * loadView.loading_tupian_ing as it goes, and getDrawableRes keeps its own cache keyed by resource
 * id and size. mRes and mContext must be assigned before any method that reads them.
 */
package com.alrevex.sanlitun.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alrevex.sanlitun.data.baseInfo;
import com.alrevex.sanlitun.data.elementInfo;
import com.alrevex.sanlitun.data.pandaInfo;
import com.alrevex.sanlitun.loadView;
import com.alrevex.sanlitun.playView;
import com.ifingertip.triplecity.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class imageManager {
	/**
	 * Resources used by most getters and by the name lookup in getRawResId(String); it is not
	 * assigned in this class, so it must be set before the first such call.
	 */
	public static Resources mRes; 
	/**
	 * Only its package name is read, to scope getIdentifier lookups to this app's resources.
	 */
	public static Context mContext;
	/**
	 * Cached bitmaps are public, but each stays null until its getter has run at least once, so
	 * reading the field directly before that yields null.
	 */
	public static Bitmap _bg_map_sea_border;
	public static Bitmap _bg_map_sea_border_6x5;
	private static Bitmap _store_goodsbg;
	private static Bitmap background_01;
	private static Bitmap background_02;
	/**
	 * The five frames filled together by zha(int), each a square of
	 * gameConfig.element_touch_rect_side pixels.
	 */
	public static Bitmap zha1;
	public static Bitmap zha2;
	public static Bitmap zha3;
	public static Bitmap zha4;
	public static Bitmap zha5;
	public static Bitmap piao_jinbi;
	public static Bitmap bg_loading;
	public static Bitmap bg;
	public static Bitmap bg_title;
	public static Bitmap bar_01;
	public static Bitmap bar_02_bak;
	public static Bitmap bar_03;
	public static Bitmap _direction_1;
	public static Bitmap _direction_2;
	public static Bitmap _direction_3;
	public static Bitmap _building_unknown;
	public static Bitmap _do_continue;
	
	/**
	 * Each button image has an _off twin with the same scaled size, so either can be drawn in the
	 * same place.
	 */
	public static Bitmap click_new_game;
	public static Bitmap click_new_game_off;
	public static Bitmap look_jifen;
	public static Bitmap look_jifen_off;
	public static Bitmap jinbi_img;
	public static Bitmap loading;
	public static Bitmap tishi_jinbi;
	public static Bitmap ditu_bg;
	public static Bitmap six;
	public static Bitmap five;
	public static Bitmap six_pander;
	public static Bitmap search_zi;
	/**
	 * All nine are filled on the first dengji_id call, whatever id it asks for.
	 */
	public static Bitmap dengji_one;
	public static Bitmap dengji_two;
	public static Bitmap dengji_three;
	public static Bitmap dengji_four;
	public static Bitmap dengji_five;
	public static Bitmap dengji_six;
	public static Bitmap dengji_seven;
	public static Bitmap dengji_eight;
	public static Bitmap dengji_nine;
	public static Bitmap jifen_bg;
	public static Bitmap time;
	public static Bitmap title;
	public static Bitmap shopping_cart;
	public static Bitmap share;
	public static Bitmap share_off;
	public static Bitmap caidan;
	public static Bitmap caidan_off;
	public static Bitmap ok;
	public static Bitmap back;
	public static Bitmap back_off;
	public static Bitmap share_title;
	public static Bitmap success;
	public static Bitmap share_to;
	public static Bitmap background;
	
	/**
	 * Both sides use getValues_w(75), so the result stays square whatever the screen's aspect
	 * ratio; the decoded bitmap is replaced by its scaled copy.
	 */
	public static Bitmap direction_1(){
		if(_direction_1 == null){
			// Reads resources through gameConfig.activity, not mRes, so this getter depends on
			// gameConfig.activity being set instead.
			_direction_1 = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.direction_1);
    		_direction_1 = Bitmap.createScaledBitmap(_direction_1,drawManager.getValues_w(75),drawManager.getValues_w(75), true);
		}
		return _direction_1;
	}
	public static Bitmap direction_2(){
		if(_direction_2 == null){
    		_direction_2 = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.direction_2);
    		_direction_2 = Bitmap.createScaledBitmap(_direction_2,drawManager.getValues_w(75),drawManager.getValues_w(75), true);
		}
		return _direction_2;
	}
	public static Bitmap direction_3(){
		if(_direction_3 == null){
    		_direction_3 = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.direction_3);
    		_direction_3 = Bitmap.createScaledBitmap(_direction_3,drawManager.getValues_w(75),drawManager.getValues_w(75), true);
		}
		return _direction_3;
	}
	public static Bitmap building_unknown(){
		if(_building_unknown == null){
			_building_unknown = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.building_unknown);
			_building_unknown = Bitmap.createScaledBitmap(_building_unknown,drawManager.getValues_w(75),drawManager.getValues_w(75), true);
		}
		return _building_unknown;
	}
	public static Bitmap do_continue(){
		if(_do_continue == null){
			_do_continue = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.do_continue);
			// Height also goes through getValues_w, unlike the 210x49 buttons such as
			// click_new_game that scale 49 with getValues_h.
			_do_continue = Bitmap.createScaledBitmap(_do_continue, drawManager.getValues_w(210), drawManager.getValues_w(49), true);
		}
		return _do_continue;
	}
	public static Bitmap bg_loading(){
		if(bg_loading == null){
			bg_loading = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.dialog_bg);
			// Screen width and height are read on the first call only; a later change to
			// gameConfig.screen_width or screen_height does not rescale the cached image.
			bg_loading = Bitmap.createScaledBitmap(bg_loading, gameConfig.screen_width, gameConfig.screen_height, true);
		}
		return bg_loading;
	}
	public static Bitmap share_to(){
		if(share_to == null){
			// Decodes R.drawable.share_title, while share_title() below decodes
			// R.drawable.gameover_title.
			share_to = BitmapFactory.decodeResource(mRes, R.drawable.share_title);
			share_to = Bitmap.createScaledBitmap(share_to, drawManager.getValues_w(185), drawManager.getValues_h(44), true);
		}
		return share_to;
	}
	public static Bitmap success(){
		if(success == null){
			success = BitmapFactory.decodeResource(mRes, R.drawable.success);
			success = Bitmap.createScaledBitmap(success, drawManager.getValues_w(450), drawManager.getValues_h(642), true);
		}
		return success;
	}
	public static Bitmap share_title(){
		if(share_title == null){
			share_title = BitmapFactory.decodeResource(mRes, R.drawable.gameover_title);
			share_title = Bitmap.createScaledBitmap(share_title, drawManager.getValues_w(165), drawManager.getValues_h(44), true);
		}
		return share_title;
	}
	/**
	 * The first call decodes both the normal and the _off image; id 2 returns back_off, and any
	 * other value returns back.
	 */
	public static Bitmap back(int id){
		if(back == null){
			back = BitmapFactory.decodeResource(mRes, R.drawable.back);
			back = Bitmap.createScaledBitmap(back, drawManager.getValues_w(162), drawManager.getValues_h(49), true);
		}
		if(back_off == null){
			back_off = BitmapFactory.decodeResource(mRes, R.drawable.back_off);
			back_off = Bitmap.createScaledBitmap(back_off, drawManager.getValues_w(162), drawManager.getValues_h(49), true);
		}
		return id == 2 ? back_off : back ;
	}
	public static Bitmap ok(){
		if(ok == null){
			ok = BitmapFactory.decodeResource(mRes, R.drawable.check_on);
			ok = Bitmap.createScaledBitmap(ok, drawManager.getValues_w(30), drawManager.getValues_h(30), true);
		}
		return ok;
	}
	public static Bitmap title(){
		if(title == null){
			title = BitmapFactory.decodeResource(mRes, R.drawable.title);
			// Spans the full screen width with a scaled height of getValues_h(60).
			title = Bitmap.createScaledBitmap(title, gameConfig.screen_width, drawManager.getValues_h(60), true);
		}
		return title;
	}
	public static Bitmap caidan(){
		if(caidan == null){
			caidan = BitmapFactory.decodeResource(mRes, R.drawable.menu);
			caidan = Bitmap.createScaledBitmap(caidan, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		return caidan;
	}
	public static Bitmap caidan_off(){
		if(caidan_off == null){
			caidan_off = BitmapFactory.decodeResource(mRes, R.drawable.menu_off);
			caidan_off = Bitmap.createScaledBitmap(caidan_off, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		return caidan_off;
	}
	public static Bitmap share(){
		if(share == null){
			share = BitmapFactory.decodeResource(mRes, R.drawable.share_button);
			share = Bitmap.createScaledBitmap(share, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		return share;
	}
	public static Bitmap share_off(){
		if(share_off == null){
			share_off = BitmapFactory.decodeResource(mRes, R.drawable.share_button_off);
			share_off = Bitmap.createScaledBitmap(share_off, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		return share_off;
	}
	public static Bitmap shopping_cart(){
		if(shopping_cart == null){
			shopping_cart = BitmapFactory.decodeResource(mRes, R.drawable.shopping_cart);
			shopping_cart = Bitmap.createScaledBitmap(shopping_cart, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		return shopping_cart;
	}
	public static Bitmap jifen_bg(){
		if(jifen_bg == null){
			jifen_bg = BitmapFactory.decodeResource(mRes, R.drawable.integral_bg);
			jifen_bg = Bitmap.createScaledBitmap(jifen_bg, drawManager.getValues_w(220), drawManager.getValues_h(55), true);
		}
		return jifen_bg;
	}
	public static Bitmap time(){
		if(time == null){
			time = BitmapFactory.decodeResource(mRes, R.drawable.next_element);
			time = Bitmap.createScaledBitmap(time, drawManager.getValues_w(98), drawManager.getValues_h(39), true);
		}
		return time;
	}
	/**
	 * Decodes all nine level icons on the first call, then picks one by id through the ternary
	 * chain.
	 */
	public static Bitmap dengji_id(int id){
		if(dengji_one == null){
			dengji_one = BitmapFactory.decodeResource(mRes, R.drawable.class_one);
			dengji_one = Bitmap.createScaledBitmap(dengji_one, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_two == null){
			dengji_two = BitmapFactory.decodeResource(mRes, R.drawable.class_two);
			dengji_two = Bitmap.createScaledBitmap(dengji_two, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_three == null){
			dengji_three = BitmapFactory.decodeResource(mRes, R.drawable.class_three);
			dengji_three = Bitmap.createScaledBitmap(dengji_three, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_four == null){
			dengji_four = BitmapFactory.decodeResource(mRes, R.drawable.class_four);
			dengji_four = Bitmap.createScaledBitmap(dengji_four, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_five == null){
			dengji_five = BitmapFactory.decodeResource(mRes, R.drawable.class_five);
			dengji_five = Bitmap.createScaledBitmap(dengji_five, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_six == null){
			dengji_six = BitmapFactory.decodeResource(mRes, R.drawable.class_six);
			dengji_six = Bitmap.createScaledBitmap(dengji_six, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_seven == null){
			dengji_seven = BitmapFactory.decodeResource(mRes, R.drawable.class_seven);
			dengji_seven = Bitmap.createScaledBitmap(dengji_seven, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_eight == null){
			dengji_eight = BitmapFactory.decodeResource(mRes, R.drawable.class_eight);
			dengji_eight = Bitmap.createScaledBitmap(dengji_eight, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		if(dengji_nine == null){
			dengji_nine = BitmapFactory.decodeResource(mRes, R.drawable.class_nine);
			dengji_nine = Bitmap.createScaledBitmap(dengji_nine, drawManager.getValues_w(50), drawManager.getValues_h(50), true);
		}
		// Ids 1 to 8 select the matching icon; any other value falls through to dengji_nine, so id
		// 3 gives dengji_three while 0, negatives, 9 or 12 all give dengji_nine.
		return id == 1 ? dengji_one : id == 2 ? dengji_two : id == 3 ? dengji_three : id == 4 ? dengji_four : id == 5 ? dengji_five :id == 6 ? dengji_six :id == 7 ? dengji_seven :id == 8 ? dengji_eight : dengji_nine ;
	}
	public static Bitmap search_zi(){
		if(search_zi == null){
			search_zi = BitmapFactory.decodeResource(mRes, R.drawable.choose_map_title);
			search_zi = Bitmap.createScaledBitmap(search_zi, drawManager.getValues_w(122),drawManager.getValues_h(33), true);
		}
		return search_zi;
	}
	public static Bitmap look_jifen_off(){
		if(look_jifen_off == null){
			look_jifen_off =  BitmapFactory.decodeResource(mRes, R.drawable.points_of_view_off);
			look_jifen_off = Bitmap.createScaledBitmap(look_jifen_off, drawManager.getValues_w(210), drawManager.getValues_h(49), true);
		}
		return look_jifen_off;
	}
	public static Bitmap click_new_game_off(){
		if(click_new_game_off == null){
			click_new_game_off =  BitmapFactory.decodeResource(mRes, R.drawable.start_game_off);
			click_new_game_off = Bitmap.createScaledBitmap(click_new_game_off, drawManager.getValues_w(210), drawManager.getValues_h(49), true);
		}
		return click_new_game_off;
	}
	public static Bitmap jinbi_img(){
		if(jinbi_img == null){
			jinbi_img = BitmapFactory.decodeResource(mRes, R.drawable.coin);
			jinbi_img = Bitmap.createScaledBitmap(jinbi_img, drawManager.getValues_w(16),drawManager.getValues_h(16), true);
		}
		return jinbi_img;
	}
	public static Bitmap loading(){
		if(loading == null){
			loading = BitmapFactory.decodeResource(mRes, R.drawable.loading);
			// Scaled to a fixed 100x100 pixels without drawManager, so this image keeps the same
			// pixel size on every screen.
			loading = Bitmap.createScaledBitmap(loading, 100,100, true);
		}
		return loading;
	}
	public static Bitmap tishi_jinbi(){
		if(tishi_jinbi == null){
			tishi_jinbi = BitmapFactory.decodeResource(mRes, R.drawable.add_coin);
			tishi_jinbi = Bitmap.createScaledBitmap(tishi_jinbi, drawManager.getValues_w(100),drawManager.getValues_h(100), true);
		}
		return tishi_jinbi;
	}
	public static Bitmap ditu_bg(){
		if(ditu_bg == null){
			ditu_bg = BitmapFactory.decodeResource(mRes, R.drawable.search_bg);
			ditu_bg = Bitmap.createScaledBitmap(ditu_bg, drawManager.getValues_w(450),drawManager.getValues_h(478), true);
		}
		return ditu_bg;
	}
	public static Bitmap six(){
		if(six == null){
			six = BitmapFactory.decodeResource(mRes, R.drawable.six);
			six = Bitmap.createScaledBitmap(six, drawManager.getValues_w(80),drawManager.getValues_h(80), true);
		}
		return six;
	}
	public static Bitmap five(){
		// Has no null check, so every call decodes and scales a new bitmap; it picks
		// R.drawable.five when playView.map_five is true and five_suo otherwise, so the image
		// always follows the current flag.
		if(playView.map_five){
			five = BitmapFactory.decodeResource(mRes, R.drawable.five);
			five = Bitmap.createScaledBitmap(five, drawManager.getValues_w(80),drawManager.getValues_h(80), true);
		}else{
			five = BitmapFactory.decodeResource(mRes, R.drawable.five_suo);
			five = Bitmap.createScaledBitmap(five, drawManager.getValues_w(80),drawManager.getValues_h(80), true);
		}
		return five;
	}
	public static Bitmap six_pander(){
		// Like five(), this rebuilds on every call, choosing six_pander or six_suo from
		// playView.map_six.
		if(playView.map_six){
			six_pander = BitmapFactory.decodeResource(mRes, R.drawable.six_pander);
			six_pander = Bitmap.createScaledBitmap(six_pander, drawManager.getValues_w(80),drawManager.getValues_h(80), true);
		}else{
			six_pander = BitmapFactory.decodeResource(mRes, R.drawable.six_suo);
			six_pander = Bitmap.createScaledBitmap(six_pander, drawManager.getValues_w(80),drawManager.getValues_h(80), true);
		}
		return six_pander;
	}
	/**
	 * All five frames are built on the first call; ids 1 to 4 pick their frame and any other value
	 * returns zha5.
	 */
	public static Bitmap zha(int id){
		if(zha1 == null){
			zha1 = BitmapFactory.decodeResource(mRes, R.drawable.elimination1);
			zha1 = Bitmap.createScaledBitmap(zha1,gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side, true);
		}
		if(zha2 == null){
			zha2 = BitmapFactory.decodeResource(mRes, R.drawable.elimination2);
			zha2 = Bitmap.createScaledBitmap(zha2, gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side, true);
		}
		if(zha3 == null){
			zha3 = BitmapFactory.decodeResource(mRes, R.drawable.elimination3);
			zha3 = Bitmap.createScaledBitmap(zha3, gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side, true);
		}
		if(zha4 == null){
			zha4 = BitmapFactory.decodeResource(mRes, R.drawable.elimination4);
			zha4 = Bitmap.createScaledBitmap(zha4,gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side, true);
		}
		if(zha5 == null){
			zha5 = BitmapFactory.decodeResource(mRes, R.drawable.elimination5);
			zha5 = Bitmap.createScaledBitmap(zha5, gameConfig.element_touch_rect_side,gameConfig.element_touch_rect_side, true);
		}
		return id == 1 ? zha1 : id == 2 ? zha2 : id == 3 ? zha3 : id == 4 ? zha4 : zha5 ;
	}
	public static Bitmap piao_jinbi(){
		if(piao_jinbi == null){
			piao_jinbi = BitmapFactory.decodeResource(mRes, R.drawable.jinbi);
			piao_jinbi = Bitmap.createScaledBitmap(piao_jinbi, drawManager.getValues_w(60), drawManager.getValues_h(60), true);
		}
		return piao_jinbi;
	}
	public static Bitmap click_new_game(){
		if(click_new_game == null){
			click_new_game =  BitmapFactory.decodeResource(mRes, R.drawable.start_game);
			click_new_game = Bitmap.createScaledBitmap( click_new_game, drawManager.getValues_w(210), drawManager.getValues_h(49), true);
		}
		return click_new_game;
	}
	public static Bitmap look_jifen(){
		if(look_jifen == null){
			look_jifen =  BitmapFactory.decodeResource(mRes, R.drawable.points_of_view);
			look_jifen = Bitmap.createScaledBitmap(look_jifen, drawManager.getValues_w(210), drawManager.getValues_h(49), true);
		}
		return look_jifen;
	}
	public static Bitmap bg_map_sea_border(){
		if(_bg_map_sea_border == null){
			_bg_map_sea_border = BitmapFactory.decodeResource(mRes, R.drawable.bg_map_center_01);
			_bg_map_sea_border = Bitmap.createScaledBitmap(_bg_map_sea_border, drawManager.getValues_w(440),drawManager.getValues_h(469), true);
		}
		return _bg_map_sea_border;
	}
	public static Bitmap bg_map_sea_border_6x5(){
		if(_bg_map_sea_border_6x5 == null){
			_bg_map_sea_border_6x5 = BitmapFactory.decodeResource(mRes, R.drawable.bg_map_center_02);
			// Spans the full screen width but shares the getValues_h(469) height of
			// bg_map_sea_border.
			_bg_map_sea_border_6x5 = Bitmap.createScaledBitmap(_bg_map_sea_border_6x5, gameConfig.screen_width, drawManager.getValues_h(469), true);
		}
		return _bg_map_sea_border_6x5;
	}
	public static Bitmap store_goodsbg(){
		if(_store_goodsbg == null){
			_store_goodsbg = BitmapFactory.decodeResource(gameConfig.activity.getResources(),R.drawable.goods_border);
				// Height is scaled with getValues_w(180), so the 400x180 shape keeps its
				// width-based proportions.
				_store_goodsbg = Bitmap.createScaledBitmap(_store_goodsbg,drawManager.getValues_w(400),drawManager.getValues_w(180), true);
		}
		return _store_goodsbg;
	}
	public static Bitmap background_01(){
		if(background_01 == null){
			background_01 = BitmapFactory.decodeResource(mRes,R.drawable.background_green);
			background_01 = Bitmap.createScaledBitmap(background_01,gameConfig.screen_width,gameConfig.screen_height, true);
		}
		return background_01;
	}
	public static Bitmap background_02(){
		if(background_02 == null){
			 background_02= BitmapFactory.decodeResource(mRes,R.drawable.background_blue);
			 background_02 = Bitmap.createScaledBitmap(background_02,gameConfig.screen_width,gameConfig.screen_height, true);
		}
		return background_02;
	}
	public static Bitmap bg(){
		if(bg == null){
			bg = BitmapFactory.decodeResource(mRes,R.drawable.loading_bg);
			bg = Bitmap.createScaledBitmap(bg,gameConfig.screen_width,gameConfig.screen_height, true);
		}
		return bg;
	}
	public static Bitmap bg_title(){
		if(bg_title == null){
			bg_title = BitmapFactory.decodeResource(mRes,R.drawable.demo_name);
			bg_title = Bitmap.createScaledBitmap(bg_title,drawManager.getValues_w(336),drawManager.getValues_h(101), true);
		}
		return bg_title;
	}
	public static Bitmap bar_01(){
		if(bar_01 == null){
			bar_01 = BitmapFactory.decodeResource(mRes,R.drawable.loading_bar_back);
			bar_01 = Bitmap.createScaledBitmap(bar_01,drawManager.getValues_w(368),drawManager.getValues_h(53), true);
		}
		return bar_01;
	}
	public static Bitmap bar_02_bak(){
		if(bar_02_bak == null){
			bar_02_bak = BitmapFactory.decodeResource(mRes,R.drawable.loading_bar_face);
			bar_02_bak = Bitmap.createScaledBitmap(bar_02_bak,drawManager.getValues_w(368),drawManager.getValues_h(53), true);
		}
		return bar_02_bak;
	}
	public static Bitmap bar_03(){
		if(bar_03 == null){
			bar_03 = BitmapFactory.decodeResource(mRes,R.drawable.loading_bar_border);
			bar_03 = Bitmap.createScaledBitmap(bar_03,drawManager.getValues_w(368),drawManager.getValues_h(53), true);
		}
		return bar_03;
	}
 
	/**
	 * Maps a kind id and frame number to a raw resource name, then returns a bitmap of width x
	 * height from playView.bmpList or decodes and caches a new one. For example, id 104, image_id
	 * 2 and size 75x75 give the name building1_2 and the cache key building1_2_75_75.
	 */
	public static Bitmap getRawResId(int image_id,int id,int width,int height){
		Bitmap bitmap;
		String Name = "";
		// Most cases append the frame number to a prefix; cases 301 and 601 to 607 use fixed names
		// and ignore image_id.
		switch (id) {
		case 1: Name = "open_space_"+image_id;break;//空地露头
		case 101: Name = "plant1_"+image_id;break;//植物a
		case 102: Name = "plant2_"+image_id;break;//植物b
		case 103: Name = "plant3_"+image_id;break;//植物c
		case 104: Name = "building1_"+image_id;break;//建筑a
		case 105: Name = "building2_"+image_id;break;//建筑b
		case 106: Name = "building3_"+image_id;break;//建筑c
		case 107: Name = "building4_"+image_id;break;//建筑d
		case 108: Name = "building5_"+image_id;break;//建筑e
		case 109: Name = "building6_"+image_id;break;//建筑g
		case 110: Name = "building7_"+image_id;break;//建筑h
		case 111: Name = "building8_"+image_id;break;//建筑i
		case 112: Name = "building9_"+image_id;break;//建筑j
		case 301: Name = "rabbit_1";break;//兔子1
		case 302: Name = "rabbit1_"+image_id;break;//兔子2
		case 303: Name = "rabbit2_"+image_id;break;//兔子3
		case 304: Name = "rabbit3_"+image_id;break;//兔子4
		case 305: Name = "jewel_box_small_"+image_id;break;//小宝箱
		case 306: Name = "jewel_box_big_"+image_id;break;//大宝箱
		case 500: Name = "store_tree_"+image_id;break;//关卡树前
		case 501: Name = "step_"+image_id;break;//步骤
		case 502: Name = "undo_"+image_id;break;//回退
		case 503: Name = "map55_"+image_id;break;//地图55开
		case 504: Name = "map66_"+image_id;break;//地图66开
		case 505: Name = "time_"+image_id;break;//时间
		case 601: Name = "coin1";break;//彩虹1
		case 602: Name = "coin2";break;//彩虹2
		case 603: Name = "coin3";break;//彩虹3
		case 604: Name = "coin4";break;//彩虹4
		case 605: Name = "coin5";break;//彩虹5
		case 606: Name = "coin6";break;//彩虹6
		case 607: Name = "coin7";break;//彩虹7
		case 608: Name = "free_"+image_id;break;//免单
		case 200000: Name = "border_"+image_id;break;//周围
		case 40000: Name = "rain_"+image_id;break;//雨
		case 50000: Name = "leaves_"+image_id;break;//摇树树叶
		case 60000: Name = "norabbit_"+image_id;break;//兔子2广告提示
		case 60001: Name = "morerabbit_"+image_id;break;//兔子更多的广告提示
		case 70000: Name = "warning_"+image_id;break;//顶部警告
		case 100001: Name = "rabbit_scream_"+image_id;break;//兔子尖叫
		case 100002: Name = "rabbit_smile_"+image_id;break;//兔子开心
		case 100003: Name = "rabbit_jump_"+image_id;break;//兔子跳跃
		case 100004: Name = "rabbit_wave_"+image_id;break;//兔子海浪
		case 100005: Name = "rabbit_shake_"+image_id;break;//兔子抖
		case 100006: Name = "men_"+image_id;break;//男1
		case 100007: Name = "women_"+image_id;break;//女1
		case 100008: Name = "men_rain_"+image_id;break;//男2
		case 100009: Name = "women_rain_"+image_id;break;//女2
		case 100010: Name = "men_new_"+image_id;break;//男3
		case 100011: Name = "women_new_"+image_id;break;//女3
		case 50: Name = "property_bomb_"+image_id;break;//炸弹
		case 51: Name = "property_supper_"+image_id;break;//超级动力
		case 53: Name = "stone_small_"+image_id;break;//小石头
		case 54: Name = "stone_big_"+image_id;break;//大石头
		case 0: Name = "map_salver_"+image_id;break;//地图背景
		case 52: Name = "rabbit_fly_"+image_id;break;//兔子飞
		// An unknown id is logged with its image_id, and a thrown-and-caught exception prints a
		// stack trace showing the caller; Name keeps its initial value and the lookup below still
		// runs.
		default:
			Log.e("lc_image_", "default id="+id+" image_id="+image_id);
			 try{ throw new Exception();
			 }catch (Exception e){
				 e.printStackTrace();
			 }
			break;
		}
		int resId ;
		// The key combines name and size, so the same image asked for at two sizes is decoded and
		// stored twice.
		if(playView.bmpList.containsKey(Name+"_"+width+"_"+height))
		{
			bitmap = playView.bmpList.get(Name+"_"+width+"_"+height);
		}else
		{
			// The name is looked up among raw resources; a missing name yields 0 from the helper
			// below.
			resId = getRawResId(Name);
			bitmap = BitmapFactory.decodeResource(mRes, resId);
			// A failed decode is logged with its stack trace and returned as null without caching,
			// so the caller gets null and a later call tries the decode again.
			if(bitmap == null)
			{
				Log.e("lc_image_null","Name="+Name+"  resId="+resId);
				try {
					throw new Exception();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				// The scaled copy replaces the decoded bitmap before it is stored.
				bitmap = Bitmap.createScaledBitmap(bitmap,width, height, true);
				// The first containsKey and get run outside the lock, so two threads can both miss
				// and decode; the re-check under the lock stores only the first result, and the
				// other thread returns its own copy.
				synchronized (playView.bmpList) {
					if (!playView.bmpList.containsKey(Name+"_"+width+"_"+height)) {
						try {
							playView.bmpList.put(Name+"_"+width+"_"+height, bitmap);
						} catch (Exception e) {
							Log.e("lc_e_createImage", e.toString());
						}
					}

				}
			}

		}
		return bitmap;
	}
	/**
	 * getIdentifier returns 0 for a name it cannot find, and the check also turns any negative
	 * result into 0, so callers only see a positive id or 0.
	 */
	public static int getRawResId(String simpleName) {   
		 int resId = mRes.getIdentifier(simpleName, "raw", mContext.getPackageName());
		 if(resId <= 0){
			 resId = 0;
		 }
        return resId;   
    } 
	/**
	 * Preloads a fixed sequence of element images into playView.bmpList and resets
	 * loadView.loading_tupian_ing to 0 before adding 2 for each load that returns without
	 * throwing. If none throws, it adds 94 in the first loop, 10 for ids 50 to 54, 36 for ids 101
	 * to 112, 10 for ids 302 to 306 and 2 for id 301, a total of 152.
	 */
	public static void loadImage(){
		baseInfo eInfo = new elementInfo();
		eInfo.id=0;//地图背景
		eInfo.image_id=0;
		loadView.loading_tupian_ing = 0;
		// Loads kind 1 (open_space_ plus i) at a fixed 75x75 for i from 1 to 51; with the four
		// skipped values that makes 47 loads.
		for (int i = 1; i <= 51; i++) {//1~51
			// These four frame numbers are never requested here, so they are not preloaded.
			if(i==22||i==24||i==27||i==30) continue;
			try{
				getRawResId(i, 1, 75, 75);
				loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
			}catch(Exception e){}
				
			}
		
		for (int i = 50; i <= 54; i++) {//道具
			eInfo.id=i;
			eInfo.image_id=1;
			try{
				// Sizes come from elementInfo.getWidth/getHeight, and a later getRawResId call
				// hits this cache entry only when it asks for the same kind, frame and size.
				getRawResId(eInfo.image_id,eInfo.id,eInfo.getWidth(),eInfo.getHeight());
				loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
			}catch(Exception e){}
				
			}
		for (int i = 101; i <= 112; i++) {//植物、建筑
			eInfo.id=i;
			eInfo.image_id=1;
			try{
				getRawResId(eInfo.image_id, eInfo.id, eInfo.getWidth(), eInfo.getHeight());
				loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
			}catch(Exception e){}
			// Kinds 102 to 107 also get frame 2 preloaded, which adds six loads to the twelve made
			// by this loop.
			if(eInfo.id>101 && eInfo.id<108){
				eInfo.image_id=2;
				try{
					getRawResId(eInfo.image_id,eInfo.id,eInfo.getWidth(),eInfo.getHeight());
					loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
				}catch(Exception ex){
					Log.e("lc_err_road", "i="+i+"_"+ex.getMessage());
					}
			}
			}
		for (int i = 302; i <= 306; i++) {//兔子、宝箱
			eInfo.id=i;
			eInfo.image_id=1;
				// These calls have no try block, unlike the loops above, so an exception here
				// leaves loadImage and skips every load after it.
				getRawResId(eInfo.image_id, eInfo.id, eInfo.getWidth(), eInfo.getHeight());
				loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
			}
		// Kind 301 maps to the fixed name rabbit_1 and is sized by pandaInfo's own
		// getWidth/getHeight, not by elementInfo.
		pandaInfo pInfo = new pandaInfo();
		pInfo.id=301;
		pInfo.image_id=1;
			getRawResId(pInfo.image_id, pInfo.id, pInfo.getWidth(), pInfo.getHeight());
			loadView.loading_tupian_ing=loadView.loading_tupian_ing+2;
	}
	
	/**
	 * A separate cache for getDrawableRes, keyed as drawable_ plus resource id, width and height;
	 * nothing in this class removes entries, so each distinct id and size stays held.
	 */
	private static Map<String, Bitmap> drawableList = new HashMap<String, Bitmap>();
	/**
	 * Decodes a raw resource stream directly, without going through the named-resource lookup,
	 * and scales it to width x height.
	 */
	public static Bitmap getDrawableRes(int resId,int width,int height)
	{
		Bitmap bm;
		// Looks up the cache first, so a repeat request with the same id and size returns the same
		// bitmap object without decoding.
		if(drawableList.containsKey("drawable_"+resId+"_"+width+"_"+height))
		{
			bm = drawableList.get("drawable_"+resId+"_"+width+"_"+height);
		}else
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel with no alpha channel, so transparency in the
			// source is lost; inPurgeable and inInputShareable are deprecated options that newer
			// Android versions ignore.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			// Opens the resource by id directly, so unlike getRawResId no name lookup or package
			// name is involved.
			InputStream in = mRes.openRawResource(resId);
			bm = BitmapFactory.decodeStream(in,null,opt);
			bm = Bitmap.createScaledBitmap(bm,width, height, true);
			// The stream is closed after decoding and scaling, and a failure while closing is
			// ignored.
			try { in.close(); } catch (IOException e) {}
			// The same re-check under the lock as in getRawResId keeps the first stored bitmap
			// when two threads decode the same key at once.
			synchronized (drawableList) {
				if (!drawableList.containsKey("drawable_"+resId+"_"+width+"_"+height)) {
					try {
						drawableList.put("drawable_"+resId+"_"+width+"_"+height, bm);
					} catch (Exception e) {
					}
				}
			}
		}

		return bm;
	}
	public static Bitmap bmp_test = null;
}
