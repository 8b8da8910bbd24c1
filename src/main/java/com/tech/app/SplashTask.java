package com.tech.app;

import java.util.TimerTask;

final class SplashTask extends TimerTask {

	/**
	 * The canvas is not kept; run only opens the menu.
	 */
	SplashTask(SplashCanvas splashCanvas) {
	}

	@Override
	public final void run() {

		Midlet.mMidlet.showMenu();
	}

}
