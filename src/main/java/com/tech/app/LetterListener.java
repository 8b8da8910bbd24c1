package com.tech.app;

/**
 * LetterTileTask calls onLetterSelected, hides the tile, then calls onLettersChanged.
 */
public interface LetterListener {
	void onLettersChanged();
	void onLetterSelected(char tileLetter, int index);
}
