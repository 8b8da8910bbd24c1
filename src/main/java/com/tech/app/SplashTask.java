package com.tech.app;

import java.util.TimerTask;

final class SplashTask extends TimerTask {

	private final SplashCanvas splashCanvas;

	/**
	 * The canvas is kept only to end its timer once the menu is open.
	 */
	SplashTask(SplashCanvas splashCanvas) {
		this.splashCanvas = splashCanvas;
	}

	@Override
	public final void run() {

		Midlet.mMidlet.showMenu();
		splashCanvas.timer.cancel();
	}

}
