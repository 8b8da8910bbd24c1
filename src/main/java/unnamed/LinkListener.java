/*
 * Passes the manager's link text to the MIDlet's platformRequest, leaving the phone to open it as
 * a URL.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * The landing page's link: open it
 */
final class LinkListener implements ItemCommandListener
{
  private final AdManager manager;

  LinkListener(AdManager manager)
  {
    this.manager = manager;
  }

  public void commandAction(Command c, Item item)
  {
    try
    {
      // If the platform can't handle it, ConnectionNotFoundException is caught and nothing
      // happens.
      AdManager.getMidlet(manager).platformRequest(AdManager.getLinkText(manager));
    }
    catch (ConnectionNotFoundException ex)
    {
    }
  }
}
