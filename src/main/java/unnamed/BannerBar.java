package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The banner bar that the screens share: a 40 px band at the top and one at the bottom of the
 * screen, each showing the ads of its own AdManager
 */
public final class BannerBar
{
  /** Partner id of this application at the ad network */
  static final int PARTNER_ID = 10456;

  private static final int BAND_HEIGHT = 40;

  /** The one bar, set when the MIDlet starts */
  public static BannerBar instance;

  private final int width;
  private final int height;
  // openAd opens the ad that its own last nextAd returned, so each band has a manager of its own
  final AdManager top;
  final AdManager bottom;
  AdResult topAd;
  AdResult bottomAd;

  public BannerBar(MIDlet midlet, int width, int height)
  {
    this.width = width;
    this.height = height;
    top = new AdManager(PARTNER_ID, 0, midlet);
    bottom = new AdManager(PARTNER_ID, 0, midlet);
    instance = this;
  }

  /** Gets the next ad of each band off the UI thread, then asks the screen to repaint */
  public void fetchNextAds(final BannerScreen screen)
  {
    new Thread()
    {
      public void run()
      {
        nextAds();
        screen.requestRepaint();
      }
    }.start();
  }

  private synchronized void nextAds()
  {
    topAd = top.nextAd();
    bottomAd = bottom.nextAd();
  }

  /** Draws the top band's ad */
  public void drawTop(Graphics g)
  {
    draw(g, topAd, 0);
  }

  /** Draws the bottom band's ad */
  public void drawBottom(Graphics g)
  {
    draw(g, bottomAd, height - BAND_HEIGHT);
  }

  private void draw(Graphics g, AdResult ad, int y)
  {
    if (ad == null)
    {
      return;
    }
    Image image = ad.getImage();
    if (image != null)
    {
      g.drawImage(image, width / 2, y + BAND_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    else if (ad.getText() != null)
    {
      int color = g.getColor();
      g.setColor(0xFFFFFF);
      g.drawString(ad.getText(), width / 2, y + (BAND_HEIGHT - g.getFont().getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
      g.setColor(color);
    }
  }

  /** A press at y inside the top band opens its ad */
  public void pressTop(int y)
  {
    if (y < BAND_HEIGHT)
    {
      openTop();
    }
  }

  /** A press at y inside the bottom band opens its ad */
  public void pressBottom(int y)
  {
    if (y >= height - BAND_HEIGHT)
    {
      openBottom();
    }
  }

  /** Opens the top band's ad */
  public void openTop()
  {
    if (topAd != null)
    {
      top.openAd();
    }
  }

  /** Opens the bottom band's ad */
  public void openBottom()
  {
    if (bottomAd != null)
    {
      bottom.openAd();
    }
  }
}
