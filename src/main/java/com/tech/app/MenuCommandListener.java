/*
 * Maps the menu's Exit command to handleAction(itemCount); this command is added only on ASHA_501,
 * where itemCount is 4, the index MenuScreen handles by exiting the MIDlet.
 */
package com.tech.app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MenuCommandListener implements CommandListener {
	private final MenuScreen screen;

	MenuCommandListener(MenuScreen screen) {
		this.screen = screen;
	}
	
	public final void commandAction(Command c, Displayable d) {
		screen.handleAction(MenuScreen.getItemCount(screen));
	}
}
