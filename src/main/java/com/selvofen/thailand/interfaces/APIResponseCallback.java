/*
 * APIManager calls one of these per request, on the main looper.
 */
package com.selvofen.thailand.interfaces;

/** Receives an API answer, or the failure that stopped it, on the main thread. */
public interface APIResponseCallback<T> {
  void onResponseLoaded(T response);

  void onResponseError(Throwable t);
}
