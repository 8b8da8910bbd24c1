package unnamed;

/**
 * A screen that shows the BannerBar: the bar asks it to repaint once new ads are in.
 */
public interface BannerScreen
{
  void requestRepaint();
}
