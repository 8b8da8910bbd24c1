/*
 * Drops the hero image in from above: heroY rises by 3 every 10 ms, with a repaint each step.
 */
package com.tech.app;

final class HeroAnimator implements Runnable {

	private final GameEngine game;

	HeroAnimator(GameEngine game) {
		
		this.game = game;

	}

	public final void run() {
		
		if (GameScreen.soundOn)
		GameEngine.soundPlayer.play("entry.mp3", false, 3, "audio/mpeg");
		// From -104, as loadLevel sets it, 50 steps end at 46.
		while (game.heroY <= 45) {

			 GameScreen. instance.repaint();
			game.heroY += 3;

			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}

	}

}
