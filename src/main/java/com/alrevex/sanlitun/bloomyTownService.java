package com.alrevex.sanlitun;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.utility.DES;
import com.alrevex.sanlitun.utility.safeCheck;

/**
 * Keeps the step allowance. Each start adds type*num steps to the saved count (type 0 only reads
 * it back, 1 adds bought steps, -1 takes a move's step). Below 150 steps the refill bar
 * (playView.time_tiao) grows by one every second, and each time it reaches 120 one step is added.
 */
public class bloomyTownService extends Service {
	private final IBinder binder = new LocalBinder();
	private final Handler refill = new Handler();
	private final Runnable tick = new Runnable() {
		public void run() {
			if (gameData.remainStep < 150 && ++playView.time_tiao >= 120) {
				playView.time_tiao = 0;
				changeSteps(1);
			}
			refill.postDelayed(this, 1000);
		}
	};

	public class LocalBinder extends Binder {
		public bloomyTownService getService() {
			return bloomyTownService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		refill.postDelayed(tick, 1000);
	}

	@Override
	public void onDestroy() {
		refill.removeCallbacks(tick);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) changeSteps(intent.getIntExtra("type", 0) * intent.getIntExtra("num", 0));
		return START_NOT_STICKY;
	}

	private void changeSteps(int num) {
		safeCheck sc = new safeCheck(this);
		int steps = gameData.remainStep;
		try {
			steps = Integer.parseInt(DES.decryptDES(playView.kd.getStringValue("remainStep1"), sc.myCode));
		} catch (Exception e) {
		}
		steps = Math.max(0, steps + num);
		playView.kd.putStringValue("remainStep1", sc.DES_RemainSteps(steps));
		playView.kd.putStringValue("remainStep2", sc.MD5_RemainSteps(steps));
		gameData.remainStep = steps;
	}
}
