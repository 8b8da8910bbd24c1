/*
 * Main menu canvas with image buttons loaded from menu/0.png upward, a background, and top and
 * bottom banners. Each button reports its index to handleAction: 0 starts the game, 1 shows about,
 * 2 shows help, 3 opens a web page through platformRequest and 4 exits, while -1 and 5 open the
 * top and bottom banner. ASHA_501 builds only four buttons and exits through a command instead.
 */
package com.tech.app;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Canvas implements ScreenListener, unnamed.BannerScreen {
    private Button[] items;
    private int itemCount = 5;
    private Image background;
    /**
     * Read only by the non-touch highlight in paint; -1 frames the top banner strip and 5 the
     * bottom one.
     */
    private int selected = -1;
    
	public MenuScreen() {
        setFullScreenMode(true);
		if (Midlet.ASHA_501) {
    		itemCount = 4;
    		addCommand(new Command("Exit", Command.EXIT, 0));
    		setCommandListener(new MenuCommandListener(this));
    	}
        items = new Button[itemCount];
        for (int i = 0; i < items.length; i++) {
        	items[i] = new Button(i, i, ImageUtils.loadImage("menu/" + i + ".png"), this, i);
        	// Centers each button in the left 120 px column.
        	int x = (120 - items[i].getImageWidth()) / 2;
        	int h = items.length;
			// For height 400 and 5 items, rows step by 310 / 5 - 1 = 61 px from a first offset of
			// (310 / 4 - image height) / 2, and setY adds 20 more.
			int y = (((getHeight() - 90) / (h - 1) - items[i].getImageHeight())  / 2)
					+ i * ((getHeight() - 90) / h - 1);
        	items[i].setX(x);
        	items[i].setY(y + 20);
        }
        // Button 0 then moves to the right-hand 120 px column, centered vertically, apart from the
        // list.
        items[0].setX((120 - items[0].getImageWidth()) / 2 + 120);
        items[0].setY((getHeight() - items[0].getImageHeight()) / 2);
        background = ImageUtils.loadImage("menu.png");
    }

	protected final void showNotify() {
		unnamed.BannerBar.instance.fetchNextAds(this);
	}

	protected final void hideNotify() {
		super.hideNotify();
		// Asks for garbage collection each time the menu leaves the screen.
		Runtime.getRuntime().gc();
	}
	
	protected final void paint(Graphics g) {
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < itemCount; i++) {
			items[i].draw(g);
		}
		unnamed.BannerBar.instance.drawTop(g);
		unnamed.BannerBar.instance.drawBottom(g);
		// Touch devices draw no highlight.
		if (hasPointerEvents()) {
			return;
		}
		// Selection highlight for devices without touch input
		g.setColor(0xFF0000);
		switch (selected) {
		case -1: {
			g.drawRect(0, 0, getWidth(), 40);
		}
		break;
		case 5: {
			g.drawRect(0, getHeight() - 40, getWidth(), 40);	
		}
		break;
		default: {
			try {	
			g.drawRect(items[selected].getX() - 2, items[selected].getY() - 2,
					items[selected].getImageWidth() + 4, items[selected].getImageHeight() + 4);
			}catch(Exception ex){
				System.out.println("Exception");
			}
		}
		}
	}
	
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Every button is hit-tested; no repaint happens here, because each ButtonPressTask
		// requests one.
		for (int i = 0; i < itemCount; i++) {
			items[i].handlePointer(x, y);
		}
		unnamed.BannerBar.instance.pressBottom(y);
		unnamed.BannerBar.instance.pressTop(y);
	}
	
	public final void requestRepaint() {
		repaint();
	}

	public final void handleAction(int index) {
		switch (index) {
		case 0: {
			Midlet.mMidlet.startGame();
		}
		break;
		case 3: {
			try {
				Midlet.mMidlet.platformRequest("http://store.ovi.com/publisher/Brightleaf/");
			} catch (ConnectionNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		break;
		case 4: {
			Midlet.mMidlet.exitMIDlet();
		}
		break;
		case 1: {
			// About screen
			Midlet.mMidlet.showInfoScreen(1);
		}
		break;
		case 2: {
			// Help screen
			Midlet.mMidlet.showInfoScreen(0);
		}
		break;
		case -1: {
			unnamed.BannerBar.instance.openTop();
		}
		break;
		case 5: {
			unnamed.BannerBar.instance.openBottom();
		}
		break;
		}
	}

	static int getItemCount(MenuScreen screen) {
		return screen.itemCount;
	}
	

}
