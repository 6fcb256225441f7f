/*
 * Holds the state common to the ad types: name, pending JS callback, frequency cap and last show
 * time, along with the shared close handling that reloads and fires the callback.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public abstract class FullAdCallback implements Ad {
  final private static String TAG = "MaxFullAdTest";

  public String adName;
  private String callbackJsCode = "";
  private int freqLimit;
  /**
   * Seconds since the epoch, set by Admob.show. It stays 0 until the first show, so that show
   * passes any realistic cap.
   */
  private long lastShowTime;

  public String getAdName() {
    return adName;
  }

  public void hide() {
    Log.d(TAG, "No implementation");
  }

  public void setCallbackJsCode(String newCallbackJsCode) {
    callbackJsCode = newCallbackJsCode;
  }

  /**
   * The callback is cleared after it runs, so each setCallbackJsCode triggers it at most once.
   */
  public void onFullAdClosed() {
    Log.d(TAG, "Requesting loadAd after AdClosed");
    loadAd();
    if (callbackJsCode != "") {
      Log.d(TAG, "callbackJsCode running");
      AppActivity.evalJS(callbackJsCode);
      callbackJsCode = "";
    }
  }

  public int getFreqLimit() {
    return freqLimit;
  }

  public void setFreqLimit(int newFreqLimit) {
    freqLimit = newFreqLimit;
  }

  public long getLastShowTime() {
    return lastShowTime;
  }

  public void setLastShowTime(long newLastShowTime) {
    lastShowTime = newLastShowTime;
  }
}
