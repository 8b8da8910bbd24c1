package com.tech.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the MIDlet with its JAD in MicroEmulator's headless host, in this JVM, and drives it as a
 * user would: presses on the screen, soft-key commands, the URLs it asks the phone to open.
 */
public final class Phone {
	private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

	/** The URLs of the MIDlet's platformRequests, in order */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();

	/** Starts the MIDlet on stubs/device/DEVICE, its HTTP requests going to a proxy on this port */
	public static void start(String device, int proxyPort) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		Message.addListener((level, title, text, error) -> {
			if (text.startsWith(REQUEST)) {
				requests.add(text.substring(REQUEST.length()));
			}
		});
		Headless.main(new String[] {"--resizableDevice", "240", "400", "-d", "device/" + device,
				"--appclassloader", "system", "com.tech.app.Midlet", "--propertiesjad", "target/guess-super-hero.jad"});
	}

	/** A loopback port that nothing listens on: no ad server is reachable through it */
	public static int closedPort() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		return closed.getLocalPort();
	}

	/** Starts the MIDlet with no ad server reachable, and waits for the menu */
	public static MenuScreen startWithoutAds(String device) throws Exception {
		start(device, closedPort());
		return await(MenuScreen.class);
	}

	public static Displayable current() {
		return Midlet.display.getCurrent();
	}

	public interface Check {
		boolean holds() throws Exception;
	}

	public static void waitUntil(String what, Check condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; showing " + current());
			}
		}
	}

	/** Waits until a screen of this type is shown, and returns it */
	public static <T> T await(Class<T> screen) throws Exception {
		waitUntil(screen.getSimpleName(), () -> screen.isInstance(current()));
		return screen.cast(current());
	}

	public static void press(int x, int y) {
		MIDletBridge.getMIDletAccess(Midlet.mMidlet).getDisplayAccess().pointerPressed(x, y);
	}

	/** Chooses the soft-key command with this label on the current screen */
	public static void command(String label) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(current())) {
			if (((Command) c).getLabel().equals(label)) {
				MIDletBridge.getMIDletAccess(Midlet.mMidlet).getDisplayAccess().commandAction((Command) c, current());
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current());
	}

	/** Chooses an item's default command, as a press on the item does */
	public static void activate(Item item) throws Exception {
		((ItemCommandListener) field(item, "commandListener")).commandAction((Command) field(item, "defaultCommand"), item);
	}

	public static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
