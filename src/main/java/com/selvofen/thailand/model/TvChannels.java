/*
 * Gson fills the fields by their exact names from JSON keys; absent keys stay null.
 */
package com.selvofen.thailand.model;

/** A channel as the API gives it. */
public class TvChannels {
  private String tv_channel_name;
  private String video_link;

  public String getTv_channel_name() {
    return tv_channel_name;
  }

  public String getVideo_link() {
    return video_link;
  }
}
