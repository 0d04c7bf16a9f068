/*
 * Keeps gold, score, high score and step counts in static gameData fields. Gold and high score are
 * also saved to playView.kd as a DES-encrypted string plus an MD5 hex digest, both built with the
 * key in myCode. The check methods read the encrypted value back, decrypt and parse it, and leave
 * the gameData field equal to that value. saveGold and saveHightIntegral call their check method
 * first, so the stored value is reloaded before the change is applied and written back. setData
 * and getData store and load a fixed set of building gold values, encrypted but without digests.
 * Errors while decrypting or parsing are swallowed, which leaves the in-memory values as they
 * were.
 */
package com.alrevex.sanlitun.utility;

import android.content.Context;
import android.util.Log;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.playView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class safeCheck {
	/**
	 * The key passed to every DES call and appended to every string before hashing.
	 */
	public String myCode = "changeme";

	/**
	 * The context argument is not used.
	 */
	public safeCheck(Context context){
	}
	/**
	 * type "+" adds and "-" subtracts, clamping at 0; for example, 30 gold minus 50 gives 0. Any
	 * other type changes nothing but still rewrites the stored pair. A null type throws before the
	 * try block is reached.
	 */
	public void saveGold(int gold,String type){
		checkGold();
		if(type.equals("+")){
			gameData.gold +=gold;
		}else if(type.equals("-")){
			if(gameData.gold<gold){
				gameData.gold = 0;
			}else{
				gameData.gold -= gold;
			}
		}
		try {
			String data1 = DES.encryptDES(gameData.gold+"", myCode);
			playView.kd.putStringValue("gold1", data1);
			playView.kd.putStringValue("gold2", md5string(gameData.gold+myCode));
		} catch (Exception e) {
			Log.i("save gold exception", e.getMessage());
		}
	}
	public int getGold(){
		return gameData.gold;
	}
	/**
	 * Stored value wins. If key "gold1" decrypts and parses, gameData.gold ends up equal to it
	 * whatever the comparison result. If the read, decryption or parse fails, gold is left
	 * unchanged.
	 */
	public void checkGold(){
		try {
			String data1 = playView.kd.getStringValue("gold1");
			int gold = Integer.parseInt(DES.decryptDES(data1, myCode));
			String data2 = playView.kd.getStringValue("gold2");
			if(md5string(data1+myCode)!=data2 || gameData.gold!=gold){
				gameData.gold = gold;
			}
		} catch (Exception e) {
		}
	}
	
	 	
	public int getIntegral(){
		return gameData.integral;
	}
	/**
	 * Same "+"/"-" rule with clamping at 0 as saveGold. It changes memory only and writes nothing
	 * to playView.kd.
	 */
	public void saveIntegral(int integral,String type){
		if(type.equals("+")){
			gameData.integral +=integral;
		}else if(type.equals("-")){
			if(gameData.integral<integral){
				gameData.integral = 0;
			}else{
				gameData.integral -= integral;
			}
		}
	}
	public void checkIntegral(){
		try {
			String data1 = playView.kd.getStringValue("integral1");
			int integral = Integer.parseInt(DES.decryptDES(data1, myCode));
			String data2 = playView.kd.getStringValue("integral2");
			if(md5string(data1+myCode)!=data2 || gameData.integral!=integral){
				gameData.integral = integral;
			}
		} catch (Exception e) {
		}
		
	}
	
	public int getHightIntegral(){
		return gameData.hightIntegral;
	}
	/**
	 * Overwrites the high score with the argument as given. The earlier check only reloads the old
	 * value, and that value is then replaced.
	 */
	public void saveHightIntegral(int hightintegral){
		checkHightIntegral();
		gameData.hightIntegral = hightintegral;
		try {
			String data1 = DES.encryptDES(gameData.hightIntegral+"", myCode);
			playView.kd.putStringValue("hightintegral1", data1);
			playView.kd.putStringValue("hightintegral2", md5string(gameData.hightIntegral+myCode));
		} catch (Exception e) {
			Log.i("save hightintegral exception", e.getMessage());
		}
	}
	public void checkHightIntegral(){
		try {
			String data1 = playView.kd.getStringValue("hightintegral1");
			int integral = Integer.parseInt(DES.decryptDES(data1, myCode));
			String data2 = playView.kd.getStringValue("hightintegral2");
			if(md5string(data1+myCode)!=data2 || gameData.hightIntegral!=integral){
				gameData.hightIntegral = integral;
			}
		} catch (Exception e) {
		}
		
	}
	
	public int getStep(){
		return gameData.step;
	}
	/**
	 * Same "+"/"-" rule with clamping at 0 as saveGold. It changes memory only.
	 */
	public void saveStep(int step,String type){
		if(type.equals("+")){
			gameData.step +=step;
		}else if(type.equals("-")){
			if(gameData.step<step){
				gameData.step = 0;
			}else{
				gameData.step -= step;
			}
		}
	}
	public void checkSteps(){
		try {
			String data1 = playView.kd.getStringValue("step1");
			int step = Integer.parseInt(DES.decryptDES(data1, myCode));
			String data2 = playView.kd.getStringValue("step2");
			if(md5string(data1+myCode)!=data2 || gameData.step!=step){
				gameData.step = step;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns "" if encryption throws.
	 */
	public String DES_RemainSteps(int remainStep){
		String remainStep1="";
		try {
			remainStep1 = DES.encryptDES(remainStep+"", myCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remainStep1;
	}
	
	/**
	 * The digest of the step count with the key appended; for example, 12 hashes the string "12"
	 * followed by myCode.
	 */
	public String MD5_RemainSteps(int remainStep){
		String remainStep2 = md5string(remainStep+myCode);
		return remainStep2;
	}
	
	/** 
     * 32位小写MD5 
     */  
    public String md5string(String plainText) {  
        String str = "";  
        try {  
            // Converts each of the 16 digest bytes to two lowercase hex digits, giving 32
            // characters. A negative byte such as -1 becomes 255, shown as "ff", and a value under
            // 16 such as 10 gets a leading zero, shown as "0a". If MD5 is unavailable, the result
            // is "".
            MessageDigest md = MessageDigest.getInstance("MD5");  
            md.update(plainText.getBytes());  
            byte b[] = md.digest();  
            int i;  
            StringBuffer buf = new StringBuffer("");  
            for (int offset = 0; offset < b.length; offset++) {  
                i = b[offset];  
                if (i < 0)  
                    i += 256;  
                if (i < 16)  
                    buf.append("0");  
                buf.append(Integer.toHexString(i));  
            }  
            //32位小写  
            str = buf.toString();  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        }  
        return str;  
    }
    
    
    
    /**
     * Writes eight encrypted gold values in turn. If one encryption throws, the keys already
     * written stay written and the rest are skipped.
     */
    public void setData(){
    	try {
    		String cityLevelGold = DES.encryptDES(gameData.cityLevelGold+"", myCode);
    		String stepGold = DES.encryptDES(gameData.stepGold+"", myCode);
			String palaceGold = DES.encryptDES(gameData.palaceGold+"", myCode);
			String pyramidGold = DES.encryptDES(gameData.pyramidGold+"", myCode);
			String lightTowerGold = DES.encryptDES(gameData.lightTowerGold+"", myCode);	
			
			playView.kd.putStringValue("cityLevelGold", cityLevelGold);
			playView.kd.putStringValue("stepGold", stepGold);
			playView.kd.putStringValue("palaceGold", palaceGold);
			playView.kd.putStringValue("pyramidGold", pyramidGold);
			playView.kd.putStringValue("lightTowerGold", lightTowerGold);
			
			
			
			
			String rotatingTowerGold = DES.encryptDES(gameData.rotatingTowerGold+"", myCode);
	    	playView.kd.putStringValue("rotatingTowerGold", rotatingTowerGold);
	    	
	    	String twinTowerGold = DES.encryptDES(gameData.twinTowerGold+"", myCode);
	    	playView.kd.putStringValue("twinTowerGold", twinTowerGold);
        	String colorTowerGold = DES.encryptDES(gameData.colorTowerGold+"", myCode);
        	playView.kd.putStringValue("colorTowerGold", colorTowerGold);
			
		} catch (Exception e) {
		}
    }
 
    /**
     * Loads the same eight keys in the same order. The first key that fails to decrypt or parse
     * stops the load, so that field and every field after it keep their current values.
     */
    public void getData(){
    	try {
    		String data = playView.kd.getStringValue("cityLevelGold");
    		gameData.cityLevelGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("stepGold");
    		gameData.stepGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("palaceGold");
    		gameData.palaceGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("pyramidGold");
    		gameData.pyramidGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("lightTowerGold");
    		gameData.lightTowerGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		
    		
    		
    		
    		
    		data = playView.kd.getStringValue("rotatingTowerGold");
    		gameData.rotatingTowerGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("twinTowerGold");
    		gameData.twinTowerGold = Integer.parseInt(DES.decryptDES(data, myCode));
    		data = playView.kd.getStringValue("colorTowerGold");
    		gameData.colorTowerGold = Integer.parseInt(DES.decryptDES(data, myCode));
		} catch (Exception e) {
		}
    }
}
