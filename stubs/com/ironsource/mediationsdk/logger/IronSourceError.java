// Stand-in for the ad SDK's error (stubs/, see README): a code and a message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
  /**
   * Unlike the SDK, no getters.
   */
  final int errorCode;
  final String errorMessage;

  public IronSourceError(int errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }
}
