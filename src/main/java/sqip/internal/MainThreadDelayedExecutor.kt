/*
 * Runs an action through the injected Handler once the absolute time at is reached, as measured by
 * now().
 */
package sqip.internal

import android.os.Handler
import javax.inject.Inject
import kotlin.math.max

internal class MainThreadDelayedExecutor @Inject constructor(
    private val handler: Handler,
    private val now: () -> Long
) : DelayedExecutor {
    override fun execute(at: Long, action: () -> Unit) {
        // at and now() must use the same clock; for example, at=1000 with now()=1200 gives -200,
        // which is clamped to 0 so the action is posted without delay.
        val delayMs = max(at - now(), 0L)
        handler.postDelayed({ action() }, delayMs)
    }
}
