package com.tech.app;

final class ButtonPressTask implements Runnable {
	private final Button button;
	
	ButtonPressTask(Button button) {
		this.button = button;
	}
	
	/**
	 * Runs on a worker thread, so handleAction is called off the UI thread about 400 ms after the
	 * press.
	 */
	public final void run() {
		// Briefly show a tinted image as press feedback, then fire the action
		button.setCurrentImage(ImageUtils.maskImage(button.getImage(), 0xBBAAAAAA));
		button.getListener().requestRepaint();
		ImageUtils.pause(400);
		button.setCurrentImage(button.getImage());
		button.getListener().handleAction(button.getIndex());
		button.getListener().requestRepaint();
	}
}
