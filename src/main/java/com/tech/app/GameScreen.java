/*
 * Full-screen game canvas that paints a backdrop, the GameEngine's own drawing, a frame image,
 * four buttons, the top banner and a score box, in that order. Pointer presses go first to the
 * engine, then to every button and the top banner. Buttons report back through handleAction by
 * index: 0 hint, 1 skip, 2 sound toggle, 3 home. score and soundOn are static, so they are shared
 * by all GameScreen instances.
 */
package com.tech.app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements ScreenListener, unnamed.BannerScreen {
    private Button homeButton;
    private Button skipButton;
    private Button helpButton;
    private Image heroImage;
    private GameEngine gameEngine;
    private Image frameImage;
    private Button soundButton;
    private String hintText;
    /**
     * Not reset in the constructor, so points carry over when Midlet.startGame builds a new
     * GameScreen.
     */
    public static int score=0;    
     public static boolean soundOn;
    public GameScreen() {
    	setFullScreenMode(true);
    	instance = this;
        helpButton = new Button(12, 365, ImageUtils.loadImage("help.png"), this, 0);
        skipButton = new Button(72, 365, ImageUtils.loadImage("skip.png"), this, 1);
        // The soundoff image pairs with soundOn being true, both here and in handleAction case 2.
        soundButton = new Button(132, 365, ImageUtils.loadImage("soundoff.png"), this, 2);
        homeButton = new Button(192, 365, ImageUtils.loadImage("home.png"), this, 3);
        heroImage = ImageUtils.loadImage("heroback.png");
        this.frameImage = ImageUtils.loadImage("frame.png");
        gameEngine = new GameEngine();
        soundOn = true;
    }

	protected final void showNotify() {
		unnamed.BannerBar.instance.fetchNextAds(this);
		gameEngine.onShow();
	}
	
	static GameScreen instance;

	protected final void hideNotify() {
		gameEngine.onHide();
	}
	protected final void paint(Graphics g) {
		g.drawImage(heroImage, 45, 45, Graphics.TOP | Graphics.LEFT);
    	gameEngine.paint(g);
    	g.drawImage(frameImage, 35, 35, Graphics.TOP | Graphics.LEFT);
		skipButton.draw(g);
		homeButton.draw(g);
		helpButton.draw(g);
		soundButton.draw(g);
		unnamed.BannerBar.instance.drawTop(g);
		
		// Fills the score box in whatever color is current, then switches to white for the text.
		g.fillRect(5, 5, 100, 20);
		
		g.setColor(0x00FFFFFF);
		g.drawString("Score : " + score, 6, 6, Graphics.LEFT | Graphics.TOP);
    }
    
    protected final void pointerPressed(int x, int y) {
    	super.pointerPressed(x, y);
    	gameEngine.pointerPressed(x, y);
    	skipButton.handlePointer(x, y);
    	homeButton.handlePointer(x, y);
    	helpButton.handlePointer(x, y);
    	soundButton.handlePointer(x, y);
    	unnamed.BannerBar.instance.pressTop(y);
    	repaint();
    }
    
    public final void requestRepaint() {
    	repaint();
    }
    public final void handleAction(int index) {
	final Alert alert;
    switch (index) {
	case 0:
	            // A hint costs 10 points: a score of 25 becomes 15 and shows the engine's answer,
	            // while a score of 9 shows only the notice.
	            if (score>=10)
                  {
            		hintText = gameEngine.getAnswer();
                     score=score - 10;
            } else {
            		hintText = "You need minimum 10 points to show the hint";
            	}
            	 alert = new Alert("Answer", hintText, null, AlertType.INFO);
            	 // Once the alert is dismissed, the display returns to this canvas.
            	 Midlet.display.setCurrent(alert,this);
	break;	 
	case 1:gameEngine.loadLevel();
	break;
	case 2:
		soundOn=!soundOn;
                if (soundOn)
		{
                 
                soundButton.setImage(ImageUtils.loadImage("soundoff.png"));
		}
		else
		{ 
		
		soundButton.setImage(ImageUtils.loadImage("soundon.png"));
                // Turning sound off also releases the engine's shared player.
                GameEngine.soundPlayer.release();
                                
                 }
                break;
	case 3:
		Midlet.mMidlet.showMenu();
	break;
   }
  }

	

}
