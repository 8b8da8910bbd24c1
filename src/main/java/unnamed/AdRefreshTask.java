package unnamed;

import java.util.TimerTask;

/**
 * Fetches the ad list again, as initSession does, and stores it in the manager
 */
final class AdRefreshTask extends TimerTask
{
  private final AdManager manager;

  AdRefreshTask(AdManager manager)
  {
    this.manager = manager;
  }

  public void run()
  {
    AdManager.setAds(manager, AdManager.requestAds(manager, AdManager.getFetchUrl(manager) +
        "partnerid=" + AdManager.getPartnerId(manager) +
        "&clientid=" + AdManager.getClientId(manager) + "&v=2&mads=1"));
  }
}
