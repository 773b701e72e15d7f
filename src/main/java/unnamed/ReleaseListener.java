/*
 * Handles a failure on a service connection. Under the owner's lock it clears the service and
 * client, then wakes every thread waiting on that lock.
 */
package unnamed;

public final class ReleaseListener implements ApiClient.FailureListener {
  public final ServiceConnector owner;

  public ReleaseListener(ServiceConnector owner) {
    this.owner = owner;
  }

  @Override
  public final void onFailure(ConnectionStatus status) {
    synchronized (this.owner.lock) {
      this.owner.service = null;
      if (this.owner.client != null) {
        this.owner.client = null;
      }

      this.owner.lock.notifyAll();
    }
  }
}
