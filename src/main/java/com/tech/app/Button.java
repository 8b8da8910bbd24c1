/*
 * Image button that draws at a top-left position and hit-tests pointer presses against its image
 * bounds. On a hit it runs ButtonPressTask on a new thread, which swaps currentImage for a tinted
 * copy, waits, restores it and then calls the listener's handleAction with this button's index.
 */
package com.tech.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Button {
	private Image image;
	/**
	 * The image actually drawn; it differs from image only while ButtonPressTask shows the tinted
	 * press feedback.
	 */
	private Image currentImage;
    private int x;
    private int y;
    private ScreenListener listener;
    private int index;
    
    public Button(int x, int y, Image image, ScreenListener listener, int index) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.listener = listener;
        this.currentImage = image;
        this.index = index;
    }
    
    public final void draw(Graphics g) {
    	g.drawImage(currentImage, x, y, Graphics.LEFT | Graphics.TOP);
    }

    public final boolean handlePointer(int x, int y) {
    	// Comparisons are strict, so a press exactly on the image edge misses; bounds come from
    	// image, not from the tinted currentImage.
    	if (x > this.x && x < this.x + image.getWidth() &&
    			y > this.y && y < this.y + image.getHeight()) {
    		Thread t = new Thread (new ButtonPressTask(this));
			t.start();
			return true;
    	}
    	return false;
    }

	public final void setX(int x) {
		this.x = x;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}
	
	/**
	 * Resets currentImage too, so the new image shows at the next paint.
	 */
	public final void setImage(Image image) {
		this.image = image;
		currentImage = image;
	}
	
	public final int getImageWidth() {
		return image.getWidth();
	}
	
	public final int getImageHeight() {
		return image.getHeight();
	}

	final void setCurrentImage(Image currentImage) {
		this.currentImage = currentImage;
	}

	final Image getImage() {
		return image;
	}

	final ScreenListener getListener() {
		return listener;
	}

	final int getIndex() {
		return index;
	}
}
