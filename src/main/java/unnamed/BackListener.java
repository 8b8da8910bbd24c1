package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Back on the landing form: shows the screen that was current when the ad was opened
 */
final class BackListener implements CommandListener
{
  private final AdManager manager;

  BackListener(AdManager manager)
  {
    this.manager = manager;
  }

  public void commandAction(Command c, Displayable d)
  {
    AdManager.getDisplay(manager).setCurrent(AdManager.getCurrentDisplayable(manager));
  }
}
