/*
 * Creates the game's sound players and reports loading progress as it goes. initSound() builds a
 * MusicPlay for each raw resource only when its static field is still null, so a second call
 * reuses the existing players. Every player is set not to loop except backMusic. Between creations
 * it adds 10 to loadView.loading_sound_ing; this happens whether or not a player was created, so
 * each call adds 230 in all. gameConfig.context must be set before the call, because every player
 * is built from it.
 */
package com.alrevex.sanlitun.utility;

import com.alrevex.sanlitun.loadView;
import com.ifingertip.triplecity.R;

public class soundEffect {
	//初始化音效
	public static MusicPlay pandaCome;
	public static MusicPlay pandaFlyCome;
	public static MusicPlay pandaScrem;
	public static MusicPlay pandaSmile;
	public static MusicPlay pandaWaing;
	public static MusicPlay pandaShake;
	public static MusicPlay pandaFly;
	public static MusicPlay pandaSword;
	public static MusicPlay pack;
	public static MusicPlay buyFail;
	public static MusicPlay getPack;
	public static MusicPlay backMusic;
	public static MusicPlay storeBuy;
	public static MusicPlay photo;
	public static MusicPlay clickButton;
	public static MusicPlay putElement;
	public static MusicPlay toShrub;//灌木
	public static MusicPlay toTree;//乔木
	public static MusicPlay toHouse;//房屋
	public static MusicPlay toSeniorBuilding;//高层建筑
	public static MusicPlay toLight;//照明设施	
	public static MusicPlay bombBlast;//炸弹爆炸
	

	/**
	 * Other code plays these fields directly, for example clickButton.startplay() in the share
	 * dialog, so initSound must have run first.
	 */
	public static void initSound(){
		// The null check makes each player a lazily created singleton.
		if (pandaCome==null) {
			pandaCome = new MusicPlay(gameConfig.context,R.raw.rabbit_come);
			pandaCome.setloopplay(false);
		}
		if (pandaFlyCome==null) {
			pandaFlyCome = new MusicPlay(gameConfig.context,R.raw.rabbit_fly_come);
			pandaFlyCome.setloopplay(false);
		}
		if (pack==null) {
			pack = new MusicPlay(gameConfig.context,R.raw.pack);
			pack.setloopplay(false);
		}
		if (getPack==null) {
			getPack = new MusicPlay(gameConfig.context,R.raw.getpack);
			getPack.setloopplay(false);
		}
		// backMusic is the only player set to loop.
		if (backMusic==null) {
			backMusic = new MusicPlay(gameConfig.context,R.raw.back_music);
			backMusic.setloopplay(true);
		}			
		// Progress steps are fixed and do not depend on whether anything was loaded in this call.
		loadView.loading_sound_ing+=10;
		if (photo==null) {
			photo = new MusicPlay(gameConfig.context,R.raw.photo);
			photo.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (storeBuy==null) {
			storeBuy = new MusicPlay(gameConfig.context,R.raw.store_buy);
			storeBuy.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (buyFail==null) {
			buyFail = new MusicPlay(gameConfig.context,R.raw.buy_fail);
			buyFail.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (clickButton==null) {
			clickButton = new MusicPlay(gameConfig.context,R.raw.click_button);
			clickButton.setloopplay(false);
		}
		// Two steps in a row add 20 with no sound created between them.
		loadView.loading_sound_ing+=10;
		loadView.loading_sound_ing+=10;
		if (putElement==null) {
			putElement = new MusicPlay(gameConfig.context,R.raw.put_element);
			putElement.setloopplay(false);
		}	
		loadView.loading_sound_ing+=10;
		
		loadView.loading_sound_ing+=10;
		loadView.loading_sound_ing+=10;
		if (toShrub==null) {
			toShrub = new MusicPlay(gameConfig.context,R.raw.to_shrub);
			toShrub.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (toTree==null) {
			toTree = new MusicPlay(gameConfig.context,R.raw.to_tree);
			toTree.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (toHouse==null) {
			toHouse = new MusicPlay(gameConfig.context,R.raw.to_house);
			toHouse.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (toSeniorBuilding==null) {
			toSeniorBuilding = new MusicPlay(gameConfig.context,R.raw.to_senior_building);
			toSeniorBuilding.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (toLight==null) {
			toLight = new MusicPlay(gameConfig.context,R.raw.to_light);
			toLight.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (bombBlast==null) {
			bombBlast = new MusicPlay(gameConfig.context,R.raw.bomb_blast);
			bombBlast.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		loadView.loading_sound_ing+=10;
		// Fields named panda* are loaded from raw resources named rabbit_*.
		if (pandaScrem==null) {
			pandaScrem = new MusicPlay(gameConfig.context,R.raw.rabbit_scream);
			pandaScrem.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (pandaSmile==null) {
			pandaSmile = new MusicPlay(gameConfig.context,R.raw.rabbit_smile);
			pandaSmile.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (pandaWaing==null) {
			pandaWaing = new MusicPlay(gameConfig.context,R.raw.rabbit_waving);
			pandaWaing.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (pandaShake==null) {
			pandaShake = new MusicPlay(gameConfig.context,R.raw.rabbit_shake);
			pandaShake.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (pandaFly==null) {
			pandaFly = new MusicPlay(gameConfig.context,R.raw.rabbit_fly);
			pandaFly.setloopplay(false);
		}
		loadView.loading_sound_ing+=10;
		if (pandaSword==null) {
			pandaSword = new MusicPlay(gameConfig.context,R.raw.rabbit_sword);
			pandaSword.setloopplay(false);
		}
		// These last two steps bring the total added per call to 23 steps of 10, which is 230.
		loadView.loading_sound_ing+=10;
		loadView.loading_sound_ing+=10;
		 
	}

}
