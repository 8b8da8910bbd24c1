/*
 * Keeps itself and its Display in static fields that the screens use, and sets ASHA_501 from the
 * microedition.platform string. It passes u a table whose showAt value is start, mid or end.
 * showMiddleAd stores the next screen in pendingDisplayable, which resumeMainApp later shows.
 * showMenu skips that path only on its first call.
 */
package com.tech.app;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements unnamed.t {
	public static Display display;
	public static Midlet mMidlet;	
	private MenuScreen menuScreen;
	private Displayable pendingDisplayable;
	public static boolean ASHA_501;
	private int adShownCount;

	public void startApp() {
		mMidlet = this;
		display = Display.getDisplay(this);
        String platform = System.getProperty("microedition.platform");
        // True when the platform string starts with one of the eight listed prefixes.
        ASHA_501 = platform.startsWith("Nokia501") || platform.startsWith("Nokia502") || platform.startsWith("Nokia503") || platform.startsWith("Nokia504") || platform.startsWith("Nokia505") || platform.startsWith("Nokia506") || platform.startsWith("Nokia507") || platform.startsWith("Nokia508");
		
		Hashtable h = new Hashtable();
		h.put("zoneId", "60c6a208");
		h.put("showAt", "start");
		
		new unnamed.u(this, h);
		
		new unnamed.BannerBar(this, 240, 400);
	}
	
	public void pauseApp() {		
	}

	public void destroyApp(boolean unconditional) {		
	}
	
	final void showMenu() {
		if (menuScreen == null) {
			menuScreen = new MenuScreen();
		}
		// Only the first call shows the menu directly; later calls, e.g. coming back from the
		// game, go through showMiddleAd.
		if (adShownCount == 0) {
			adShownCount++;
	        Display.getDisplay(this).setCurrent(menuScreen);
		} else {
			showMiddleAd(menuScreen);
		}
	}
	
	final void showInfoScreen(int mode) {
        // Builds a new InfoScreen on every call; setting mode after construction still works,
        // because mode is static and only paint reads it.
        InfoScreen s = new InfoScreen();
        InfoScreen.setMode(mode);
        Display.getDisplay(this).setCurrent(s);
    }
		
	public void exitMIDlet() {
		destroyApp(true);
		Hashtable h = new Hashtable();
		h.put("zoneId", "60c6a208");
		h.put("showAt", "end");
		new unnamed.u(this, h);
    }
	
	public void constructorMainApp() {
		
	}
	
	public void startMainApp() {
		Display.getDisplay(this).setCurrent(new SplashCanvas());
	}
	
	public void resumeMainApp() {
		Display.getDisplay(this).setCurrent(pendingDisplayable);
	}
	
	public void startGame() {
		showMiddleAd(new GameScreen());
	}
	
	public void showMiddleAd(Displayable screen) {
		pendingDisplayable = screen;
		Hashtable h = new Hashtable();
		h.put("zoneId", "60c6a208");
		h.put("showAt", "mid");
		
		new unnamed.u(this, h);
	}
}
