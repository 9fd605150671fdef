/*
 * Only an exception fails this run, such as a manifest without a launcher or a crash while
 * starting. After setup it idles the main looper for one simulated second. It then prints the
 * activity's views and every dialog still showing, one line per nonempty TextView in depth-first
 * order.
 */
package com.selvofen.thailand;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import channelsapi.ChannelsApiServer;
import com.selvofen.thailand.resources.Constants;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (see README): runs the launcher activity that the manifest names in
 * Robolectric, against the channels API replacement, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    HttpServer server = ChannelsApiServer.start(0);
    Constants.API_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    Context app = RuntimeEnvironment.getApplication();
    // Null when the manifest declares no MAIN/LAUNCHER activity, so the next line would throw.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<?> launcher = Class.forName(launch.getComponent().getClassName());
    Activity activity =
        Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    System.out.println("== " + launcher.getSimpleName());
    print(activity.getWindow().getDecorView(), "  ");
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      // Dismissed dialogs stay in ShadowDialog's list, so isShowing filters them out.
      if (dialog.isShowing()) print(dialog.getWindow().getDecorView(), "  [dialog] ");
    }
    server.stop(0);
  }

  private static void print(View view, String prefix) {
    // Buttons are TextViews too, so their labels print.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(prefix + ((TextView) view).getText());
    }
    // The loop condition doubles as the ViewGroup check, so leaves recurse no further; the prefix
    // never grows, so depth isn't shown.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i), prefix);
    }
  }
}
