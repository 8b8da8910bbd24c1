/*
 * Implemented by screens so that their Buttons can request repaints and report the pressed index.
 */
package com.tech.app;

public interface ScreenListener {
	void requestRepaint();
	void handleAction(int action);
}
