// Stands in for the ads SDK (no ad network here).
package unnamed;

public interface AdClickListener {
  void onAdClicked();
}
