// Stand-in for the ad SDK (stubs/, see README). No network work and no ad content: a load succeeds at
// once when the device is online and fails when it is offline; a shown interstitial opens and closes.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
  public enum AD_UNIT {
    BANNER,
    INTERSTITIAL
  }

  private static Context context;
  private static InterstitialListener interstitialListener;
  private static boolean interstitialReady;

  /**
   * Only keeps the application context; the app key and ad unit are ignored, unlike the SDK, which
   * starts with them.
   */
  public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
    context = activity.getApplicationContext();
  }

  public static void setMetaData(String key, String value) {}

  public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
    return new IronSourceBannerLayout(activity);
  }

  public static void loadBanner(IronSourceBannerLayout banner) {
    if (isOnline(banner.getContext())) {
      banner.listener.onBannerAdLoaded();
    } else {
      banner.listener.onBannerAdLoadFailed(new IronSourceError(520, "offline"));
    }
  }

  public static void destroyBanner(IronSourceBannerLayout banner) {}

  public static void setInterstitialListener(InterstitialListener listener) {
    interstitialListener = listener;
  }

  public static void loadInterstitial() {
    interstitialReady = isOnline(context);
    if (interstitialReady) {
      interstitialListener.onInterstitialAdReady();
    } else {
      interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(520, "offline"));
    }
  }

  public static boolean isInterstitialReady() {
    return interstitialReady;
  }

  /**
   * Fires the success callbacks even when nothing is ready, where the SDK reports a show failure
   * instead.
   */
  public static void showInterstitial() {
    interstitialReady = false;
    interstitialListener.onInterstitialAdOpened();
    interstitialListener.onInterstitialAdShowSucceeded();
    interstitialListener.onInterstitialAdClosed();
  }

  public static void onResume(Activity activity) {}

  public static void onPause(Activity activity) {}

  private static boolean isOnline(Context context) {
    NetworkInfo info =
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
