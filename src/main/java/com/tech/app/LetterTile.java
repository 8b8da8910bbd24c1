/*
 * Pickable letter tile whose image is loaded from letters/<letter>.png. A press inside a visible
 * tile starts LetterTileTask on a new thread, which reports the letter, hides the tile and signals
 * a change. Hidden tiles neither draw nor respond to presses until setVisible(true) is called.
 */
package com.tech.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LetterTile {
	private Image image;
	private int x, y;
	private LetterListener listener;
	private char letter;
	private boolean visible;
	private int index;
	
	public LetterTile(int x, int y, LetterListener listener, char tileLetter, int index) {
		this.x = x;
		this.y = y;
		image = ImageUtils.loadImage("letters/" + tileLetter + ".png");
		this.listener = listener;
		letter = tileLetter;
		visible = true;
		this.index = index;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public final void draw(Graphics g) {
		if (visible) {
			g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	public final boolean handlePointer(int x, int y) {
		// visible is checked first, so hidden tiles ignore presses.
		if (visible && x > this.x && x < this.x + image.getWidth() &&
    			y > this.y && y < this.y + image.getHeight()) {
    		Thread th = new Thread (new LetterTileTask(this));
			th.start();
			return true;
    	}
		return false;
	}

	final char getLetter() {
		return letter;
	}

	final int getIndex() {
		return index;
	}

	final LetterListener getListener() {
		return listener;
	}

	final void hide() {
		visible = false;
	}
}
