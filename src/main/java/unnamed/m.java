package unnamed;

/**
 * A screen that shows the banner bar of k: k asks it to repaint once new ads are in.
 */
public interface m
{
  void requestRepaint();
}
