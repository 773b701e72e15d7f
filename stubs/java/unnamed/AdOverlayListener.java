// Stands in for the ads SDK (no ad network here).
package unnamed;

public interface AdOverlayListener {
  void onOverlayOpened();

  void onPause();

  void onResume();

  void onOverlayClosed();
}
