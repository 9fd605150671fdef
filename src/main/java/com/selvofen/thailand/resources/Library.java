/*
 * Shows dialogs on the given Context: a loading dialog that can't be cancelled and an alert with
 * only an OK button.
 */
package com.selvofen.thailand.resources;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/** Screen helpers: a loading indicator and an error alert. */
public class Library {
  private final Context context;
  private ProgressDialog loading;

  public Library(Context context) {
    this.context = context;
  }

  public void showLoading() {
    // The field holds only the newest dialog, so each show needs a hideLoading before the next.
    loading = ProgressDialog.show(context, null, "Loading...", true, false);
  }

  public void hideLoading() {
    if (loading != null) {
      loading.dismiss();
      loading = null;
    }
  }

  public void alertErrorMessage(String text) {
    new AlertDialog.Builder(context).setMessage(text).setPositiveButton("OK", null).show();
  }
}
