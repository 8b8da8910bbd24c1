package com.tech.app;

/**
 * Called when a filled LetterButton is pressed and emptied. Receives the slot index and the index
 * of the tile its letter came from.
 */
public interface PressListener {
	void onPress(int index, int tileIndex);
}
