/*
 * Plain mutable statics read app-wide; tests reassign API_BASE_URL before any request is made.
 */
package com.selvofen.thailand.resources;

public class Constants {
  /** The stream URL of the channel last opened. */
  public static String CONTENT_URL;

  /** Base address of the channels API; a setting, pointing at this machine by default. */
  public static String API_BASE_URL = "http://127.0.0.1:8080/";
}
