/*
 * Shows a splash layout whose root opens DashboardScreen on any tap, and shows an agreement dialog
 * on first run. Accepting stores a flag in private SharedPreferences, so later launches skip the
 * dialog. Declining closes the splash without saving, so the dialog returns on the next launch.
 */
package com.selvofen.thailand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvofen.thailand.Activity.DashboardScreen;

public class SplashActivity extends Activity {
  String alreadySeenOnBoarding = "alreadySeenOnBoarding";
  AlertDialog dialog;
  /**
   * Name of the preferences file that holds the agreement flag.
   */
  public static String valucartPreferences = "TvChannelsthailand.";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_main);
    final RelativeLayout rlParent = findViewById(R.id.rlParent);
    rlParent.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The splash is not finished, so Back from the dashboard returns here.
            Intent intent = new Intent(getApplicationContext(), DashboardScreen.class);
            startActivity(intent);
          }
        });

    final SharedPreferences dataPref =
        getSharedPreferences(valucartPreferences, Context.MODE_PRIVATE);
    // Only a missing value counts as unseen; any stored string, "yes" here, skips the dialog.
    if (dataPref.getString(alreadySeenOnBoarding, null) == null) {
      agreementDialog();
    }
  }

  public void agreementDialog() {

    LayoutInflater factory = LayoutInflater.from(this);
    final View dialogView = factory.inflate(R.layout.popup_aggreement_dialog, null);

    TextView tvAccept = dialogView.findViewById(R.id.tvAgree);
    TextView tvDeny = dialogView.findViewById(R.id.tvNotAgree);
    tvDeny.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The dialog field is assigned before show(), so it is set by the time either button
            // can be clicked.
            dialog.dismiss();
            finish();
          }
        });
    tvAccept.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            dialog.dismiss();

            final SharedPreferences dataPref =
                getSharedPreferences(valucartPreferences, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = dataPref.edit();
            editor.putString(alreadySeenOnBoarding, "yes");
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
          }
        });

    dialog = new AlertDialog.Builder(this).create();

    dialog.setView(dialogView);
    dialog.show();
  }
}
