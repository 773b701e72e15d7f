// Stands in for the ads SDK (no ad network here): what an ad overlay activity is opened with.
package com.google.android.gms.ads.internal.overlay;

import unnamed.AdClickListener;
import unnamed.AdOverlayListener;

public class AdOverlayInfoParcel {
  /** What the activity launcher opens, and its launch extras (handed on, never read here). */
  public Object overlay, extras;
  public AdClickListener clickListener;
  public AdOverlayListener overlayListener;
}
