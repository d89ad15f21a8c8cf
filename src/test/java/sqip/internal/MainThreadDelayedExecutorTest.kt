/*
 * Checks that the executor, built through its factory from a main-looper Handler and an uptime
 * clock, takes an absolute uptime for each action. An action whose time has passed runs on the
 * next idle. A future one waits until the looper clock reaches its time.
 */
package sqip.internal

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainThreadDelayedExecutorTest {
  @Test
  fun runsEachActionAtItsTimeOnTheMainThread() {
    val executor = MainThreadDelayedExecutor_Factory.create(
        Provider { Handler(Looper.getMainLooper()) },
        Provider<Function0<Long>> { { SystemClock.uptimeMillis() } }
    ).get()
    val ran = mutableListOf<String>()
    val start = SystemClock.uptimeMillis()
    executor.execute(start + 1_000) { ran += "later" }
    // Posted after the later action, yet it runs first, so the order follows the given times and
    // not the order of the calls.
    executor.execute(start - 1_000) { ran += "past" }

    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf("past"), ran)
    // With start at S, this moves the clock to S + 999, one short of the later action, so that
    // action stays queued until the next millisecond.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
    assertEquals(listOf("past"), ran)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    assertEquals(listOf("past", "later"), ran)
  }
}
