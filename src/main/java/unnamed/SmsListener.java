/*
 * Builds an sms: URL from the manager's number and body and passes it to the MIDlet's
 * platformRequest, leaving composing and sending to the phone.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * "Click to SMS": send an SMS with the ad's number and body
 */
final class SmsListener implements ItemCommandListener
{
  private final AdManager manager;

  SmsListener(AdManager manager)
  {
    this.manager = manager;
  }

  public void commandAction(Command c, Item item)
  {
    try
    {
      // For number N and body B the URL is sms:N?body=B. A ConnectionNotFoundException is caught
      // and ignored.
      AdManager.getMidlet(manager).platformRequest("sms:" + AdManager.getSmsNumber(manager) + "?body=" + AdManager.getSmsBody(manager));
    }
    catch (ConnectionNotFoundException ex)
    {
    }
  }
}
