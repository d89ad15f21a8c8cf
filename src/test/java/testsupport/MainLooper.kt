package testsupport

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper, moving its clock on, until [done] holds: network answers arrive from
 * other threads and are posted to it.
 */
fun awaitMainLooper(done: () -> Boolean) {
    // Wall-clock deadline, since the looper's own clock is virtual and moves only when idled.
    val deadline = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // Gives the network threads real time to post their answers.
        Thread.sleep(10)
    }
    // Fails the test on timeout instead of returning with done false.
    assertTrue("nothing arrived in time", done())
}
