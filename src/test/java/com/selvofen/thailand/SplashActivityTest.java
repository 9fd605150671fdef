/*
 * Checks the splash screen's consent popup and the flag it stores; Robolectric gives each test
 * fresh SharedPreferences, so a second launch within a test shows whether the choice persisted.
 */
package com.selvofen.thailand;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvofen.thailand.Activity.DashboardScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  private SplashActivity launch() {
    return Robolectric.buildActivity(SplashActivity.class).setup().get();
  }

  private SharedPreferences prefs(SplashActivity activity) {
    // Opens the same preferences file the activity uses, through its public constant.
    return activity.getSharedPreferences(SplashActivity.valucartPreferences, Context.MODE_PRIVATE);
  }

  @Test
  public void agreeStoresTheFlagAndThePopupNoLongerShows() {
    SplashActivity first = launch();
    assertTrue(first.dialog.isShowing());
    first.dialog.findViewById(R.id.tvAgree).performClick();
    assertFalse(first.dialog.isShowing());
    assertEquals("yes", prefs(first).getString("alreadySeenOnBoarding", null));
    // After agreeing, a relaunch doesn't build the popup at all, leaving dialog null.
    assertNull(launch().dialog);
  }

  @Test
  public void declineClosesTheScreenAndStoresNothing() {
    SplashActivity activity = launch();
    activity.dialog.findViewById(R.id.tvNotAgree).performClick();
    assertTrue(activity.isFinishing());
    // Declining writes no key at all, so the next launch asks again.
    assertTrue(prefs(activity).getAll().isEmpty());
    assertNotNull(launch().dialog);
  }

  @Test
  public void tappingTheBackgroundOpensTheDashboard() {
    SplashActivity activity = launch();
    activity.findViewById(R.id.rlParent).performClick();
    assertEquals(
        DashboardScreen.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
