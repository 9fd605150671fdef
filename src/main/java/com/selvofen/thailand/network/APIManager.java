/*
 * Fetches one category's channels from Constants.API_BASE_URL, starting a new thread for each
 * getTvChannels call and posting the outcome through a main-looper Handler so the callback can
 * touch views. fetch does the blocking GET and the Gson parse, and turns a non-200 status or a
 * missing list into an IOException. getTvChannels then delivers any exception as onResponseError
 * and a list as onResponseLoaded, exactly one of the two per call.
 */
package com.selvofen.thailand.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selvofen.thailand.interfaces.APIResponseCallback;
import com.selvofen.thailand.model.DataList;
import com.selvofen.thailand.model.TvChannels;
import com.selvofen.thailand.resources.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/** Asks the channels API over HTTP, off the main thread, and answers on the main thread. */
public class APIManager {
  private static final APIManager instance = new APIManager();

  public static APIManager getInstance() {
    return instance;
  }

  public void getTvChannels(
      final String id, final APIResponseCallback<ArrayList<TvChannels>> callback) {
    // getMainLooper works from any thread, so callers need not be on the main thread.
    final Handler main = new Handler(Looper.getMainLooper());
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                try {
                  final ArrayList<TvChannels> channels = fetch(id);
                  main.post(
                      new Runnable() {
                        @Override
                        public void run() {
                          callback.onResponseLoaded(channels);
                        }
                      });
                } catch (final Exception e) {
                  // Catching Exception also routes Gson's unchecked parse errors and the exception
                  // URLEncoder throws for a null id to onResponseError, instead of letting them
                  // escape the worker thread.
                  main.post(
                      new Runnable() {
                        @Override
                        public void run() {
                          callback.onResponseError(e);
                        }
                      });
                }
              }
            })
        .start();
  }

  private ArrayList<TvChannels> fetch(String id) throws IOException {
    URL url = new URL(Constants.API_BASE_URL + "channels?category=" + URLEncoder.encode(id, "UTF-8"));
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    // getResponseCode sends the request, so a refused connection throws IOException here.
    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
      throw new IOException("HTTP " + connection.getResponseCode());
    }
    DataList dataList;
    try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
      dataList = new Gson().fromJson(reader, DataList.class);
    }
    // Gson gives null for an empty body and leaves data null when there is no "data" key; both
    // become an error rather than a null list.
    if (dataList == null || dataList.getData() == null) {
      throw new IOException("no channel list in the answer");
    }
    return dataList.getData();
  }
}
