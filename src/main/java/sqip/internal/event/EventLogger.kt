package sqip.internal.event

import android.util.Log
import javax.inject.Inject

/**
 * Records the SDK's events; each one is written to logcat.
 */
internal class EventLogger @Inject constructor() {
  fun log(event: IapEvent) {
    // Each line has the tag IapEvent and holds the event's toString.
    Log.i(TAG, event.toString())
  }

  companion object {
    const val TAG = "IapEvent"
  }
}
