/*
 * Answer slot that draws a letter over a background image shared by all slots. When pressed while
 * it holds a letter, it blanks itself and reports its slot index and source tile index to its
 * PressListener. The shared image and its height are loaded once, in the static initializer.
 */
package com.tech.app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LetterButton {
	private static Image wordBackImage;
	private static final int wordBackHeight;
	static {
		wordBackImage = ImageUtils.loadImage("wordback.png");
		wordBackHeight = wordBackImage.getHeight();
	}
	
	private char letter = ' ';
	private int x, y;
	private int index;
	private int tileIndex;
	private PressListener listener;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public LetterButton(int x, int y, int index, PressListener listener) {
		this.x = x;
		this.y = y;
		this.index = index;
		this.listener = listener;
	}
	
	protected final void draw(Graphics g) {
		g.setFont(font);
		g.drawImage(wordBackImage, x, y, Graphics.LEFT | Graphics.TOP);
		// Centers the glyph within a width equal to the image height, e.g. a 30 px image and an 8
		// px glyph give x + 11.
		g.drawString(String.valueOf(letter), x + (wordBackHeight  - font.charWidth(letter)) / 2, y, Graphics.LEFT | Graphics.TOP);
	}
	
	protected final void onPointerPressed(int x, int y) {
		if (x > this.x && x < this.x + wordBackImage.getWidth() &&
    			y > this.y && y < this.y + wordBackImage.getHeight() && letter != ' ') {
			letter = ' ';
			listener.onPress(this.index, tileIndex);
    	}
	}
	
	/**
	 * tileIndex is passed back unchanged through onPress when the slot is cleared.
	 */
	public final void setLetter(char letter, int tileIndex) {
		this.letter = letter;
		this.tileIndex = tileIndex;
	}
}
