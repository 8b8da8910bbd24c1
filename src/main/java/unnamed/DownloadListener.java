/*
 * Passes the manager's media URL for its current ad to the MIDlet's platformRequest, so the phone
 * opens or downloads it.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * Download: open the ad's media url
 */
final class DownloadListener implements ItemCommandListener
{
  private final AdManager manager;

  DownloadListener(AdManager manager)
  {
    this.manager = manager;
  }

  public void commandAction(Command c, Item item)
  {
    try
    {
      // If the platform can't handle the URL, it raises ConnectionNotFoundException, which is
      // caught and ignored.
      AdManager.getMidlet(manager).platformRequest(AdManager.getMediaUrl(manager));
    }
    catch (ConnectionNotFoundException ex)
    {
    }
  }
}
