package com.tech.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Level;
import unnamed.LevelException;
import unnamed.LevelSet;

public final class GameEngine implements PressListener, LetterListener,
		PlaybackListener {

	private boolean active;
	private Image background;

	private LetterTile[] letterTiles;

	/**
	 * Static, so it outlives the screen. After loadLevel it indexes the next level, not the one
	 * shown.
	 */
	private static int levelIndex = 0;

	private LevelSet levels;

	private char[] options;
	private String answer;
	private String typedAnswer = "";
	private int typedCount = 0;

	private char[] typed;
	private int prefilledCount;
	private static boolean answerLocked = false;
	private LetterButton[] answerSlots;
	private Image heroImage;
	private int cursor;
	

	public GameEngine() {
		soundPlayer = new SoundPlayer(this);
		background = ImageUtils.loadImage("bg.png");

		InputStream s = this.getClass().getResourceAsStream("/res/super.txt");

		// The level's option string needs at least 14 letters, one per tile.
		letterTiles = new LetterTile[14];

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte b[] = new byte[1024];

			for (int n; (n = s.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			s.close();

			String levelData = new String(out.toByteArray());

			try {
				this.levels = new LevelSet(levelData);

				// A game started again steps back to the level that was on screen when the last
				// one was left. At 0 (the first level, or just wrapped after the 50th) nothing is
				// undone.
				if (levelIndex > 0) {
					--levelIndex;
				}
				loadLevel();
			} catch (LevelException e) {
				return;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int heroX = 45;
	int heroY = -104;
	public static SoundPlayer soundPlayer;

	protected final void onShow() {
		active = true;

		startHeroAnimation();

	}

	protected final void onHide() {

		active = false;
		soundPlayer.release();

	}

	public final void loadLevel() {
		heroY = -104;
		cursor = 0;
		typedCount = 0;
		answerLocked = false;
		typedAnswer = "";

		// The file name is one-based: index 0 loads hero/1.png.
		heroImage = ImageUtils.loadImage("hero/" + (levelIndex + 1) + ".png");
		Level l = null;

		try {
			l = levels.getLevel(levelIndex);

		} catch (LevelException e1) {
			e1.printStackTrace();
		}

		try {
			this.options = l.getValue("option").toCharArray();
			answer = l.getValue("answer");
			prefilledCount = Integer.parseInt(l.getValue("position"));
		} catch (LevelException e) {
			e.printStackTrace();
		}

		levelIndex += 1;

		// Levels 0 to 49 cycle, so after index 49 the next is 0.
		if (levelIndex == 50) {
			levelIndex = 0;

		}

		typed = new char[answer.length()];
		for (int i = 0; i < typed.length; i++) {
			// '/' marks an empty slot.
			typed[i] = '/';
		}

		for (int i = 0; i < letterTiles.length; i++) {
			// Tiles 0 to 6 form a left column at x=2 and tiles 7 to 13 a right column at x=208,
			// with rows at y=35, 70, up to 245.
			if (i < 7)
				letterTiles[i] = new LetterTile(2, ((35 * (i % 7)) + 35), this,
						options[i], i);
			else
				letterTiles[i] = new LetterTile(208, ((35 * (i % 7)) + 35),
						this, options[i], i);
		}

		// Built here and filled before paint and pointerPressed, which run on the UI thread, see it
		LetterButton[] answerSlots = new LetterButton[answer.length()];
		if (prefilledCount > 0) {
			// first row holds the prefilled slots, the rest go on a second row
			int totalSlots = 180;
			int slotWidth = 20; // width per character
			int prefilledWidth = prefilledCount * slotWidth;

			// Centered in 180 px from x=32. For example, three slots take 60 px, so startX = 32 +
			// 60 = 92.
			int startX = 32 + (totalSlots - prefilledWidth) / 2; // centered
			for (int i = 0; i < prefilledCount; i++) {
				answerSlots[i] = new LetterButton(startX + i * slotWidth, 230,
						i, this);
			}
			startX = 32
					+ (totalSlots - (answerSlots.length - prefilledCount)
							* slotWidth) / 2;
			// remaining slots on the second row
			for (int i = prefilledCount; i < answerSlots.length; i++) {
				answerSlots[i] = new LetterButton(startX + (i - prefilledCount)
						* slotWidth, 230 + 20, i, this);
			}
		} else {
			// normal centered case
			int totalSlots = 180;
			int slotWidth = 20;
			int startX = 32 + (totalSlots - answerSlots.length * slotWidth) / 2;
			for (int i = 0; i < answerSlots.length; i++) {
				answerSlots[i] = new LetterButton(startX + i * slotWidth, 230,
						i, this);
			}
		}

		this.answerSlots = answerSlots;

		if (active)
			startHeroAnimation();

	}

	private void startHeroAnimation() {

		new Thread(new HeroAnimator(this)).start();

	}

	public final String getAnswer() {
		return answer;
	}

	final protected void paint(Graphics g) {

		g.drawImage(heroImage, heroX, heroY, 0);

		g.drawImage(background, 0, 0, 0);

		for (int i = 0; i < letterTiles.length; i++) {
			letterTiles[i].draw(g);
		}

		for (int i = 0; i < answerSlots.length; i++) {
			answerSlots[i].draw(g);
		}

	}

	protected final void pointerPressed(int x, int y) {

		// A wrong full answer locks the tiles. Slots still take presses, so a letter can be
		// removed, which unlocks them.
		if (!answerLocked) {
			for (int i = 0; i < letterTiles.length; i++) {
				letterTiles[i].handlePointer(x, y);
			}
		}

		for (int i = 0; i < answerSlots.length; i++) {
			answerSlots[i].onPointerPressed(x, y);
		}

	}

	@Override
	public final void onLettersChanged() {
		 GameScreen.instance. repaint();
	}

	@Override
	public final void onLetterSelected(char letter, int tileIndex) {

		if (typedCount < answer.length()) {
			// Place letter in cursor position
			typed[cursor] = letter;
			answerSlots[cursor].setLetter(letter, tileIndex);
			typedCount++;

			// Move cursor to next empty
			// Searches forward only. When no slot is empty the cursor stays put.
			for (int a = cursor; a < typed.length; a++) {
				if (typed[a] == '/') {
					cursor = a;
					break;
				}
			}
		}

		if (typedCount == answer.length()) {
			// All slots filled
			typedAnswer = "";
			for (int i = 0; i < typed.length; i++) {
				typedAnswer = typedAnswer + typed[i];
			}

			if (typedAnswer.equals(answer)) {
				cursor = 0;
				typedCount = 0;
				GameScreen.score += 15;

				if (GameScreen.soundOn) {
					soundPlayer.play("right.mp3", false, 0, "audio/mpeg");
				} else {
					// Without sound the level advances at once; with sound it advances only when
					// right.mp3 (id 0) ends.
					onMediaEnded(0);
				}

				answerLocked = false;
				typedAnswer = "";
				return;
			} else {
				answerLocked = true;
				if (GameScreen.soundOn) {
					soundPlayer.play("wrong.mp3", false, 1, "audio/mpeg");
				} else {
					Alert alert = new Alert("Wrong", "your answer is wrong",
							null, AlertType.INFO);
					Midlet.display.setCurrent(alert);

				}

				// The cursor rests on the last slot while the wrong answer stands.
				cursor = answer.length() - 1;
				return;
			}
		}

		GameScreen.instance. repaint();

	}

	@Override
	public final void onPress(int slot, int tileIndex) {
		// Showing the tile that the letter came from returns the letter to the pool.
		letterTiles[tileIndex].setVisible(true);
		typed[slot] = '/';
		answerLocked = false;

		typedCount--;
		// Move cursor back to the freed slot
		if (cursor > slot)
			cursor = slot;
		
		GameScreen.instance. repaint();

	}

	@Override
	public void onMediaEnded(int mediaId) {
		// Id 0 is the correct-answer sound: move on to the next level
		if (mediaId == 0) {
			// levelIndex already names the next level, so the ad comes after every fourth solved
			// level, for example after index 3.
			if(levelIndex%4==0)
				Midlet.mMidlet.showMiddleAd(GameScreen.instance);
			loadLevel();

		}

	}

}
