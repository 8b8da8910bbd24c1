package com.tech.app;

/**
 * Reports the tile's letter and index, hides the tile, then calls onLettersChanged, by which point
 * the tile is already hidden.
 */
final class LetterTileTask implements Runnable {
	private final LetterTile tile;
	
	LetterTileTask(LetterTile tile) {
		this.tile = tile;
	}
	
	public final void run() {
		tile.getListener().onLetterSelected(tile.getLetter(), tile.getIndex());
		tile.hide();
		tile.getListener().onLettersChanged();
	}
}
