package Com.Calvatec.NetAware;

/**
 * Callback for a single update notification.
 */
interface hc {
  public void Ω();
}
