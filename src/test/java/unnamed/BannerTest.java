/*
 * Exercises the menu's two banner bands against a local AdServer that reads its ad lines from a
 * temporary copy of ads.txt, which serve rewrites so later fetches return new lines. Tests run in
 * name order and share the server, the file, the menu and Phone's request log. So
 * bandsShowThePlainBanner runs first and sees the log empty before its press, and
 * landingAdShowsItsForm relies on the ad rotation that nextAds triggers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;
import com.tech.app.MenuScreen;
import com.tech.app.Midlet;
import com.tech.app.Phone;

import adserver.AdServer;

/** The menu's banner bands, served by the ad server's stand-in on a loopback port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerTest {
	private static File ads;
	private static HttpServer server;
	private static MenuScreen menu;

	@BeforeClass
	public static void start() throws Exception {
		ads = File.createTempFile("ads", ".txt");
		ads.deleteOnExit();
		// The shipped file is copied so serve never alters it; REPLACE_EXISTING is needed because
		// createTempFile has already created the target, and without it the copy would fail.
		Files.copy(Paths.get("stubs/server/adserver/ads.txt"), ads.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Port 0 lets the system pick a free port, which is read back and handed to the phone.
		server = AdServer.start(0, ads);
		int port = server.getAddress().getPort();
		Phone.start("phone.xml", port);
		// Kept so that the landing test can check Back returns to this very instance.
		menu = Phone.await(MenuScreen.class);
	}

	/** Shows the menu's bands again, as each showNotify does, and waits for their next ads */
	private static void nextAds() throws Exception {
		// The current ads are captured so the wait ends only once both bands hold new AdResult
		// objects, compared by reference.
		AdResult top = BannerBar.instance.topAd;
		AdResult bottom = BannerBar.instance.bottomAd;
		BannerBar.instance.fetchNextAds(menu);
		Phone.waitUntil("the next ads", () -> BannerBar.instance.topAd != top && BannerBar.instance.bottomAd != bottom);
	}

	/** Serves this ad line from now on, and runs each band's refresh task */
	private static void serve(String line) throws Exception {
		// The server reads the file again on each fetchads.php request, so the refresh tasks, run
		// here on the test thread, pick up this line.
		Files.write(ads.toPath(), line.getBytes("UTF-8"));
		new AdRefreshTask(BannerBar.instance.top).run();
		new AdRefreshTask(BannerBar.instance.bottom).run();
		nextAds();
	}

	private static void pressAndExpect(int y, String url) throws Exception {
		// Remembering the log size makes the assertion look at the first request logged after this
		// press, not at older ones.
		int before = Phone.requests.size();
		Phone.press(120, y);
		Phone.waitUntil(url, () -> Phone.requests.size() > before);
		assertEquals(url, Phone.requests.get(before));
	}

	@Test
	public void bandsShowThePlainBannerAndOpenItsClickUrl() throws Exception {
		// Ads arrive after the menu is shown, so both bands are polled for until they are filled.
		Phone.waitUntil("the banners", () -> BannerBar.instance.topAd != null && BannerBar.instance.bottomAd != null);
		for (AdResult ad : new AdResult[] {BannerBar.instance.topAd, BannerBar.instance.bottomAd}) {
			assertEquals("image", ad.getType());
			assertEquals(AdServer.BANNER_WIDTH, ad.getImage().getWidth());
		}
		// A y of 20 hits the top band and 380 the bottom one.
		Phone.press(120, 20);
		Phone.waitUntil("the click", () -> Phone.requests.size() == 1);
		assertTrue(Phone.requests.get(0), Phone.requests.get(0).startsWith(
				"http://click.buzzcity.net/click.php?partnerid=" + BannerBar.PARTNER_ID + "&cid=101&cntr=1&browser=app_j2me&ts="));
		// The bottom band must log the identical URL, ts included.
		pressAndExpect(380, Phone.requests.get(0));
	}

	@Test
	public void landingAdShowsItsFormAndItsCommands() throws Exception {
		nextAds();
		Phone.press(120, 380);
		Form form = Phone.await(Form.class);
		assertEquals("Hero Comics", form.getTitle());
		assertEquals("Hero Comics", ((StringItem) form.get(0)).getText());
		Image media = ((ImageItem) form.get(1)).getImage();
		assertEquals(AdServer.BANNER_HEIGHT, media.getHeight());
		assertEquals("New issue out now", form.get(2).getLabel());
		assertEquals("http://comics.example/", ((StringItem) form.get(3)).getText());
		assertEquals("Click to call", ((StringItem) form.get(5)).getText());
		assertEquals("Click to SMS", ((StringItem) form.get(7)).getText());
		// Indexed like the form's items; null entries are skipped, so only items 0, 3, 5 and 7 are
		// activated, and each must log exactly its URL.
		String[] urls = {"tel:5550100", null, null, "http://comics.example/", null, "tel:5550100", null, "sms:5550101?body=HERO"};
		for (int i = 0; i < urls.length; i++) {
			if (urls[i] != null) {
				int before = Phone.requests.size();
				Phone.activate(form.get(i));
				Phone.waitUntil(urls[i], () -> Phone.requests.size() > before);
				assertEquals(urls[i], Phone.requests.get(before));
			}
		}
		Phone.command("Back");
		assertTrue(Phone.await(MenuScreen.class) == menu);
	}

	@Test
	public void refreshTaskReplacesTheAds() throws Exception {
		// Empty fields after cid are allowed; the click must carry cid 201 and cntr 3, checked on
		// the last logged request because earlier tests left others in the log.
		serve("cntr=3;cid=201;;;;;;;;;;");
		Phone.press(120, 20);
		Phone.waitUntil("the click", () -> Phone.requests.get(Phone.requests.size() - 1).contains("&cid=201&cntr=3&"));
	}

	@Test
	public void textFieldInTheFirstLineGivesTextAds() throws Exception {
		// A text field yields text ads, with '+' decoded to a space in both bands.
		serve("cntr=4;cid=301;text=Hero+Comics+weekly;");
		assertEquals("text", BannerBar.instance.topAd.getType());
		assertEquals("Hero Comics weekly", BannerBar.instance.bottomAd.getText());
		// The band is drawn onto a 240x40 image filled with the default colour, and the pixels are
		// then searched for the int value of opaque white.
		Image screen = Image.createImage(240, 40);
		Graphics g = screen.getGraphics();
		g.fillRect(0, 0, 240, 40);
		BannerBar.instance.drawTop(g);
		int[] band = new int[240 * 40];
		screen.getRGB(band, 0, 240, 0, 0, 240, 40);
		assertTrue(Arrays.toString(band).contains(String.valueOf(0xFFFFFFFF)));
		// %25 must decode to a percent sign.
		serve("cntr=5;cid=302;text=50%25+off;");
		assertEquals("50% off", BannerBar.instance.topAd.getText());
	}

	@Test
	public void bareClientIdIsStoredOnFirstConnect() throws Exception {
		// The store name joins the partner id with the manager's private storeSuffix, read
		// reflectively, and it is deleted so this connect is the first.
		AdManager manager = new AdManager(BannerBar.PARTNER_ID, 0, Midlet.mMidlet);
		String store = BannerBar.PARTNER_ID + (String) Phone.field(manager, "storeSuffix");
		RecordStore.deleteRecordStore(store);
		// This more specific context overrides the "/" handler and answers with a bare id, without
		// the clientid= prefix; the length 4 matches the four bytes of c777.
		server.createContext("/connect.php", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("c777".getBytes("UTF-8"));
			exchange.close();
		});
		try {
			manager.nextAd();
		} finally {
			server.removeContext("/connect.php");
		}
		assertEquals("c777", new String(RecordStore.openRecordStore(store, false).getRecord(1), "UTF-8"));
	}
}
