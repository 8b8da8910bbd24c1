/*
 * Full-screen canvas that shows help text in mode 0, or about text in any other mode, over a
 * background with a black button bar at the bottom. mode is static, and Midlet.showInfoScreen sets
 * it after construction, so paint reads the shared value. On ASHA_501 devices a Back command
 * replaces the home button; both paths reach handleAction(0), which returns to the menu. The
 * privacy button, index 1, swaps in a Form holding the policy text. That Form's Back command
 * builds a new InfoScreen in the same mode.
 */
package com.tech.app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoScreen extends Canvas implements ScreenListener, unnamed.BannerScreen {
	
	private Button homeButton;
	private Image backgroundImage;
	/**
	 * Must stay above aboutLines, because field initializers run in order and aboutLines captures
	 * this value as its first line; it also needs Midlet.mMidlet to be set already.
	 */
	private String appName =Midlet.mMidlet.getAppProperty("MIDlet-Name");
	private static int state =0;
	public static int mode;
	
    private String[] helpLines = new String[] {
    		"  1- Launch the application ",
    		"  2- Click on enter button to enter.",
    		"  3- Guess the super hero.",
    		"  4- and give the correct answer.",
			"  5- For editing the letters .",
			"    press the letter entered ." };
    /**
     * paint centers each of these lines separately.
     */
    private final String[] aboutLines = new String[] {
    		appName, 
			"Developed & Published by ",
			"Brightleaf",
			"support@brightleaf.example",
			"www.brightleaf.example",
			"Version 1.0",
			};

    /**
     * smallFont draws the body text and also sets the about line spacing.
     */
    private Font smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private Font monoFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public InfoScreen() {
        setFullScreenMode(true);
        // A mask with every bit set keeps each pixel as it is, so this rebuilds menu.png's pixels
        // into a new image.
        this.backgroundImage = ImageUtils.maskImage(ImageUtils.loadImage("menu.png"), 0xFFFFFFFF);
        helpLines = new String[] {
        		"  1- Launch the application ",
        		"  2- Click on enter button to enter.",
        		"  3- Guess the super hero.",
        		"  4- and give the correct answer.",
				"  5- For editing the letters .",
				"    press the letter entered ." };
        // ASHA_501 devices get a Back soft command in place of the drawn home button, so
        // homeButton stays null there, and paint and pointerPressed check the flag before using
        // it.
        if (Midlet.ASHA_501) {
    		addCommand(new Command("Back", Command.BACK, 0));
    		setCommandListener(new BackCommandListener(this));
    	} else {
    		// Placed 40 px from the right edge and 35 px from the bottom edge, inside the 36 px
    		// bottom bar.
    		homeButton = new Button(getWidth() - 40, getHeight() - 35, ImageUtils.loadImage("home.png"), this, 0);
    	}
        // Index 1 routes handleAction to the privacy Form; the button sits at the bottom-left of
        // the bar.
        privacyButton = new Button(5, getHeight() - 35, ImageUtils.loadImage("menu/6.png"), this, 1);
    }
    private final Button privacyButton;

	protected final void paint(Graphics g) {
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x00);
    	// A 36 px black strip behind the buttons along the bottom edge.
    	g.fillRect(0, getHeight() - 36, getWidth(), 36);

    	if (mode == 0) {
            // Title 
            g.setFont(this.titleFont);
            g.setColor(0x00FFFFFF);
            // Centered by halving the width left over after the title, e.g. (240 - 40) / 2 = 100
            // for a 40 px title on a 240 px screen.
            g.drawString("Help", (getWidth() - this.titleFont.stringWidth("Help")) / 2, (40), Graphics.TOP | Graphics.LEFT);

    		// Help text 
            g.setFont(this.smallFont);
            g.setColor(0x00FFFFFF);
            int y =50;
            for (int i = 0; i < helpLines.length; i++) {
            	// Each help line sits 7% of the screen height below the previous one, so on a 400
            	// px screen y runs 78, 106, 134 and so on; even the first line is one step below
            	// 50.
            	y += (getHeight() * 7 / 100);
                g.drawString(helpLines[i], 0, y, Graphics.TOP | Graphics.LEFT);
            }
    	} else {
            // Title 
            g.setFont(this.titleFont);
            g.setColor(0x00FFFFFF);
            g.drawString("About", (getWidth() - this.titleFont.stringWidth("About")) / 2, (40), Graphics.TOP | Graphics.LEFT);

    		// About text 
            g.setFont(this.smallFont);
            g.setColor(0x00FFFFFF);
            int y =50;
            for (int i = 0; i < aboutLines.length; i++) {
            	// About lines step by the small font height plus 10 px, whatever the screen size.
            	y += (smallFont.getHeight() + 10);
                g.drawString(aboutLines[i], (getWidth() - smallFont.stringWidth(aboutLines[i])) / 2, y, Graphics.TOP | Graphics.LEFT);
            }
    	}
    	
    	// homeButton is null on ASHA_501, so it is drawn only when the flag is false.
    	if (!Midlet.ASHA_501) {
    		homeButton.draw(g);
    	}
    	privacyButton.draw(g);
	}

	/**
	 * Static, so it affects whichever InfoScreen paints next, including ones built earlier.
	 */
	public static void setMode(int mode) {
		InfoScreen.mode = mode;
		
	}

	public final void requestRepaint() {
		repaint();
	}
	
	/**
	 * Presses reach only the buttons; this method does not repaint, because ButtonPressTask
	 * requests the repaint itself.
	 */
	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (!Midlet.ASHA_501) {
			homeButton.handlePointer(x, y);
		}
		privacyButton.handlePointer(x, y);
	}
	
	public final void handleAction(int index) {
		// Any index other than 0 shows the privacy policy; 0, from the home button or the Back
		// command, returns to the menu.
		if (index != 0) {
			Form f = new Form("privacy policy");
		    f.append(
		    		"Brightleaf Privacy Policy\n\nBY INSTALLING, USING OR OTHERWISE ACCESSING THE APPLICATION FROM ANY DEVICE, MOBILE OR OTHERWISE, YOU ARE AGREEING TO ABIDE BY THE TERMS AND CONDITIONS OF THIS PRIVACY POLICY. IF YOU DO NOT AGREE TO THESE TERMS AND CONDITIONS, DO NOT DOWNLOAD AND/OR ACCESS OUR APPLICATION."
		    + "\n\nThis privacy policy governs your use of a software application (Application) on a mobile device that was created by Brightleaf (http://www.brightleaf.example/) (Publisher). The Application includes various features and content that are offered and delivered to you by the Publisher, such as: messages, games, and more as well as features and content that you may choose to add."
		    + "\n\nBrightleaf is committed to protecting your privacy and safety rights while using the Application. Brightleaf enforces strict privacy policies to protect your rights and maintain the following privacy practices:"
		    + "\n\n1. No Spyware Policy"
		    + "\nThe Application does not collect or transmits personally identifiable information and does not monitor your personal use of the Application." + "\n\nThe Application sends unidentifiable and non-personal statistical data to enable quality assurance and improve support processes. " +
		    		"Such non-personal data includes unidentifiable usage of the Application (for example - information about your device, your carrier and/or mobile software application platform statistical usage data, and device " +
		    		"specific technical events such as software crashes or errors)."
		    + "\n\n2. Third Party Features and Content"
		    + "\nThe Publisher may choose to add features or content to the Application. In the event that such features or content may require the collection of your personally identifiable information (for example: tracking Your location, information about content you use on the web, etc.) the Publisher will must present you a clear disclosure of the information that will be collected and you will have the opportunity to decide whether or not to share such information or alternatively not use or remove the content before the information is collected. We encourage you to read the terms of service and privacy policies offered by third parties prior to using any of their content or features. Please note that Brightleaf does not collect any personal information from you other than as described in this policy unless Brightleaf specifically asks and You expressly grant Brightleaf permission."
		    + "\nYou may choose to add additional content and features to the Application as part of your ongoing usage. Brightleaf encourages you to read the terms of service and the privacy policy of any such content before you choose to add it to the Application."
		    + "\n\n3. Easy uninstall"
		    + "\nMobile app users can easily uninstall the mobile app at any time by using the standard uninstall processes as may be available as part of your mobile device or via the mobile application marketplace or network."
		    + "\n\n4. Full control"
		    + "\nYou have full control over the Application and can modify your preferences at any time. You can easily deactivate or close the application at any time."
		    + "\n\n5. Report"
		    + "\nIf you have a reason to believe that your rights have been infringed upon while using the Application, please contact Brightleaf via email at support@brightleaf.example. Once your e-mail is received, Brightleaf will review it to ensure that the privacy practices provided herein are enforced.");
		    f.addCommand(new Command("Back", Command.BACK, 1));
		    // Back on the Form builds a new InfoScreen rather than returning to this one.
		    f.setCommandListener(new InfoCommandListener(this));
		    Display.getDisplay(Midlet.mMidlet).setCurrent(f);
			return;
		}
		
		Midlet.mMidlet.showMenu();
	}
}
