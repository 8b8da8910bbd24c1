/*
 * Forwards every command on its screen to InfoScreen.handleAction(0), the index that returns to
 * the menu, whichever command fired.
 */
package com.tech.app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class BackCommandListener implements CommandListener {
	private final InfoScreen screen;

	BackCommandListener(InfoScreen screen) {
		this.screen = screen;
	}

	public final void commandAction(Command c, Displayable d) {
		screen.handleAction(0);
	}
}
