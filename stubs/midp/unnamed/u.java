package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the interstitial ad SDK (the SDK and its ad server can't be had here). It shows no
 * ad and hands control straight back to the MIDlet, which implements t: showAt "start" calls
 * constructorMainApp then startMainApp, "mid" calls resumeMainApp, and "end" destroys the MIDlet.
 * The zoneId parameter is not used.
 */
public final class u {
	public u(MIDlet midlet, Hashtable params) {
		String showAt = (String) params.get("showAt");
		if ("start".equals(showAt)) {
			((t) midlet).constructorMainApp();
			((t) midlet).startMainApp();
		} else if ("mid".equals(showAt)) {
			((t) midlet).resumeMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
