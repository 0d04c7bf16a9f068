/*
 * Drives the whole game activity through PlayGame: the hand-off from the loading screen, the step
 * counter and its saved copy, store purchases against gold and inventory, restoring a saved board,
 * the menu's music switch and exit dialog, and the rating bonus. Game state lives in static fields
 * of gameData, gameConfig and the store classes. Where a test needs a fresh start, it nulls those
 * statics.
 */
package com.alrevex.sanlitun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.data.storeData;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.guide_mode;
import com.alrevex.sanlitun.utility.menuDialogUtil;
import com.alrevex.sanlitun.utility.safeCheck;
import com.alrevex.sanlitun.utility.soundEffect;
import com.alrevex.sanlitun.utility.storeDialogUtil;
import com.ifingertip.triplecity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start, steps, store goods, saving, the menu and the rating gold, through the running game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Test
	public void startLeavesTheLoadingScreenForTheGameView() throws Exception {
		sanLiTunActivity a = PlayGame.start(false);
		assertSame(a.ll, a.pv.getParent());
		assertNull(a.loadv.getParent());
		assertEquals(152, loadView.loading_tupian_ing);
	}

	@Test
	public void stepServiceKeepsTheSavedCount() throws Exception {
		sanLiTunActivity a = PlayGame.start(false);
		// The game starts with 1500 steps. subStep and addStep only show after pump lets the
		// looper and the game threads run.
		assertEquals(1500, gameData.remainStep);
		a.subStep(1);
		PlayGame.pump(40);
		assertEquals(1499, gameData.remainStep);
		a.addStep(200);
		PlayGame.pump(40);
		assertEquals(1699, gameData.remainStep);
		// Only the length of the saved value is compared with the DES_RemainSteps form of 1699.
		assertEquals(new safeCheck(a).DES_RemainSteps(1699).length(), playView.kd.getStringValue("remainStep1").length());
		// Taking 5000 from 1699 stops at 0 instead of going negative.
		a.subStep(5000);
		PlayGame.pump(40);
		assertEquals(0, gameData.remainStep);

		// With time_tiao zeroed, 121 seconds of looper time give back one step. A new start then
		// reads that 1 back from storage.
		playView.time_tiao = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals(1, gameData.remainStep);
		PlayGame.start(false);
		assertEquals(1, gameData.remainStep);
	}

	@Test
	public void resumedGameOpensTheStoreAndBuys() throws Exception {
		PlayGame.start(false);
		// The first run is destroyed and the static caches are nulled, so the next start reloads
		// inventory and store data from storage, where slot 1 now holds 3.
		PlayGame.game.pause().stop().destroy();
		playView.kd.putIntValue("inventory1", 3);
		new safeCheck(gameConfig.context).saveGold(100, "+");
		gameConfig.inventory = null;
		storeData.context = null;
		storeDialogUtil.goodsData = null;
		storeDialogUtil.sd = null;

		sanLiTunActivity a = PlayGame.start(false);
		storeDialogUtil.showStoreDialog();
		assertTrue(storeDialogUtil.storeDialog.isShowing());
		assertEquals("3", storeDialogUtil.goodsData[1][2]);
		int gold = gameData.gold;
		// Buying tile 1 costs 80 gold, drops inventory slot 1 from 3 to 2, and makes item 50 the
		// view's next element.
		storeDialogUtil.storeDialog.findViewById(1).performClick();
		PlayGame.pump(40);
		assertEquals(gold - 80, gameData.gold);
		assertEquals(2, gameConfig.inventory[1]);
		assertEquals(50, a.pv.nextElement);
	}

	@Test
	public void buyGoodsAgainstSavedGold() throws Exception {
		PlayGame.start(false);
		safeCheck sc = new safeCheck(gameConfig.context);
		// Gold is zeroed and then set to 50, too little for item 1, so -1 comes back. At 150 the
		// buy succeeds and leaves 70, a cost of 80.
		sc.saveGold(gameData.gold, "-");
		sc.saveGold(50, "+");
		storeData sd = new storeData();
		assertEquals("-1", sd.buyGoods(1));
		sc.saveGold(100, "+");
		assertEquals("50", sd.buyGoods(1));
		assertEquals(70, gameData.gold);
		// With no stock of item 3 the buy returns -2 and takes no gold.
		gameConfig.inventory[3] = 0;
		assertEquals("-2", new storeData().buyGoods(3));
		assertEquals(70, gameData.gold);
	}

	@Test
	public void leavingAndComingBackKeepsTheGame() throws Exception {
		sanLiTunActivity a = PlayGame.start(false);
		guide_mode.on = false;
		a.pv.setGameMode(1);
		// status records score, gold, steps and every board id, so the restored game is compared
		// in full.
		String before = PlayGame.status();
		PlayGame.game.pause().stop().destroy();
		PlayGame.start(false);
		assertEquals(before, PlayGame.status());
	}

	@Test
	public void menuSwitchesMusicAndBackAsksBeforeLeaving() throws Exception {
		sanLiTunActivity a = PlayGame.start(false);
		assertTrue(soundEffect.backMusic.isPlaying());
		menuDialogUtil.showMenuDialog();
		PlayGame.click("setBackMusic");
		PlayGame.pump(40);
		assertFalse(gameConfig.backMusic);
		assertFalse(soundEffect.backMusic.isPlaying());
		PlayGame.click("bottomImage");
		PlayGame.back();
		// The exit dialog is recognised by its 420-pixel-wide background bitmap.
		assertEquals(420, ((BitmapDrawable) PlayGame.dialog().findViewById(R.id.main).getBackground()).getBitmap().getWidth());
		PlayGame.click("btn");
		assertTrue(a.isFinishing());
	}

	@Test
	public void ratingPaysItsGoldOnce() throws Exception {
		sanLiTunActivity a = PlayGame.start(false);
		int gold = gameData.gold;
		a.pv.alert_pinglun();
		PlayGame.click("btn1");
		// Moving ping_time back 301 makes run_other, on its own thread while mIsRunning holds,
		// find the wait over. The loop waits up to 5 s for gold to change, and the extra 200 ms
		// would expose a second payout.
		a.pv.ping_time -= 301;
		a.pv.mIsRunning = true;
		Thread other = new Thread(a.pv.run_other);
		other.start();
		for (int i = 0; i < 100 && gameData.gold == gold; i++) Thread.sleep(50);
		Thread.sleep(200);
		a.pv.mIsRunning = false;
		other.join();
		assertEquals(gold + 100, gameData.gold);
		assertTrue(playView.kd.getBooleanValue("add_pingjinbi"));
	}
}
