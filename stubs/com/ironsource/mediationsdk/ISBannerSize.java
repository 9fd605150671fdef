// Stand-in for the ad SDK's banner size (stubs/, see README).
package com.ironsource.mediationsdk;

public class ISBannerSize {
  public static final ISBannerSize BANNER = new ISBannerSize();
}
