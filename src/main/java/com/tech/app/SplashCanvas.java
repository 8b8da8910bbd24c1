/*
 * Shows a full-screen splash image and schedules a SplashTask for 2000 ms later, which opens the
 * menu and cancels this timer.
 */
package com.tech.app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas {
	final Timer timer = new Timer();

	public SplashCanvas() {
		setFullScreenMode(true);

		timer.schedule(new SplashTask(this), 2000);
	}

	protected final void paint(Graphics g) {
		// The image is loaded again on every repaint.
		g.drawImage(ImageUtils.loadImage("splash.jpg"), 0, 0, 0);

	}

	protected final void hideNotify() {
		Runtime.getRuntime().gc();
	}
	
}
