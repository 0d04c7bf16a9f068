package com.alrevex.sanlitun.utility;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One raw sound on a MediaPlayer. Effects play from the start and only while effectMusic is on;
 * the looping music is started, paused and resumed. A sound the platform can't open stays silent.
 */
public class MusicPlay {
	private final MediaPlayer player;

	public MusicPlay(Context context, int resId) {
		player = MediaPlayer.create(context, resId);
	}

	public synchronized void setloopplay(boolean loop) {
		if (player != null) player.setLooping(loop);
	}

	public synchronized void startplay() {
		if (player == null || !gameConfig.effectMusic) return;
		player.seekTo(0);
		player.start();
	}

	public synchronized void startplayback() {
		if (player != null) player.start();
	}

	public synchronized void pauseplay() {
		if (player != null && player.isPlaying()) player.pause();
	}

	public synchronized void continuetoplay() {
		startplayback();
	}

	public synchronized boolean isPlaying() {
		return player != null && player.isPlaying();
	}
}
