/*
 * Callback interface whose one method, onUpdate, signals an update.
 */
package Com.Calvatec.NetAware;

interface UpdateCallback {
  public void onUpdate();
}
