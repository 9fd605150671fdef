/*
 * Gson fills data by field name from the JSON "data" array; getData returns that list itself.
 */
package com.selvofen.thailand.model;

import java.util.ArrayList;

/** The API's answer: the channels of the category asked for. */
public class DataList {
  private ArrayList<TvChannels> data;

  public ArrayList<TvChannels> getData() {
    return data;
  }
}
