package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An ad returned by AdManager.nextAd: of type "text" with its text, or "image" with its image
 */
public final class AdResult
{
  private final String type;
  private String text;
  private Image image;

  AdResult(String type, String text)
  {
    this.type = type;
    this.text = text;
  }

  AdResult(String type, Image image)
  {
    this.type = type;
    this.image = image;
  }

  public String getType()
  {
    return type;
  }

  public String getText()
  {
    return text;
  }

  public Image getImage()
  {
    return image;
  }
}
