/*
 * Starts the phone, waits for the splash canvas and then the menu screen, and checks that at least
 * 2000 ms elapsed.
 */
package com.tech.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
	@Test
	public void showsTheSplashThenTheMenuAfterTwoSeconds() throws Exception {
		long started = System.currentTimeMillis();
		Phone.start("phone.xml", Phone.closedPort());
		Phone.await(SplashCanvas.class);
		Phone.await(MenuScreen.class);
		assertTrue(System.currentTimeMillis() - started >= 2000);
	}
}
