/*
 * Presses each menu item at its position. About and Help open InfoScreen in modes 1 and 0, Play
 * opens the first level, the store item asks the phone to open a URL, and Exit ends the MIDlet.
 * The tests run in name order, so the Exit test, last alphabetically, runs after the others have
 * used the one running MIDlet.
 */
package com.tech.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.LevelSet;

/** The menu's items on a 240x400 touch screen, with no ad server reachable; Exit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	private static MenuScreen menu;

	@BeforeClass
	public static void start() throws Exception {
		menu = Phone.startWithoutAds("phone.xml");
	}

	private static InfoScreen open(int y, int mode) throws Exception {
		Phone.press(60, y);
		InfoScreen page = Phone.await(InfoScreen.class);
		assertEquals(mode, InfoScreen.mode);
		// Paints the page once on an offscreen 240x400 image before it is inspected.
		page.paint(Image.createImage(240, 400).getGraphics());
		return page;
	}

	@Test
	public void aboutShowsTheMidletName() throws Exception {
		InfoScreen about = open(119, 1);
		assertEquals("Guess the Super Hero", ((String[]) Phone.field(about, "aboutLines"))[0]);
		// (220, 380) is the page's button back to the menu.
		Phone.press(220, 380);
		Phone.await(MenuScreen.class);
	}

	@Test
	public void bandsStayEmptyWithoutAdServer() throws Exception {
		// Waits until the bottom manager's refresh timer exists. The pause then gives the failed
		// ad requests time to return, and both bands must still hold no ad.
		Phone.waitUntil("the ad setup", () -> Phone.field(Phone.field(unnamed.BannerBar.instance, "bottom"), "refreshTimer") != null);
		Thread.sleep(200);
		assertNull(Phone.field(unnamed.BannerBar.instance, "topAd"));
		assertNull(Phone.field(unnamed.BannerBar.instance, "bottomAd"));
	}

	@Test
	public void helpPrivacyBackAndHome() throws Exception {
		InfoScreen help = open(180, 0);
		// (35, 380) on Help opens the privacy policy form. Back returns to a new InfoScreen, still
		// in mode 0.
		Phone.press(35, 380);
		assertEquals("privacy policy", Phone.await(Form.class).getTitle());
		Phone.command("Back");
		assertTrue(Phone.await(InfoScreen.class) != help);
		assertEquals(0, InfoScreen.mode);
		Phone.press(220, 380);
		assertTrue(Phone.await(MenuScreen.class) == menu);
	}

	@Test
	public void playOpensLevelOne() throws Exception {
		Phone.press(180, 200);
		Phone.await(GameScreen.class);
		Object engine = Phone.field(GameScreen.instance, "gameEngine");
		// Level 0 of the level file must match the tiles one to one and give an answer with 8
		// slots.
		String option = new LevelSet(GameTest.levelText()).getLevel(0).getValue("option");
		LetterTile[] tiles = (LetterTile[]) Phone.field(engine, "letterTiles");
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(option.charAt(i), tiles[i].getLetter());
		}
		assertEquals("SUPERMAN", ((GameEngine) engine).getAnswer());
		assertEquals(8, ((Object[]) Phone.field(engine, "answerSlots")).length);
		Phone.press(212, 380);
		Phone.await(MenuScreen.class);
	}

	@Test
	public void storeItemRequestsItsUrl() throws Exception {
		Phone.press(60, 241);
		// Phone.requests collects each platformRequest URL, so its presence shows the store item
		// asked the phone to open its page.
		Phone.waitUntil("the store request", () -> Phone.requests.contains("http://store.ovi.com/publisher/Brightleaf/"));
	}

	@Test
	public void theExitItemDestroysTheMidlet() throws Exception {
		Phone.press(60, 302);
		// getMIDletContext returning null shows the MIDlet has been destroyed.
		Phone.waitUntil("the MIDlet's end", () -> MIDletBridge.getMIDletContext(Midlet.mMidlet) == null);
	}
}
