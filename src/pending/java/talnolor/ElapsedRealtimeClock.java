/*
 * Clock backed by milliseconds since boot, including time spent in deep sleep.
 */
package talnolor;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {

  @Override
  public long getElapsedMillis() {
    return SystemClock.elapsedRealtime();
  }
}
