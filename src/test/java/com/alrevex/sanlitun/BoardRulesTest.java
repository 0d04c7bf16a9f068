/*
 * Drives playView through Robolectric with synthetic touches to check how the board reacts to
 * placed items: chained merges, moving and boxed-in pieces, bombs, the end of a full board, the
 * map chooser, the result dialog layout, the tutorial, and an undo bought in the store. Each test
 * starts the game through PlayGame.start. It then lays out cells with board, or a full board with
 * fullBoard, and acts with tap or place. Cells are numbered row by row, so cell = row * cols +
 * column. Reflection reaches the private map, relationArr and lastClickTime fields.
 */
package com.alrevex.sanlitun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.sanlitun.data.gameData;
import com.alrevex.sanlitun.utility.gameConfig;
import com.alrevex.sanlitun.utility.guide_mode;
import com.alrevex.sanlitun.utility.resultDialogUtil;
import com.alrevex.sanlitun.utility.safeCheck;
import com.alrevex.sanlitun.utility.storeDialogUtil;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.ifingertip.triplecity.R;

/** The native board rules (libConfidential) as playView joins them: taps on the board's cells. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	private playView pv;
	private int[][] map;

	@Before
	public void start() throws Exception {
		pv = PlayGame.start(false).pv;
		// A large step budget means no test runs out of moves. result is static, so it is cleared
		// here or a value from the previous test would carry over.
		gameData.remainStep = 100;
		playView.result = false;
	}

	/**
	 * Pass null to only read the field; any other value is written into pv first.
	 */
	private Object field(String name, Object value) throws Exception {
		Field f = playView.class.getDeclaredField(name);
		f.setAccessible(true);
		if (value != null) f.set(pv, value);
		return f.get(pv);
	}

	/** A new 6x6 game, then its board laid out as {cell, id} pairs with every other cell empty. */
	private void board(int... cellIds) throws Exception {
		guide_mode.on = false;
		pv.setGameMode(1);
		map = (int[][]) field("map", null);
		// Cell 0 is skipped and keeps the {0, 0} a new game gives it. Every other cell becomes id
		// 1, which the assertions treat as empty.
		for (int i = 1; i < map.length; i++) map[i] = new int[] {1, 1};
		// The pairs alternate cell and id, so (26, 101, 27, 101) puts 101 at cells 26 and 27.
		// Later pairs overwrite earlier ones for the same cell.
		for (int i = 0; i < cellIds.length; i += 2) map[cellIds[i]] = new int[] {cellIds[i + 1], 1};
		// initGame runs after the edits, replacing the random layout setGameMode produced with the
		// hand-made one.
		pv.initGame();
	}

	private void tap(int cell) throws Exception {
		int s = gameConfig.element_touch_rect_side;
		// This is the centre of the cell in screen pixels. For example, cell 28 on 6 columns is
		// row 4, column 4, so x = leftMargin + 4s + s/2.
		float x = gameConfig.map_leftMargin + s * (cell % playView.cols) + s / 2f;
		float y = gameConfig.map_topMargin + s * (cell / playView.cols) + s / 2f;
		// Reset before each tap so a tap is not judged against the time of the previous one.
		field("lastClickTime", 0L);
		pv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		pv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The first tap moves the preview there (and shows the hint), the second places it. */
	private void place(int cell, int id) throws Exception {
		pv.nextElement = id;
		pv.nextElementIndex = -1;
		tap(cell);
		tap(cell);
	}

	private void assertIds(int... cellIds) {
		for (int i = 0; i < cellIds.length; i += 2)
			assertEquals("cell " + cellIds[i], cellIds[i + 1], map[cellIds[i]][0]);
	}

	@Test
	public void newGameThenGrassCascadesIntoTree() throws Exception {
		guide_mode.on = false;
		pv.setGameMode(1);
		map = (int[][]) field("map", null);
		// A fresh game keeps cell 0 at {0, 0} and scatters 4 to 17 items with an id above 1.
		assertArrayEquals(new int[] {0, 0}, map[0]);
		int things = 0;
		for (int[] cell : map) if (cell[0] > 1) things++;
		assertTrue(things > 3 && things < 18);

		// Two 101s sit at 26 and 27 and two 102s at 22 and 16. A third 101 at 28 makes a 102 that
		// joins the other two.
		board(26, 101, 27, 101, 22, 102, 16, 102);
		pv.nextElement = 101;
		pv.nextElementIndex = -1;
		// The first tap only previews. relationArr then holds the five cells that would merge. It
		// is sorted because its order is not what is checked.
		tap(28);
		int[] rel = ((int[]) field("relationArr", null)).clone();
		Arrays.sort(rel);
		assertArrayEquals(new int[] {16, 22, 26, 27, 28}, rel);
		assertArrayEquals(new int[] {103, 1, 100, 104}, pv.comArr_tmp[2]);
		// A second tap on the same cell commits: the whole chain collapses into 103 at 28, and the
		// score rises by 100.
		tap(28);
		assertIds(28, 103, 26, 1, 27, 1, 22, 1, 16, 1);
		assertEquals(100, gameData.integral);
	}

	@Test
	public void rabbitsHopAndTrappedOnesBecomeGravestonesThatMerge() throws Exception {
		board(1, 301, 2, 302, 3, 302, 35, 301, 29, 104);
		// Per the expected ids, filling 7 boxes in the 301 at cell 1, which ends as a 303 with 2
		// and 3 cleared, while the 301 at 35 moves to 34.
		place(7, 101);
		assertIds(1, 303, 2, 1, 3, 1, 7, 101, 35, 1, 34, 301);
		assertEquals(1, pv.pandaList.size());
		assertEquals(5 + 50 + 1000, gameData.integral);
	}

	@Test
	public void bombLeavesGravestoneTreasureOrEmptyCell() throws Exception {
		board(20, 301, 22, 54, 24, 103);
		// A bomb (50) dropped on the 301 at 20 leaves 302 and no entry in pandaList.
		place(20, 50);
		assertIds(20, 302);
		assertEquals(0, pv.pandaList.size());
		place(22, 50);
		assertIds(22, 305);
		// With 1000 points, bombing the 103 at 24 empties the cell and costs 80, leaving 920.
		gameData.integral = 1000;
		place(24, 50);
		assertIds(24, 1);
		assertEquals(920, gameData.integral);
	}

	/** Cells 1..34 in a checkerboard of 104 and 105 (nothing merges), 35 left for the last move. */
	private void fullBoard(int... extra) throws Exception {
		// 68 = 34 cells times two entries. The extra pairs follow, so they override the
		// checkerboard for their cells.
		int[] cells = new int[68 + extra.length];
		for (int i = 1; i < 35; i++) {
			cells[2 * i - 2] = i;
			// Parity of i / 6 + i % 6 (row plus column) makes side-by-side cells differ. Cell 7,
			// row 1 column 1, gets 104, and cell 8 gets 105.
			cells[2 * i - 1] = (i / 6 + i % 6) % 2 == 0 ? 104 : 105;
		}
		System.arraycopy(extra, 0, cells, 68, extra.length);
		board(cells);
		// Fixing the first card's tryId at 103 and the queue at one 101 gives the end check known
		// items. Then 104 at 35 fills the last empty cell.
		pv.cardsList.get(0).tryId = 103;
		pv.nextElementList.clear();
		pv.nextElementList.add(101);
		place(35, 104);
	}

	@Test
	public void fullBoardEndsTheGameUnlessTheEndCheckFreesCells() throws Exception {
		// The extras put 52 at 14 and 302 at 8 and 13. The end check turns these into a 303 at 14
		// and frees 8 and 13, so the game goes on.
		fullBoard(14, 52, 8, 302, 13, 302);
		assertFalse(playView.result);
		assertIds(14, 303, 8, 1, 13, 1);

		// With no extras nothing can merge, so the full board sets result.
		fullBoard();
		assertTrue(playView.result);
	}

	@Test
	public void startOpensTheMapChooserWhoseMapsTheScoreUnlocks() throws Exception {
		// Both unlock flags are static, so they are cleared to test the score threshold from
		// scratch.
		playView.map_five = playView.map_six = false;
		fullBoard();
		// A 480x800 bitmap gives the view's drawing surface something to draw into.
		ShadowGameSurface.screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		pv.surfaceCreated(pv.getHolder());
		// 300000 points unlocks only the five map, as the following asserts show. No second notice
		// appears for six.
		gameData.integral = 300000;
		PlayGame.pump(300);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(pv.getContext().getString(R.string.five_jiesuo),
				((TextView) notice.findViewById(R.id.desc)).getText().toString());
		notice.findViewById(R.id.btn).performClick();
		PlayGame.pump(300);
		assertTrue(playView.map_five && !playView.map_six);
		assertEquals(notice, ShadowDialog.getLatestDialog());

		// These taps are in design pixels. The first two leave new_game set, and the third starts
		// a game on the 5x5 map.
		PlayGame.tap(365, 215);
		assertTrue(playView.new_game);
		PlayGame.tap(240, 560);
		assertTrue(playView.new_game);
		PlayGame.tap(240, 440);
		pv.surfaceDestroyed(pv.getHolder());
		assertFalse(playView.new_game || playView.result);
		assertEquals(5, playView.rows);
		assertEquals(5, playView.cols);
	}

	@Test
	public void resultDialogPutsTheSecondRowOneScaledRowLower() throws Exception {
		gameData.cityLevelGold = gameData.stepGold = gameData.palaceGold = 10;
		// 1600 is twice the 800 design height, so the 160 + 115 design offset doubles to 550. The
		// height is restored in finally because gameConfig is static and later tests see it.
		gameConfig.screen_height = 1600;
		try {
			resultDialogUtil.resultDialog();
			assertEquals(2 * (160 + 115), ((RelativeLayout.LayoutParams) resultDialogUtil.resultDialog
					.findViewById(R.id.gongdian).getLayoutParams()).topMargin);
			resultDialogUtil.resultDialog.findViewById(R.id.back_game).performClick();
		} finally {
			gameConfig.screen_height = 800;
		}
	}

	@Test
	public void tutorialPlaysThrough() throws Exception {
		pv.setGameMode(4);
		map = (int[][]) field("map", null);
		guide_mode.getStep();
		// do_continue is widened to the whole screen so the tap at cell 35 lands inside it.
		pv.do_continue.set(0, 0, 10000, 10000);
		tap(35);
		// Each row gives the cell the guide expects next, then the cell and id pairs to check
		// after tapping it. The {0} rows tap cell 0 and check nothing.
		int[][] steps = {
				{17, 17, 102, 16, 1, 15, 1},
				{22, 22, 103, 17, 1, 23, 1},
				{23, 23, 104, 22, 1, 21, 1},
				{7, 7, 1, 1, 301},
				{7, 7, 101, 1, 302},
				{0},
				{4, 4, 101},
				{0},
				{4, 4, 1},
				{14, 14, 102, 8, 1, 7, 1}};
		for (int[] s : steps) {
			assertEquals(s[0], guide_mode.current_step_index);
			tap(s[0]);
			assertIds(Arrays.copyOfRange(s, 1, s.length));
		}
		assertTrue(guide_mode.isDailLog());
		// After the last step the guide shows its dialog. Tapping closes the guide, then a free
		// tap at 20 places a 101.
		tap(35);
		assertFalse(guide_mode.on);
		tap(20);
		assertIds(20, 101);
		assertEquals(480, gameData.integral);
	}

	@Test
	public void undoBoughtInTheStoreTakesTheMoveBack() throws Exception {
		board(26, 101, 27, 101);
		place(28, 101);
		assertIds(28, 102, 26, 1, 27, 1);
		// Store tile 6 is clicked with 100 gold saved. Idling the main looper runs whatever the
		// click queued, and the expected ids show the move undone with the score back at 0.
		tap(5);
		new safeCheck(pv.getContext()).saveGold(100, "+");
		storeDialogUtil.showStoreDialog();
		storeDialogUtil.storeDialog.findViewById(6).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertIds(28, 1, 26, 101, 27, 101);
		assertEquals(0, gameData.integral);
	}
}
