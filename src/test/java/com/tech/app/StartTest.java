package com.tech.app;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class StartTest {
	@Test
	public void showsTheSplashThenTheMenuAfterTwoSeconds() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		long started = System.currentTimeMillis();
		Phone.start("phone.xml", closed.getLocalPort());
		Phone.await(SplashCanvas.class);
		Phone.await(MenuScreen.class);
		assertTrue(System.currentTimeMillis() - started >= 2000);
	}
}
