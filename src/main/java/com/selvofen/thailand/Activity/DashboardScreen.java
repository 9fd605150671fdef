/*
 * Shows a two-column grid of TV channels fetched from APIManager, with a banner ad in
 * bannerContainer and an interstitial ad in front of some channel openings. onCreate schedules the
 * fetch, and its callback turns each TvChannels into a "$"-joined string in list and hands that
 * list to CustomAdapter. Taps come back through onItemSelected, which stores the position in
 * positionCall and lets showInterstitial choose between showing the ad and starting
 * VideoStreamingPlayer directly. When the ad closes, its listener reads positionCall and list to
 * start the player, so both must be set by then.
 */
package com.selvofen.thailand.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.selvofen.thailand.Adopter.CustomAdapter;
import com.selvofen.thailand.R;
import com.selvofen.thailand.interfaces.APIResponseCallback;
import com.selvofen.thailand.interfaces.OnItemSelection;
import com.selvofen.thailand.model.DataList;
import com.selvofen.thailand.model.TvChannels;
import com.selvofen.thailand.network.APIManager;
import com.selvofen.thailand.resources.Constants;
import com.selvofen.thailand.resources.Library;
import com.selvofen.thailand.resources.VideoStreamingPlayer;

import java.util.ArrayList;

public class DashboardScreen extends Activity implements OnItemSelection {
  Library library;
  ArrayList<TvChannels> tvChannels;
  DataList dataList;
  /**
   * Static, so the tap count outlives a single instance of this screen within the process; odd
   * values show the interstitial when one is ready.
   */
  static int adsDisplay = 1;
  private CustomAdapter adapter;
  ArrayList<String> list;
  ArrayList<String> listChannels = new ArrayList<>();
  RecyclerView listView;
  IronSourceBannerLayout banner;
  /**
   * Index into list of the last tapped channel; the interstitial close callback reads it later, so
   * it must be assigned before showInterstitial runs.
   */
  int positionCall;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // The Handler is created on the main thread, so apiCall runs on the main looper about 100 ms
    // after onCreate returns.
    final Handler handler = new Handler();
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            apiCall();
          }
        },
        100);

    banner();
    interstitial();
    final ImageView ivShare = findViewById(R.id.ivShare);
    ivShare.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            try {
              final String url =
                  "https://play.google.com/store/apps/details?id=com.selvofen.thailand" ;

              Intent shareIntent =
                  ShareCompat.IntentBuilder.from(DashboardScreen.this)
                      .setType("text/plain")
                      .setText(url)
                      .getIntent();

              // resolveActivity returns null when no installed app accepts a text/plain send;
              // startActivity would otherwise throw ActivityNotFoundException.
              if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(shareIntent);
              }
            } catch (Exception e) {

            }
          }
        });

    final ImageView ivRate = findViewById(R.id.ivRate);
    ivRate.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              final String url =
                  "https://play.google.com/store/apps/details?id=com.selvofen.thailand" ;
              // If no app handles ACTION_VIEW for the store page, the exception is caught and the
              // tap does nothing.
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {

            }
          }
        });
  }

  /**
   * Creates a banner, inserts it at index 0 of bannerContainer at full width, and starts loading
   * it; a failed load empties the container so the banner takes no space.
   */
  public void banner() {

    IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER);
    IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

    final FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
    banner = IronSource.createBanner(this, ISBannerSize.BANNER);

    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    bannerContainer.addView(banner, 0, layoutParams);

    banner.setBannerListener(
        new BannerListener() {
          @Override
          public void onBannerAdLoaded() {}

          @Override
          public void onBannerAdLoadFailed(IronSourceError error) {
            // Views may only be changed on the UI thread; runOnUiThread runs the removal at once
            // if already there, or posts it otherwise.
            runOnUiThread(
                new Runnable() {
                  @Override
                  public void run() {
                    bannerContainer.removeAllViews();
                  }
                });
          }

          @Override
          public void onBannerAdClicked() {}

          @Override
          public void onBannerAdScreenPresented() {}

          @Override
          public void onBannerAdScreenDismissed() {}

          @Override
          public void onBannerAdLeftApplication() {}
        });

    IronSource.loadBanner(banner);
  }

  /**
   * Sets the listener before the first loadInterstitial, so load and close events of that first ad
   * reach this activity.
   */
  public void interstitial() {

    IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);

    IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");

    IronSource.setInterstitialListener(
        new InterstitialListener() {

          @Override
          public void onInterstitialAdReady() {}

          @Override
          public void onInterstitialAdLoadFailed(IronSourceError error) {
            try {

              Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
            } catch (Exception e) {

            }
          }

          @Override
          public void onInterstitialAdOpened() {}

          @Override
          public void onInterstitialAdClosed() {

            // split takes a regex, so "$" is escaped. For the entry "Ch3$stream1$11", s[0] is
            // "Ch3" (the name) and s[1] is "stream1" (the link).
            String[] s = list.get(positionCall).split("\\$");
            Intent intent = new Intent(getApplicationContext(), VideoStreamingPlayer.class);
            // The link is passed both through the static Constants.CONTENT_URL and as an intent
            // extra.
            Constants.CONTENT_URL = s[1];
            intent.putExtra("urlStraming", s[1]);
            intent.putExtra("urlName", s[0]);
            startActivity(intent);

            // Requests the next ad right after this one closes, so that a later odd-numbered tap
            // can show it.
            IronSource.loadInterstitial();
          }

          @Override
          public void onInterstitialAdShowSucceeded() {}

          @Override
          public void onInterstitialAdShowFailed(IronSourceError error) {
            // The tapped channel still opens when the ad can't be shown.
            onInterstitialAdClosed();
          }

          @Override
          public void onInterstitialAdClicked() {}
        });

    IronSource.loadInterstitial();
  }

  /**
   * Shows the loading view and requests channels with the argument "7". On success it builds list
   * and then the grid; on error it hides the loading view and shows an alert.
   */
  private void apiCall() {

    library = new Library(this);
    library.showLoading();
    APIManager.getInstance()
        .getTvChannels(
            "7",
            new APIResponseCallback<ArrayList<TvChannels>>() {
              @Override
              public void onResponseLoaded(ArrayList<TvChannels> response) {

                tvChannels = response;
                // tvList must run first because it assigns list, which addRecord binds.
                tvList();
                addRecord(list);
                library.hideLoading();
              }

              @Override
              public void onResponseError(Throwable t) {

                library.hideLoading();
                library.alertErrorMessage("Internet not available");
              }
            });
  }

  public void addRecord(ArrayList<String> list) {
    listView = findViewById(R.id.list);
    // Passes this activity, which implements OnItemSelection, so item taps can reach
    // onItemSelected.
    adapter = new CustomAdapter(list, getApplicationContext(), DashboardScreen.this);
    GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

    listView.setLayoutManager(layoutManager);
    listView.setAdapter(adapter);
  }

  public void tvList() {

    list = new ArrayList<>();
    listChannels = new ArrayList<>();
    // Each entry is "name$url$11"
    for (int i = 0; i < tvChannels.size(); i++) {
      list.add(
          tvChannels.get(i).getTv_channel_name()
              + "$"
              + tvChannels.get(i).getVideo_link()
              + "$11");
      listChannels.add(
          tvChannels.get(i).getTv_channel_name()
              + "$"
              + tvChannels.get(i).getVideo_link()
              + "$11");
    }
  }

  @Override
  public void onItemSelected(String response, int position) {

    // When offline, the tap only shows a dialog; positionCall and adsDisplay stay unchanged.
    if (!isInternetAvailable()) {
      showAlertDialog("Internet connection not available");
      return;
    }
    // Only the "Listing" response opens a channel; any other string is ignored.
    if (response.equals("Listing")) {

      positionCall = position;
      showInterstitial();
    }
  }

  public boolean isInternetAvailable() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active; the && stops before isConnected
    // in that case.
    return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
  }

  private void showAlertDialog(String msg) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
    builder.setMessage(msg);
    builder.setCancelable(true);

    builder.setPositiveButton(
        "OK",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
          }
        });
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  private void showInterstitial() {
    String[] s;
    // Example: adsDisplay starts at 1. The first tap with an ad ready is odd, so the ad shows and
    // the player opens when it closes. The second tap (2) opens the player directly, and the third
    // (3) shows the ad again.
    if (!IronSource.isInterstitialReady()) {
      s = list.get(positionCall).split("\\$");
      final Intent intent = new Intent(getApplicationContext(), VideoStreamingPlayer.class);
      Constants.CONTENT_URL = s[1];
      intent.putExtra("urlStraming", s[1]);
      intent.putExtra("urlName", s[0]);
      startActivity(intent);

    } else if (adsDisplay % 2 != 0) {

      IronSource.showInterstitial();

    } else {
      s = list.get(positionCall).split("\\$");

      final Intent intent = new Intent(getApplicationContext(), VideoStreamingPlayer.class);
      Constants.CONTENT_URL = s[1];
      intent.putExtra("urlStraming", s[1]);
      intent.putExtra("urlName", s[0]);
      startActivity(intent);
    }

    // Incremented in all three branches, so a tap made while no ad was ready still flips the
    // parity for the next tap.
    adsDisplay++;
  }

  @Override
  protected void onDestroy() {
    // Releases the banner created in banner() before the activity is torn down.
    IronSource.destroyBanner(banner);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Forwards resume and pause to the ad SDK so it follows this activity's lifecycle.
    IronSource.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    IronSource.onPause(this);
  }
}
