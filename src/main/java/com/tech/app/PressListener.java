package com.tech.app;

/**
 * Called when a filled LetterButton is pressed and emptied. Receives the slot index and the code
 * stored with its letter.
 */
public interface PressListener {
	void onPress(int index, int code);
}
