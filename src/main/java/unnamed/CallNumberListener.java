/*
 * Dials the call number that the manager holds for its current ad by passing a tel: URL to the
 * MIDlet's platformRequest.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * The title's Call and "Click to call": dial the ad's call number
 */
final class CallNumberListener implements ItemCommandListener
{
  private final AdManager manager;

  CallNumberListener(AdManager manager)
  {
    this.manager = manager;
  }

  public void commandAction(Command c, Item item)
  {
    try
    {
      // If the platform can't handle the tel: URL, the ConnectionNotFoundException is caught and
      // dropped, so the press does nothing.
      AdManager.getMidlet(manager).platformRequest("tel:" + AdManager.getCallNumber(manager));
    }
    catch (ConnectionNotFoundException ex)
    {
    }
  }
}
