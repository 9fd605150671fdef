/*
 * Robolectric tests of the dashboard against a local ChannelsApiServer, whose port pointAtApi
 * writes into Constants.API_BASE_URL before each test, with the ad SDK replaced by the stubs. open
 * builds a fresh DashboardScreen, and waitFor alternately idles the main looper and sleeps until
 * the worker thread's result has produced three cells. Taps go through the real listeners and are
 * judged by the next started intent, the shown dialogs and CONTENT_URL.
 */
package com.selvofen.thailand.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channelsapi.ChannelsApiServer;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.selvofen.thailand.R;
import com.selvofen.thailand.resources.Constants;
import com.selvofen.thailand.resources.VideoStreamingPlayer;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardScreenTest {
  private static final String STORE =
      "https://play.google.com/store/apps/details?id=com.selvofen.thailand";
  /**
   * One server for the whole class; a test that stops it starts a new one.
   */
  private static HttpServer server;

  @BeforeClass
  public static void startApi() throws Exception {
    server = ChannelsApiServer.start(0);
  }

  @Before
  public void pointAtApi() {
    Constants.API_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    // adsDisplay is static and outlives each test, so it is reset to 1 here; a test may set
    // another value after this.
    DashboardScreen.adsDisplay = 1;
  }

  private static void waitFor(Callable<Boolean> done) throws Exception {
    // At most 100 rounds, each running 100 ms of main-looper time and sleeping 20 ms of real time,
    // so about 2 s pass before the final assert fails.
    for (int i = 0; i < 100 && !done.call(); i++) {
      // Idling runs the task that APIManager's worker posted; the real sleep lets that worker
      // finish its HTTP call.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    assertTrue(done.call());
  }

  private static DashboardScreen open() throws Exception {
    DashboardScreen activity = Robolectric.buildActivity(DashboardScreen.class).setup().get();
    // Three cells: the test server lists three channels for the dashboard's category, as the first
    // test checks.
    waitFor(() -> activity.listView != null && activity.listView.getChildCount() == 3);
    return activity;
  }

  private static Intent tap(DashboardScreen activity, int position) {
    activity.listView.getChildAt(position).performClick();
    // Gives null when the tap started nothing, and consumes the intent it returns.
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void assertOpens(Intent intent, String name, String url) {
    assertEquals(VideoStreamingPlayer.class.getName(), intent.getComponent().getClassName());
    assertEquals(name, intent.getStringExtra("urlName"));
    assertEquals(url, intent.getStringExtra("urlStraming"));
    // Opening a channel must also record its URL in the static CONTENT_URL.
    assertEquals(url, Constants.CONTENT_URL);
  }

  private static String alert() {
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  private static ConnectivityManager network() {
    return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
  }

  @Test
  public void listsTheChannelsOfCategory7InTwoColumns() throws Exception {
    RecyclerView list = open().listView;
    assertEquals("Channel 3 HD", ((TextView) list.getChildAt(0)).getText().toString());
    assertEquals("Thai PBS", ((TextView) list.getChildAt(1)).getText().toString());
    assertEquals("NBT 2HD", ((TextView) list.getChildAt(2)).getText().toString());
    assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    // Dialog 0 is the loading dialog, which must be dismissed once the list has arrived.
    assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
    assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
  }

  @Test
  public void anUnreachableApiAlertsNoInternet() throws Exception {
    // With the server gone the connection is refused, which the dashboard must report as no
    // internet.
    server.stop(0);
    Robolectric.buildActivity(DashboardScreen.class).setup();
    try {
      waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
      assertEquals("Internet not available", alert());
    } finally {
      // Restarted in finally so later tests still have an API; its new port reaches them through
      // pointAtApi.
      startApi();
    }
  }

  @Test
  public void offlineATapAlertsAndOnlineItOpensThePlayer() throws Exception {
    NetworkInfo online = network().getActiveNetworkInfo();
    // Only ConnectivityManager reports offline; the local server still answers, so the list loads
    // while taps are refused.
    shadowOf(network()).setActiveNetworkInfo(null);
    DashboardScreen activity = open();
    assertNull(tap(activity, 0));
    assertEquals("Internet connection not available", alert());
    shadowOf(network()).setActiveNetworkInfo(online);
    assertOpens(tap(activity, 1), "Thai PBS", "https://tv.example.com/thaipbs.m3u8");
  }

  @Test
  public void everyOtherTapShowsTheAdAndItsCloseOpensTheChannel() throws Exception {
    DashboardScreen activity = open();
    // The dashboard has already loaded an interstitial, which the stub reports ready at once when
    // online.
    assertTrue(IronSource.isInterstitialReady());
    // The stub fires the close callback inside showInterstitial, so every tap still opens the
    // player whether or not the ad was shown.
    assertOpens(tap(activity, 0), "Channel 3 HD", "https://tv.example.com/ch3.m3u8");
    assertOpens(tap(activity, 2), "NBT 2HD", "https://tv.example.com/nbt2.m3u8");
    // Ready again after the taps, so an interstitial was loaded again after the one shown.
    assertTrue(IronSource.isInterstitialReady());
  }

  @Test
  public void thePlayerPlaysTheTappedStreamAndShowsItsName() throws Exception {
    DashboardScreen.adsDisplay = 2;
    VideoStreamingPlayer player =
        Robolectric.buildActivity(VideoStreamingPlayer.class, tap(open(), 1)).setup().get();
    VideoView video = player.findViewById(R.id.videoView);
    assertEquals("https://tv.example.com/thaipbs.m3u8", shadowOf(video).getVideoURIString());
    assertEquals("Thai PBS", ((TextView) player.findViewById(R.id.tvName)).getText().toString());
  }

  @Test
  public void shareSendsTheStoreLinkWhenAnAppTakesIt() throws Exception {
    DashboardScreen activity = open();
    activity.findViewById(R.id.ivShare).performClick();
    // No installed app handles ACTION_SEND yet, so the click must start nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());
    ComponentName sharer = new ComponentName("com.example", "com.example.Share");
    IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // Registering an activity with a text/plain ACTION_SEND filter makes the share intent
    // resolvable.
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(sharer);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(sharer, filter);
    activity.findViewById(R.id.ivShare).performClick();
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals("text/plain", share.getType());
    assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void rateOpensTheStoreLink() throws Exception {
    DashboardScreen activity = open();
    activity.findViewById(R.id.ivRate).performClick();
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals(STORE, rate.getDataString());
  }

  @Test
  public void theBannerSitsInItsContainerUnlessOffline() throws Exception {
    ViewGroup container = open().findViewById(R.id.bannerContainer);
    assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
    // Offline, the stub banner load fails, and a freshly opened dashboard leaves the container
    // empty.
    shadowOf(network()).setActiveNetworkInfo(null);
    assertEquals(0, ((ViewGroup) open().findViewById(R.id.bannerContainer)).getChildCount());
  }
}
