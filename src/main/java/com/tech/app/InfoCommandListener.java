/*
 * Handles the privacy Form's Back command by building a fresh InfoScreen in the current static
 * mode; the screen argument is not kept.
 */
package com.tech.app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class InfoCommandListener implements CommandListener {
	
	InfoCommandListener(InfoScreen screen) {

	}

	public final void commandAction(Command c, Displayable d) {
		Midlet.mMidlet.showInfoScreen(InfoScreen.mode);
	}
}
