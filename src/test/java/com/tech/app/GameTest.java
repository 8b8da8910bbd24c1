/*
 * Drives the game screen with presses and soft-key commands and reads engine state by reflection.
 * Tests spell answers on the letter tiles, wait for loadLevel to replace the slots, and check the
 * score, the lock, alerts and level order. All tests share one running MIDlet and GameEngine's
 * static level index, so each test starts on whatever level the previous one left. nextAnswer
 * reads the level file to learn which answer must come next.
 */
package com.tech.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.LevelSet;

/** The game screen on a 240x400 touch screen, with no ad server reachable. */
public class GameTest {
	@BeforeClass
	public static void play() throws Exception {
		Phone.startWithoutAds("phone.xml");
		// A press at (180, 200) on the menu opens the game screen.
		Phone.press(180, 200);
		Phone.await(GameScreen.class);
	}

	public static String levelText() {
		InputStream in = GameTest.class.getResourceAsStream("/res/super.txt");
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// file as one token.
		return new Scanner(in, "US-ASCII").useDelimiter("\\A").next();
	}

	private static GameEngine engine() throws Exception {
		return (GameEngine) Phone.field(GameScreen.instance, "gameEngine");
	}

	private static boolean locked() throws Exception {
		// answerLocked is static, so getBoolean takes null instead of an instance.
		java.lang.reflect.Field f = GameEngine.class.getDeclaredField("answerLocked");
		f.setAccessible(true);
		return f.getBoolean(null);
	}

	/** Waits until loadLevel has laid out the level with this answer in place of the one with these slots */
	private static void awaitLevel(String answer, Object oldSlots) throws Exception {
		Phone.waitUntil("level " + answer, () -> {
			Object[] slots = (Object[]) Phone.field(engine(), "answerSlots");
			// A new array object tells a fresh load apart from the old level even when the answers
			// match, and a set last slot shows the layout is complete.
			return slots != oldSlots && engine().getAnswer().equals(answer) && slots[slots.length - 1] != null;
		});
	}

	/** The answer of the level after the one shown */
	private static String nextAnswer() throws Exception {
		LevelSet levels = new LevelSet(levelText());
		// Scans for the shown answer and returns the answer after it. getLevel throws if no level
		// matches, or if the shown level is the file's last.
		for (int i = 0; ; i++) {
			if (levels.getLevel(i).getValue("answer").equals(engine().getAnswer())) {
				return levels.getLevel(i + 1).getValue("answer");
			}
		}
	}

	private static void pressTile(int i) {
		// Follows loadLevel's layout: columns at x=2 and x=208, rows every 35 px from y=35. Each
		// press lands 15 px inside, so tile 9 is pressed at (223, 120).
		Phone.press(i < 7 ? 17 : 223, 35 * (i % 7) + 50);
	}

	private static void pressSlot(LetterButton slot) throws Exception {
		// The +10 lands inside the 20 px slot, measured from its stored corner.
		Phone.press((Integer) Phone.field(slot, "x") + 10, (Integer) Phone.field(slot, "y") + 10);
	}

	private static boolean visible(LetterTile tile) throws Exception {
		return (Boolean) Phone.field(tile, "visible");
	}

	/** Presses, for each letter of the word, a tile that shows it */
	private static void spell(String word) throws Exception {
		LetterTile[] tiles = (LetterTile[]) Phone.field(engine(), "letterTiles");
		boolean[] used = new boolean[tiles.length];
		for (int n = 0; n < word.length(); n++) {
			int i = 0;
			// used stops a repeated letter from taking the same tile twice; if no unused tile
			// shows the letter, i runs past the array and the loop throws.
			while (used[i] || tiles[i].getLetter() != word.charAt(n)) {
				i++;
			}
			used[i] = true;
			pressTile(i);
			LetterTile tile = tiles[i];
			// Waiting for the tile to hide ensures the engine has taken the letter before the next
			// press.
			Phone.waitUntil("tile " + i, () -> !visible(tile));
		}
	}

	private static void solve(boolean sound) throws Exception {
		// With sound on, the level moves on when right.mp3 ends; with it off, onMediaEnded(0) runs
		// at once.
		GameScreen.soundOn = sound;
		int score = GameScreen.score;
		String next = nextAnswer();
		// Read before spelling so awaitLevel can tell the new layout from this one.
		Object slots = Phone.field(engine(), "answerSlots");
		spell(engine().getAnswer());
		awaitLevel(next, slots);
		assertEquals(score + 15, GameScreen.score);
	}

	@Test
	public void rightAnswerWithSoundOnScoresAfterItsSound() throws Exception {
		solve(true);
	}

	@Test
	public void rightAnswerWithSoundOffScores() throws Exception {
		solve(false);
	}

	@Test
	public void wrongAnswerLocksTheTilesUntilASlotIsPressed() throws Exception {
		GameScreen.soundOn = false;
		String answer = engine().getAnswer();
		LetterTile[] tiles = (LetterTile[]) Phone.field(engine(), "letterTiles");
		String wrong = "";
		// Takes the first tiles' letters in tile order; the assertion below requires them to
		// differ from the answer.
		for (int i = 0; wrong.length() < answer.length(); i++) {
			wrong += tiles[i].getLetter();
		}
		assertNotEquals(answer, wrong);
		spell(wrong);
		assertTrue(locked());
		assertEquals("your answer is wrong", Phone.await(Alert.class).getString());
		Phone.command("OK");
		Phone.await(GameScreen.class);
		// Tile answer.length() was not used by the wrong spelling, so pressing it while locked
		// must leave it visible.
		pressTile(answer.length());
		// A fixed pause, since a press that the lock ignores leaves nothing to wait for.
		Thread.sleep(300);
		assertTrue(visible(tiles[answer.length()]));

		LetterButton[] slots = (LetterButton[]) Phone.field(engine(), "answerSlots");
		// Pressing a filled slot returns its tile and clears the lock; slot 0 holds tile 0's
		// letter.
		pressSlot(slots[0]);
		Phone.waitUntil("the first letter back", () -> visible(tiles[0]) && !locked());
		for (int s = 1; s < slots.length; s++) {
			pressSlot(slots[s]);
		}
		// Slot s holds tile s's letter, so the last tile coming back shows every slot is empty.
		Phone.waitUntil("every letter back", () -> visible(tiles[slots.length - 1]));
		// the alert hid the game for a while: the right answer still moves on to the next level
		solve(false);
	}

	@Test
	public void hintShowsTheAnswerForTenPoints() throws Exception {
		GameScreen.score = 25;
		// The hint at (32, 380) costs 10 points and shows the answer: 25 drops to 15.
		Phone.press(32, 380);
		assertEquals(engine().getAnswer(), Phone.await(Alert.class).getString());
		assertEquals(15, GameScreen.score);
		Phone.command("OK");
		Phone.await(GameScreen.class);

		// Below 10 points the alert refuses and the score stays at 5.
		GameScreen.score = 5;
		Phone.press(32, 380);
		assertEquals("You need minimum 10 points to show the hint", Phone.await(Alert.class).getString());
		assertEquals(5, GameScreen.score);
		Phone.command("OK");
		Phone.await(GameScreen.class);
	}

	@Test
	public void skipMovesToTheNextLevel() throws Exception {
		int score = GameScreen.score;
		String next = nextAnswer();
		Object slots = Phone.field(engine(), "answerSlots");
		// Skip at (92, 380) loads the next level without adding points.
		Phone.press(92, 380);
		awaitLevel(next, slots);
		assertEquals(score, GameScreen.score);
	}

	private static int iconColor() throws Exception {
		int[] pixel = new int[1];
		((Image) Phone.field(Phone.field(GameScreen.instance, "soundButton"), "image")).getRGB(pixel, 0, 1, 5, 5, 1, 1);
		return pixel[0];
	}

	@Test
	public void soundButtonSwapsItsIcon() throws Exception {
		boolean sound = GameScreen.soundOn;
		int icon = iconColor();
		Phone.press(152, 380);
		Phone.waitUntil("the other icon", () -> iconColor() != icon);
		assertEquals(!sound, GameScreen.soundOn);
		Phone.press(152, 380);
		Phone.waitUntil("the first icon", () -> iconColor() == icon);
		assertEquals(sound, GameScreen.soundOn);
	}

	/** A right answer's sound started while the hero's entry sound is still opening moves on one level */
	@Test
	public void rightAnswerDuringTheEntrySoundMovesOnOneLevel() throws Exception {
		String next = nextAnswer();
		// Releasing first makes entry.mp3 open from scratch, and the 20 ms sleep starts right.mp3
		// while entry.mp3 is still opening.
		GameEngine.soundPlayer.release();
		new Thread(() -> GameEngine.soundPlayer.play("entry.mp3", false, 3, "audio/mpeg")).start();
		Thread.sleep(20);
		GameEngine.soundPlayer.play("right.mp3", false, 0, "audio/mpeg");
		Phone.waitUntil("the next level", () -> engine().getAnswer().equals(next));
		// One second later the answer must still be the next one, so the level advanced only once.
		Thread.sleep(1000);
		assertEquals(next, engine().getAnswer());
	}

	@Test
	public void leavingAndComingBackShowsTheSameLevel() throws Exception {
		String answer = engine().getAnswer();
		// (212, 380) leaves for the menu. GameEngine keeps levelIndex static, and its constructor
		// steps it back by one, which lets the same answer return.
		Phone.press(212, 380);
		Phone.await(MenuScreen.class);
		Phone.press(180, 200);
		Phone.waitUntil("the game again", () -> Phone.current() instanceof GameScreen && Phone.current() == GameScreen.instance);
		assertEquals(answer, engine().getAnswer());
	}
}
