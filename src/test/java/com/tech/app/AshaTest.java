package com.tech.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The Asha 501 branch, on the stand-in descriptor of that phone; Exit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AshaTest {
	private static MenuScreen menu;

	@BeforeClass
	public static void start() throws Exception {
		menu = Phone.startWithoutAds("asha501.xml");
		assertTrue(Midlet.ASHA_501);
	}

	@Test
	public void backOnAboutAndHelpReturnsToTheMenu() throws Exception {
		// with four items, About is at y 127 and Help at y 203, both 40 px high
		for (int y : new int[] {147, 223}) {
			Phone.press(60, y);
			InfoScreen page = Phone.await(InfoScreen.class);
			assertNull(Phone.field(page, "homeButton"));
			Phone.command("Back");
			assertTrue(Phone.await(MenuScreen.class) == menu);
		}
	}

	@Test
	public void menuHasFourItemsAndExitEndsTheMidlet() throws Exception {
		assertEquals(4, MenuScreen.getItemCount(menu));
		Phone.command("Exit");
		Phone.waitUntil("the MIDlet's end", () -> MIDletBridge.getMIDletContext(Midlet.mMidlet) == null);
	}
}
